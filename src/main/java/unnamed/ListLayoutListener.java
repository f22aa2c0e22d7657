/*
 * Passes each expand or collapse change of a list item, with its starting rectangle, on to the
 * activity's swipe state.
 */
package unnamed;

import android.graphics.Rect;

final class ListLayoutListener implements AnimationStateListener {
    final VideoListFragment owner;

    ListLayoutListener(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onExpandChanged(boolean expanded, Rect rectFrom) {
        this.owner.activity.setSwipeState(expanded, rectFrom);
    }
}
