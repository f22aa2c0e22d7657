package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Watches the touches on the nearby map and leaves every one to the map itself. */
final class MapTouchListener implements View.OnTouchListener {
    final NearbyFragment owner;

    MapTouchListener(NearbyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
