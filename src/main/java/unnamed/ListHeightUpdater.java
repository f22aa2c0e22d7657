/*
 * Gives the adapter the offset at which list content starts: place title height plus title bar
 * height plus status bar height.
 */
package unnamed;

final class ListHeightUpdater implements Runnable {
    final VideoListFragment owner;

    ListHeightUpdater(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        this.owner.videoAdapter.setTopOffset(this.owner.placeTitle.getHeight() + this.owner.titleBar.getHeight() + ScreenUtils.getStatusBarHeight(this.owner.activity));
    }
}
