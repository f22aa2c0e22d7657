package unnamed;

import android.view.View;

import com.baidu.video.player.BottomBar;
import com.lixiangdong.fzk.R;

/**
 * The bottom bar's buttons: play/pause, previous, next and the picture size go to the bar's
 * listener; the volume button opens or closes the volume popup.
 */
public final class ButtonClickListener implements View.OnClickListener {
    final BottomBar bar;

    public ButtonClickListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        ControlOperateListener listener = BottomBar.getOperateListener(this.bar);
        int id = v.getId();
        if (id == R.id.btn_voice) {
            VolumeController volume = BottomBar.getVolumeController(this.bar);
            if (volume != null) {
                if (volume.isShowing()) {
                    volume.dismiss();
                } else {
                    volume.show();
                }
            }
        } else if (listener != null) {
            if (id == R.id.btn_playpause) {
                listener.onPlayPause();
            } else if (id == R.id.btn_last) {
                listener.onPrevious();
            } else if (id == R.id.btn_next) {
                listener.onNext();
            } else if (id == R.id.btn_fullscreen) {
                BottomBar.setZoomIcon(this.bar, listener.onZoom());
            }
        }
    }
}
