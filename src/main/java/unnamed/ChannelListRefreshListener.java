/*
 * Pull-to-refresh callback that posts message -10001 after 300 ms; the fragment's handleMessage
 * answers it with a full startLoad.
 */
package unnamed;

final class ChannelListRefreshListener implements PullRefreshListener {

    ChannelListRefreshListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300L);
    }

    final ChannelVideoListFragment fragment;
}
