package unnamed;

/** A row of the search results. */
public interface ResultItem {
    String getPosterUrl();

    String getTitle();

    /** 1 movie, 2 TV play, 3 show, 4 comic; 0 for a plain video. */
    int getType();

    int getSeasonCount();

    /** 1 when the seasons are numbered, 2 when they are years. */
    int getSeasonType();

    int getEpisodeCount();

    boolean isFinished();

    float getRating();

    String getActor();

    String getPresenter();

    String getCategory();

    String getDurationText();

    boolean isYingyin();
}
