/*
 * Sort bar expand callback: the new expanded state opens or closes the filter panel with
 * animation, and a click event is logged under pageName.
 */
package unnamed;

final class OrderExpandListener implements OrderExpandCallback {

    OrderExpandListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onExpandChanged(boolean setFilterVisible) {
        fragment.setFilterVisible(setFilterVisible, true);
        ActionLogger.getInstance();
        ActionLogger.log(fragment.context, (new StringBuilder(String.valueOf(fragment.pageName))).append("_分类按钮点击").toString());
    }

    final ChannelVideoListFragment fragment;
}
