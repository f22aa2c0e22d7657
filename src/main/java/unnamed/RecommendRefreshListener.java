/*
 * On pull-to-refresh, sends message -10002 to the fragment's handler after a 300 ms delay.
 */
package unnamed;

final class RecommendRefreshListener implements PullRefreshListener {
    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.handler.sendEmptyMessageDelayed(-10002, 300);
    }
}
