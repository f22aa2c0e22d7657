/*
 * Drives the player screen's controls through the activity's static accessors: showing and hiding
 * the top bar, bottom bar and lock button, updating titles and button states for the current
 * video, starting playback, and leaving the player. Visibility follows a timer scheme shared with
 * PlayerMessageHandler: showing schedules UI messages 1 (hide controls) and 2 (hide lock button)
 * for 5000 ms later, and each show cancels the older ones first. Most methods check each view
 * accessor for null and skip views the activity has not created.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.player.PlayerActivity;
import com.lixiangdong.fzk.R;

public final class PlayerControlsController {
    final PlayerActivity activity;
    Handler hideHandler;
    Runnable hideTask;

    public PlayerControlsController(PlayerActivity playerActivity) {
        this.activity = playerActivity;
        this.hideHandler = new ControlsHideHandler(this);
        this.hideTask = new ControlsHideTask(this);
    }

    /**
     * Applies a whole screen state in one call: controls are hidden while the guide shows and
     * shown otherwise, and each flag drives one show or hide call on a bar. The download button is
     * always enabled, while showDownload only chooses between showPlay and hidePlay; null bars are
     * skipped.
     */
    public final void updateControls(boolean enableNext, boolean enablePrevious, boolean enablePlayList, boolean showBar, boolean showDownload, boolean hideScreenButton, boolean showLock) {
        if (PlayerActivity.isGuideShowing(this.activity)) {
            hideControls();
        } else {
            showControls();
        }
        if (PlayerActivity.getBottomBar(this.activity) != null) {
            PlayerActivity.getBottomBar(this.activity).setNextEnabled(enableNext);
            PlayerActivity.getBottomBar(this.activity).setLastEnabled(enablePrevious);
        }
        if (PlayerActivity.getTopBar(this.activity) != null) {
            if (hideScreenButton) {
                PlayerActivity.getTopBar(this.activity).showFullscreen();
            } else {
                PlayerActivity.getTopBar(this.activity).hideFullscreen();
            }
            PlayerActivity.getTopBar(this.activity).setPlayListBtnEnabled(enablePlayList);
            if (showLock) {
                PlayerActivity.getTopBar(this.activity).showLock();
            } else {
                PlayerActivity.getTopBar(this.activity).hideLock();
            }
            PlayerActivity.getTopBar(this.activity).setDownloadBtnEnabled(true);
            if (showDownload) {
                PlayerActivity.getTopBar(this.activity).showPlay();
            } else {
                PlayerActivity.getTopBar(this.activity).hidePlay();
            }
            PlayerActivity.getTopBar(this.activity).setTopVisible(showBar);
        }
    }

    public final void setPlayerVisible(boolean visible) {
        if (PlayerActivity.getBottomBar(this.activity) != null) {
            PlayerActivity.getBottomBar(this.activity).setVisible(visible);
        }
    }

    public final void setCurrentVideo(PlaybackItem videoItem) {
        if (PlayerActivity.getErrorView(this.activity) != null) {
            PlayerActivity.getErrorView(this.activity).hide();
        }
        if (PlayerActivity.getTopBar(this.activity) != null) {
            PlayerActivity.getTopBar(this.activity).setVideo(videoItem);
        }
    }

    /**
     * Shows the error view with the item and album, the loading view and the titles only for a
     * non-null item, but calls start on the operate handler in every case, even for a null item.
     */
    public final void playVideo(PlaybackItem playbackItem, AlbumInfo albumInfo) {
        if (playbackItem != null) {
            if (PlayerActivity.getErrorView(this.activity) != null) {
                PlayerActivity.getErrorView(this.activity).show(playbackItem, albumInfo);
            }
            if (PlayerActivity.getLoadingView(this.activity) != null) {
                PlayerActivity.getLoadingView(this.activity).show();
            }
            updateVideoTitle(playbackItem);
        }
        if (PlayerActivity.getOperateHandler(this.activity) != null) {
            PlayerActivity.getOperateHandler(this.activity).start();
        }
    }

    /**
     * A null item changes nothing.
     */
    public final void updateVideoTitle(PlaybackItem videoItem) {
        if (videoItem != null) {
            if (PlayerActivity.getTopBar(this.activity) != null) {
                PlayerActivity.getTopBar(this.activity).setVideoName(videoItem);
                PlayerActivity.getTopBar(this.activity).setVideoOrigin(videoItem);
            }
            if (PlayerActivity.getErrorView(this.activity) != null) {
                PlayerActivity.getErrorView(this.activity).setVideo(videoItem);
            }
        }
    }

    public final void setPlayingVideo(PlaybackItem videoItem) {
        if (PlayerActivity.getTopBar(this.activity) != null) {
            PlayerActivity.getTopBar(this.activity).setVideo(videoItem);
        }
    }

    /**
     * Cancelling both messages before sending them keeps one pending hide of each kind, so
     * repeated calls push the hide back to 5000 ms after the latest call.
     */
    public final void showControls() {
        PlayerActivity.getUiHandler(this.activity).removeMessages(2);
        PlayerActivity.getUiHandler(this.activity).removeMessages(1);
        PlayerActivity.setControlsVisibility(this.activity, true);
        PlayerActivity.setLockButtonVisibility(this.activity, true);
        PlayerActivity.getUiHandler(this.activity).sendEmptyMessageDelayed(1, 5000);
        PlayerActivity.getUiHandler(this.activity).sendEmptyMessageDelayed(2, 5000);
    }

    /**
     * Expects the bottom bar to exist, since it is used without a null check. Pending messages
     * stay queued, so a later message 2 can still act on the lock button.
     */
    public final void hideControls() {
        PlayerActivity.getBottomBar(this.activity).dismissVolumeController();
        PlayerActivity.setControlsVisibility(this.activity, false);
        PlayerActivity.setLockButtonVisibility(this.activity, false);
    }

    public final RelativeLayout getPlayerHolder() {
        return (RelativeLayout) this.activity.findViewById(R.id.player_holder);
    }

    /**
     * Uses the first control bar to stand for all of them: true only when that view exists and is
     * View.VISIBLE; a null or empty list gives false.
     */
    public final boolean isPopupShowing() {
        if (PlayerActivity.getControlBars(this.activity) == null || PlayerActivity.getControlBars(this.activity).size() <= 0) {
            return false;
        }
        View mView = (View) PlayerActivity.getControlBars(this.activity).get(0);
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    /**
     * Restarts only the lock-button timer. The lock button is shown and then hidden after 5000 ms,
     * while the controls and message 1 are left alone.
     */
    public final void refreshHideTimer() {
        PlayerActivity.getUiHandler(this.activity).removeMessages(2);
        PlayerActivity.setLockButtonVisibility(this.activity, true);
        PlayerActivity.getUiHandler(this.activity).sendEmptyMessageDelayed(2, 5000);
    }

    public final void finishActivity() {
        this.activity.finish();
        // System.gc only requests a collection after finish; it does not force one.
        System.gc();
    }

    /**
     * Opens the browser home screen with the word under the "searchKey" extra, then closes the
     * player.
     */
    public final void searchInBrowser(String word) {
        Intent intent = new Intent(this.activity, BrowserHomeActivity.class);
        intent.putExtra("searchKey", word);
        this.activity.startActivity(intent);
        this.activity.finish();
        System.gc();
    }

    public final void postHideTask() {
        // Runs a DelayedControlsTask for this controller after 100 ms through AsyncUtil.
        AsyncUtil.postDelayed(new DelayedControlsTask(this), 100);
    }
}
