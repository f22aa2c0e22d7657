/*
 * Turns touch gestures on the video surface into player actions. A scroll seeks when the drag is
 * mostly horizontal; otherwise it changes brightness on the left quarter or volume on the right
 * quarter. A single tap toggles the controls, or only the lock button while the screen is locked.
 * Gesture state lives on the activity: gestureType holds the last Y position (-1 before a
 * gesture), and the seeking and gesture-started marks stop one gesture from turning into the other
 * mid-drag.
 */
package unnamed;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.video.player.PlayerActivity;
import com.lixiangdong.fzk.R;

import java.util.Calendar;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.e(getClass().getName(), "onScroll " + e1 + " " + e2);
        // Nothing happens while the screen is locked, while the title is not shown, or when the
        // start event is missing; each of these cases returns the default result.
        if (PlayerActivity.isScreenLocked(this.activity)) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else if (!PlayerActivity.isTitleShown(this.activity) || e1 == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            int curX = (int) e1.getX();
            int curY = (int) e1.getY();
            // The first scroll event of a gesture stores the start Y. Later brightness and volume
            // steps overwrite it with the latest Y, so each step measures only the movement since
            // the previous event.
            if (PlayerActivity.getGestureType(this.activity) == -1) {
                PlayerActivity.setGestureType(this.activity, curY);
            }
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            int screen_width = display.getWidth();
            int screen_height = display.getHeight();
            // Mostly horizontal drag: seek
            if (Math.abs(e2.getY() - ((float) curY)) / Math.abs(e2.getX() - ((float) curX)) < 1.0f && !PlayerActivity.isGestureStarted(this.activity)) {
                PlayerActivity.markSeeking(this.activity);
                PlayerActivity.setSeekTime(this.activity, Calendar.getInstance().getTimeInMillis());
                // A drag across the full screen width maps to 180 units. For example, 540 px to
                // the right on a 1080 px wide screen gives 540 * 180 / 1080 = 90; a leftward drag
                // gives a negative value, and integer division truncates toward zero.
                int delta = ((int) (e2.getX() - ((float) curX))) * 180 / screen_width;
                if (PlayerActivity.getControlsController(this.activity) != null) {
                    PlayerControlsController controller = PlayerActivity.getControlsController(this.activity);
                    if (PlayerActivity.getOperateHandler(controller.activity) != null) {
                        // Playback is paused on every seek step. If the video view is missing, the
                        // position is -1 and no seek is made.
                        PlayerActivity.getOperateHandler(controller.activity).pause();
                        ControlOperateHandler playerController = PlayerActivity.getOperateHandler(controller.activity);
                        int currentPos;
                        if (playerController.videoView != null) {
                            currentPos = playerController.videoView.getCurrentPosition();
                        } else {
                            currentPos = -1;
                        }
                        if (currentPos != -1) {
                            // The seek time was just set to now. Within 500 ms of the last seek
                            // time, the target is the last seek position plus delta. With no last
                            // position (-1), or after 500 ms or more, it is the current playback
                            // position plus delta.
                            if (PlayerActivity.getLastSeekPosition(controller.activity) == -1 || PlayerActivity.getSeekTime(controller.activity) - PlayerActivity.getLastSeekTime(controller.activity) >= 500) {
                                PlayerActivity.setSeekPosition(controller.activity, currentPos + delta);
                            } else {
                                PlayerActivity.setSeekPosition(controller.activity, PlayerActivity.getLastSeekPosition(controller.activity) + delta);
                            }
                            // The target (seconds) is clamped to the range 0 to the duration before
                            // seeking and updating the bottom bar (milliseconds).
                            PlayerActivity.setSeekPosition(controller.activity, Math.min(Math.max(0, PlayerActivity.getSeekPosition(controller.activity)), PlayerActivity.getOperateHandler(controller.activity).getDuration()));
                            PlayerActivity.getOperateHandler(controller.activity).seekTo(PlayerActivity.getSeekPosition(controller.activity));
                            if (PlayerActivity.getBottomBar(controller.activity) != null) {
                                PlayerActivity.getBottomBar(controller.activity).setVisible(true);
                                PlayerActivity.getBottomBar(controller.activity).setCurrentVideoPosition(PlayerActivity.getSeekPosition(controller.activity) * 1000);
                            }
                        }
                    }
                }
            } else if (!PlayerActivity.getControlsController(this.activity).isPopupShowing()) {
                // Left quarter adjusts brightness, right quarter adjusts volume
                if (curX <= screen_width / 4 && !PlayerActivity.isSeeking(this.activity)) {
                    // Marking the gesture as started keeps the horizontal test from switching to
                    // seeking for the rest of the drag, and the seeking mark keeps both side
                    // regions inactive once a seek has begun. Regions use the start X, the middle
                    // half of the width does nothing, and this branch runs only while the first
                    // control bar is not visible.
                    PlayerActivity.markGestureStarted(this.activity);
                    // The full screen height maps to 225 brightness units, and the value is
                    // negated so dragging up brightens. A 192 px upward step on a 1920 px screen
                    // gives -192 * 225 / 1920 = -22 after truncation, so +22 is applied.
                    int brightDelta = ((int) (e2.getY() - ((float) PlayerActivity.getGestureType(this.activity)))) * 225 / screen_height;
                    if (PlayerActivity.getControlsController(this.activity) != null) {
                        PlayerControlsController controller = PlayerActivity.getControlsController(this.activity);
                        PlayerActivity.getTopBar(controller.activity).adjustBrightness(controller.activity, -brightDelta);
                        // The label shows brightness as a percentage of 225.
                        float percent = (PlayerActivity.getTopBar(controller.activity).getBrightValue() / 225.0f) * 100.0f;
                        PlayerActivity.getBrightVolText(controller.activity).setText(String.format(controller.activity.getString(R.string.gestrue_bright), new Object[]{Float.valueOf(percent)}));
                        PlayerActivity.getBrightVolText(controller.activity).setVisibility(View.VISIBLE);
                    }
                    PlayerActivity.setGestureType(this.activity, (int) e2.getY());
                } else if (curX >= (screen_width / 4) * 3 && !PlayerActivity.isSeeking(this.activity)) {
                    PlayerActivity.markGestureStarted(this.activity);
                    // Volume maps half the screen height to 150 units. On a 1920 px screen a 96 px
                    // upward step gives -96 * 150 / 960 = -15, so volume rises by 15; the label
                    // reports it as a percentage of 150.
                    int volumeDelta = ((int) (e2.getY() - ((float) PlayerActivity.getGestureType(this.activity)))) * 150 / (screen_height / 2);
                    if (PlayerActivity.getControlsController(this.activity) != null) {
                        PlayerControlsController controller = PlayerActivity.getControlsController(this.activity);
                        PlayerActivity.getBottomBar(controller.activity).setIncreaseVol(-volumeDelta);
                        float volume = PlayerActivity.getBottomBar(controller.activity).getGestureVol();
                        PlayerActivity.getBrightVolText(controller.activity).setText(String.format(controller.activity.getString(R.string.gestrue_volume), new Object[]{Float.valueOf((volume / 150.0f) * 100.0f)}));
                        PlayerActivity.getBrightVolText(controller.activity).setVisibility(View.VISIBLE);
                    }
                    PlayerActivity.setGestureType(this.activity, (int) e2.getY());
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        PlayerControlsController controller = PlayerActivity.getControlsController(this.activity);
        // While locked, a tap changes only the lock button and never the controls.
        if (PlayerActivity.isScreenLocked(controller.activity)) {
            // When the icon is hidden, it is shown again with a fresh 5 s timer.
            if (PlayerActivity.getLockScreenButton(controller.activity).getVisibility() == View.VISIBLE) {
                PlayerActivity.setLockButtonVisibility(PlayerActivity.getControlsController(controller.activity).activity, false);
            } else {
                PlayerActivity.getControlsController(controller.activity).refreshHideTimer();
            }
        } else {
            // The top bar is reset first. Controls toggle only when no top-bar popup is open and
            // the bar is not animating, and the first control bar's visibility chooses between
            // hide and show.
            PlayerActivity.getTopBar(controller.activity).reset();
            if (!PlayerActivity.getTopBar(controller.activity).isPopupShown() && !PlayerActivity.getTopBar(controller.activity).isAnimating()) {
                if (PlayerActivity.getControlsController(controller.activity).isPopupShowing()) {
                    PlayerActivity.getControlsController(controller.activity).hideControls();
                } else {
                    PlayerActivity.getControlsController(controller.activity).showControls();
                }
            }
        }
        // Returns the superclass result, so the tap is not reported as consumed.
        return super.onSingleTapUp(e);
    }
}
