package unnamed;

import android.widget.SeekBar;

import com.baidu.video.player.BottomBar;

/**
 * The bottom bar's seek bar (milliseconds): a drag stops the position reports, and where it is let
 * go is where playback goes.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BottomBar bar;

    public ProgressSeekListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.bar.setCurrentVideoPosition(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (BottomBar.getOperateListener(this.bar) != null) {
            BottomBar.getOperateListener(this.bar).onSeekStart();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (BottomBar.getOperateListener(this.bar) != null) {
            BottomBar.getOperateListener(this.bar).onSeekEnd(seekBar.getProgress());
        }
    }
}
