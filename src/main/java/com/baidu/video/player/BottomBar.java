/*
 * Inflates the player_bottom_bar layout and wires the play/pause, last, next, fullscreen and voice
 * buttons to one shared ButtonClickListener, and the seek bar to a ProgressSeekListener, both
 * built with this bar. The seek bar works in milliseconds once setVideoDuration has run. Every
 * volume method goes through a VolumeController that only setViewHolder creates, and until then
 * they do nothing. The static accessors let the listener classes reach the private controller,
 * operate listener and zoom icon.
 */
package com.baidu.video.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.StringUtils;
import unnamed.ButtonClickListener;
import unnamed.ProgressSeekListener;
import unnamed.ControlOperateListener;
import unnamed.VolumeController;

public class BottomBar extends LinearLayout {

    /**
     * Stays null until setOnControlOperateListener is called; other classes read it through
     * getOperateListener.
     */
    private ControlOperateListener operateListener = null;

    private ImageButton playPauseButton = null;
    private ImageButton lastButton = null;
    private ImageButton nextButton = null;
    private ImageButton zoomButton = null;
    private ImageButton voiceButton = null;
    private SeekBar progressBar = null;
    private TextView durationText = null;
    private TextView currentTimeText = null;
    private VolumeController volumeController = null;

    /**
     * Created during field initialization, which runs before the constructor body calls initView,
     * so both listeners exist when initView attaches them.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(
            this);
    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(
            this);

    public BottomBar(Context context) {
        super(context);
        initView();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns null until setViewHolder has run.
     */
    public static VolumeController getVolumeController(BottomBar bar) {
        return bar.volumeController;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_bottom_bar,
                this, true);

