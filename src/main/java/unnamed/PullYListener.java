/*
 * Pull-distance callback that closes the filter panel with animation on any pull; the y value is
 * not used.
 */
package unnamed;

final class PullYListener implements PullYCallback {

    PullYListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onPullY(int y) {
        fragment.setFilterVisible(false, true);
    }

    final ChannelVideoListFragment fragment;
}
