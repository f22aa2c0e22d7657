package unnamed;

// Stands in for the refresh listener of the pull-to-refresh list (com.handmark.pulltorefresh).

/** Told when the user has pulled the list down far enough and let go. */
public interface PullRefreshListener {
    void onRefresh();
}
