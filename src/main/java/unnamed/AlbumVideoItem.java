/*
 * Reads one search result from a JSON object and serves it through ResultItem's getters. The opt
 * getters turn missing keys into empty strings or 0, so a sparse object still builds, and isValid
 * then rejects it if it lacks an id or title. The type field is the only one that can change after
 * construction (setType), and it decides what getSeasonType, getActor and getPresenter return.
 */
package unnamed;

import org.json.JSONObject;

/** A search result that is an album (a movie, series, show or comic) with a detail page. */
public class AlbumVideoItem extends BaseItem implements ResultItem {
    public final String worksId;
    public final String url;
    private final String title;
    private final String posterUrl;
    private int type;
    private final int seasonCount;
    private final int episodeCount;
    private final boolean finished;
    private final float rating;
    private final String actor;
    private final String category;
    private final String duration;
    private final boolean yingyin;

    public AlbumVideoItem(JSONObject json) {
        this.worksId = json.optString("works_id");
        this.url = json.optString("url");
        this.title = json.optString("title");
        this.posterUrl = json.optString("img_url");
        this.type = json.optInt("type");
        this.seasonCount = json.optInt("season_num");
        this.episodeCount = json.optInt("cur_episode");
        // is_finish and is_yingyin count as true only when they equal 1; a missing key reads as 0
        // and gives false.
        this.finished = json.optInt("is_finish") == 1;
        // A missing or non-numeric rating falls back to 0.0, narrowed to float.
        this.rating = (float) json.optDouble("rating", 0.0);
        this.actor = json.optString("actor");
        this.category = json.optString("category");
        this.duration = json.optString("duration");
        this.yingyin = json.optInt("is_yingyin") == 1;
    }

    /** Only entries with an id and a title can be shown and opened. */
    public boolean isValid() {
        // A missing key arrives here as the empty string that optString returns.
        return !StringUtils.isEmpty(this.worksId) && !StringUtils.isEmpty(this.title);
    }

    /**
     * Changing the type after parsing also changes the season type and whether actor is reported
     * as actor or presenter.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getSeasonCount() {
        return seasonCount;
    }

    @Override
    public int getSeasonType() {
        // Type 3 maps to season type 2; every other type, 0 included, maps to 1.
        return type == 3 ? 2 : 1;
    }

    @Override
    public int getEpisodeCount() {
        return episodeCount;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public String getActor() {
        // The one actor field serves both roles: for type 3 it is the presenter and the actor is
        // empty, otherwise the reverse, so exactly one of the two getters returns it.
        return type == 3 ? "" : actor;
    }

    @Override
    public String getPresenter() {
        return type == 3 ? actor : "";
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getDurationText() {
        return duration;
    }

    @Override
    public boolean isYingyin() {
        return yingyin;
    }
}
