/*
 * Touch callback for the filter view that sets filterTouched, so the fragment's delayed auto-hide
 * message -1 no longer closes the filter.
 */
package unnamed;

final class FilterTouchListener implements FilterTouchCallback {

    FilterTouchListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onTouch() {
        fragment.filterTouched = true;
    }

    final ChannelVideoListFragment fragment;
}