        playPauseButton = (ImageButton) findViewById(R.id.btn_playpause);
        lastButton = (ImageButton) findViewById(R.id.btn_last);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        zoomButton = (ImageButton) findViewById(R.id.btn_fullscreen);
        voiceButton = (ImageButton) findViewById(R.id.btn_voice);
        progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);

        currentTimeText = ((TextView) findViewById(R.id.time_current));
        durationText = ((TextView) findViewById(R.id.time));

        playPauseButton.setOnClickListener(this.clickListener);
        lastButton.setOnClickListener(this.clickListener);
        nextButton.setOnClickListener(this.clickListener);
        zoomButton.setOnClickListener(this.clickListener);
        voiceButton.setOnClickListener(this.clickListener);

        // A placeholder scale of 100 until setVideoDuration replaces it with the duration in
        // milliseconds.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this.seekListener);

        // Starts with the non-fullscreen zoom icon.
        updateZoomIcon(false);
    }

    public void setViewHolder(View holder) {
        // Each call builds a new controller that replaces any earlier one.
        volumeController = new VolumeController(holder, voiceButton);
    }

    /**
     * Because the bar's maximum becomes the duration in milliseconds, positions can be passed to
     * setCurrentVideoPosition unscaled. For example, 90000 sets max 90000 and the total-time text
     * from StringUtils.formatTime.
     */
    public void setVideoDuration(int timeMillis) {
        if (this.progressBar != null) {
            this.progressBar.setMax(timeMillis);
        }

        if (this.durationText != null) {
            this.durationText.setText(StringUtils.formatTime(timeMillis));
        }
    }

    public void setCurrentVideoPosition(int millis) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(millis);
        }

        if (this.currentTimeText != null) {
            this.currentTimeText.setText(StringUtils.formatTime(millis));
        }
    }

    /**
     * Returns the bar's progress in whatever unit the last setup used, or 0 when the bar is
     * missing.
     */
    public int getProcess() {
        int process = 0;
        if (progressBar != null) {
            process = progressBar.getProgress();
        }

        return process;
    }

    public final void updatePlayButton(boolean playing) {
        if (this.playPauseButton != null) {
            // The stop drawable is shown while playing and the play drawable while paused.
            int id = playing ? R.drawable.ic_stop_media_style
                    : R.drawable.ic_play_media_style;
            this.playPauseButton.setImageResource(id);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void setLastEnabled(boolean enabled) {
        if (lastButton != null) {
            lastButton.setEnabled(enabled);
        }
    }

    /** Shown, or hidden keeping its place. */
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnControlOperateListener(ControlOperateListener l) {
        this.operateListener = l;
    }

    public static ControlOperateListener getOperateListener(BottomBar bar) {
        return bar.operateListener;
    }

    /**
     * Shows the volume popup, then raises the music stream one level above its current value and
     * mirrors the new level on the controller's seek bar; for example, level 5 becomes 6.
     */
    public final void increaseVolume() {
        if (this.volumeController != null) {
            this.volumeController.show();
            VolumeController controller = this.volumeController;
            if (controller.audioManager != null) {
                // stream 3 is the music stream
                int streamVolume = controller.audioManager.getStreamVolume(3);
                AudioManager audioManager = controller.audioManager;
                int volume = streamVolume + 1;
                audioManager.setStreamVolume(3, volume, 8);
                if (controller.seekBar != null) {
                    controller.seekBar.setProgress(volume);
                }
            }
        }
    }

    /**
     * Mirror of increaseVolume: level 5 becomes 4, shown on the popup's seek bar.
     */
    public final void decreaseVolume() {
        if (this.volumeController != null) {
            this.volumeController.show();
            VolumeController controller = this.volumeController;
            if (controller.audioManager != null) {
                // stream 3 is the music stream
                int streamVolume = controller.audioManager.getStreamVolume(3);
                AudioManager audioManager = controller.audioManager;
                int volume = streamVolume - 1;
                audioManager.setStreamVolume(3, volume, 8);
                if (controller.seekBar != null) {
                    controller.seekBar.setProgress(volume);
                }
            }
        }
    }

    /**
     * Adds a gesture delta to the controller's popupHeight, clamps it, and applies a tenth of it
     * as the stream level. Starting at 120, a delta of 45 gives 165, clamped to 150, so level 15.
     * Starting at 20, a delta of -30 gives 0 and level 0.
     */
    public void setIncreaseVol(int vol) {
        int maxGestureVol = 150;
        if (this.volumeController != null) {
            VolumeController controller = this.volumeController;
            int gestureVol = controller.getPopupHeight() + vol;
            // gesture volume is kept in 0..150, ten steps per stream level
            controller.popupHeight = gestureVol <= 150 ? gestureVol < 0 ? 0 : gestureVol : maxGestureVol;
            int volume = controller.popupHeight / 10;
            if (controller.audioManager != null) {
                controller.audioManager.setStreamVolume(3, volume, 8);
            }
            if (controller.seekBar != null) {
                controller.seekBar.setProgress(volume);
            }
        }
    }

    /**
     * Returns the stored gesture volume, or 0 when no controller exists.
     */
    public int getGestureVol() {
        int gestureVol = 0;
        if (this.volumeController != null) {
            gestureVol = this.volumeController.getPopupHeight();
        }

        return gestureVol;
    }

    public final void dismissVolumeController() {
        if (this.volumeController != null) {
            this.volumeController.dismiss();
        }
    }

    public final boolean isVolumeControllerShowing() {
        boolean showing = false;
        if (this.volumeController != null) {
            showing = this.volumeController.isShowing();
        }

        return showing;
    }

    /**
     * Copies the current system music volume into the controller's volume field and its seek bar,
     * without showing the popup.
     */
    public final void syncVoiceVolume() {
        if (this.volumeController != null) {
            VolumeController controller = this.volumeController;
            if (controller.audioManager != null) {
                controller.volume = controller.audioManager.getStreamVolume(3);
                if (controller.seekBar != null) {
                    controller.seekBar.setProgress(controller.volume);
                }
            }
        }
    }

    /**
     * A static wrapper so other classes can switch the icon. True selects the zoom-out
     * (fullscreen) icon.
     */
    public static void setZoomIcon(BottomBar bar, boolean isZoomOut) {
        bar.updateZoomIcon(isZoomOut);
    }

    private void updateZoomIcon(boolean isFullScreen) {
        if (this.zoomButton != null) {
            int zoomIconId = isFullScreen ? R.drawable.ic_zoom_out_btn_videoplayer_style
                    : R.drawable.ic_zoom_in_btn_videoplayer_style;
            this.zoomButton.setImageResource(zoomIconId);
        }
    }
}
