/*
 * Builds a vertical volume slider shown in a popup anchored to a view. The constructor loads
 * stream 3's current and maximum volume into the seek bar. It also hooks a VolumeChangeListener
 * that writes slider moves back to the stream and to the volume and muteButton fields. show and
 * dismiss create and drop the PopupWindow, and isShowing reports whether one exists.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.baidu.video.player.view.VerticalSeekBar;
import com.lixiangdong.fzk.R;

public final class VolumeController {
    private PopupWindow volumePopup = null;
    public AudioManager audioManager = null;
    private View volumeView = null;
    public VerticalSeekBar seekBar = null;
    ImageButton muteButton = null;
    public int volume = 0;
    private View anchorView = null;
    public int popupHeight = 0;

    public VolumeController(View v, ImageButton b) {
        this.anchorView = v;
        this.audioManager = (AudioManager) this.anchorView.getContext().getSystemService(Context.AUDIO_SERVICE);
        this.muteButton = b;
        this.volume = this.audioManager.getStreamVolume(3);
        this.volumeView = LayoutInflater.from(this.anchorView.getContext()).inflate(R.layout.player_voice, null);
        this.seekBar = (VerticalSeekBar) this.volumeView.findViewById(R.id.seekbar_voice);
        // The maximum comes from the stream, so each slider position maps to one stream volume
        // step.
        this.seekBar.setMax(this.audioManager.getStreamMaxVolume(3));
        if (this.muteButton != null && this.volume <= 0) {
            this.muteButton.setImageResource(R.drawable.ic_mute_btn_videoplayer);
        }
        this.seekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        this.seekBar.setProgress(this.volume);
    }

    public final boolean isShowing() {
        return this.volumePopup != null;
    }

    public final void show() {
        if (!isShowing() && this.anchorView != null) {
            // The popup is 80 pixels wide and half the display height, centered vertically at the
            // right edge with offsets 10 and -3.
            this.volumePopup = new PopupWindow(this.volumeView, 80, this.anchorView.getContext().getResources().getDisplayMetrics().heightPixels / 2);
            this.volumePopup.showAtLocation(this.anchorView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 10, -3);
        }
    }

    public final void dismiss() {
        if (this.volumePopup != null) {
            this.volumePopup.dismiss();
            this.volumePopup = null;
        }
    }

    /**
     * Computed once from volume and cached: a volume of 7 gives 70. A zero volume gives 0, which
     * is recomputed on every call.
     */
    public final int getPopupHeight() {
        if (this.popupHeight == 0) {
            this.popupHeight = this.volume * 10;
        }
        return this.popupHeight;
    }
}
