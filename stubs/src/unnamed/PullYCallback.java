package unnamed;

// Stands in for the pull-distance listener of the pull-to-refresh list (com.handmark.pulltorefresh).

/** Told how far the list is pulled: the scroll of the list's top, negative while pulled down, 0 at rest. */
public interface PullYCallback {
    void onPullY(int y);
}
