package unnamed;

import android.widget.SeekBar;

/**
 * The brightness slider: its progress plus 30 is the brightness, put on the window as it moves.
 */
final class BrightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightPopup popup;

    BrightSeekListener(BrightPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.popup.brightness = progress + 30;
            this.popup.apply();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
