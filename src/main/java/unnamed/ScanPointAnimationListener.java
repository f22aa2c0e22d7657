package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/** One radar point: shown while it fades in, then gone again so the next tick can reuse it. */
final class ScanPointAnimationListener implements Animation.AnimationListener {
    final NearbyFragment owner;
    private final ImageView point;

    ScanPointAnimationListener(NearbyFragment owner, ImageView point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        point.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        point.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
