package unnamed;

/**
 * Keeps the filter panel in step with the order view's expand toggle and records the click.
 */
final class OrderExpandListener implements OrderExpandCallback {

    OrderExpandListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onExpandChanged(boolean setFilterVisible) {
        // Animated, unlike the calls made on resume.
        fragment.setFilterVisible(setFilterVisible, true);
        ErrorReporter.flush();
        ErrorReporter.recordClick(fragment.context, (new StringBuilder(String.valueOf(fragment.channelKey))).append("_分类按钮点击").toString());
    }

    final VideoListFragment fragment;
}
