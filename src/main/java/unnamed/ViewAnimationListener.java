/*
 * Applies the final visibility to a view when its slide animation ends. The view is left visible
 * after expanding and invisible after collapsing, so it keeps its layout space. Start and repeat
 * events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener implements Animation.AnimationListener {
    final RadarVideoAdapter adapter;
    private final View view;
    private final boolean visible;

    ViewAnimationListener(RadarVideoAdapter adapter, View view, boolean visible) {
        this.adapter = adapter;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
