package unnamed;

final class RefreshCallback2 implements PullRefreshListener {
    final RecommendFragment fragment;

    RefreshCallback2(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.handler.sendEmptyMessageDelayed(-10002, 300);
    }
}
