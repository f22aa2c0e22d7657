package unnamed;

/** Hears a tap on an episode, or on a 60-episode range tab, of a series list (by its position). */
public interface SeriesItemClickListener {
    void onItemClick(int position);
}
