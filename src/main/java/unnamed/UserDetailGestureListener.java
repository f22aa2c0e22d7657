/*
 * Turns horizontal flings on the user detail screen into moves between hotspots, and presses
 * outside a touch area into a refresh. It reads thresholds and state through static accessors of
 * the activity.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.video.ui.UserDetailActivity;

public final class UserDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final UserDetailActivity activity;
    public UserDetailGestureListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
        // A fling counts when its horizontal travel exceeds the minimum and its vertical travel
        // stays under the maximum. For example, with limits of 100 and 50, a move of 150 right and
        // 20 down navigates by -1, and 150 left navigates by +1.
        float moveX = e2.getX() - e1.getX();
        float moveY = e2.getY() - e1.getY();
        if (moveX > UserDetailActivity.getFlingMinX()
                && Math.abs(moveY) < UserDetailActivity.getFlingMaxY()) {
            UserDetailActivity.getDetailFragment(activity).navigateHotspot(-1);
        } else if (moveX < -UserDetailActivity.getFlingMinX()
                && Math.abs(moveY) < UserDetailActivity.getFlingMaxY()) {
            UserDetailActivity.getDetailFragment(activity).navigateHotspot(1);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // While isSwiping holds, a press outside the touch rectangle, or any press when no
        // rectangle is set, refreshes the videos and consumes the event.
        if (UserDetailActivity.isSwiping(activity) && (UserDetailActivity.getTouchRect(activity) == null || !UserDetailActivity.getTouchRect(activity).contains((int) e.getX(), (int) e.getY()))) {
            UserDetailActivity.getDetailFragment(activity).refreshVideos();
            return true;
        }
        return false;
    }
}
