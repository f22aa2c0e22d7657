/*
 * Selects a tab of the SliderTabView only when the user lifts off the seek bar, using the bar's
 * final progress as the tab index. Progress changes during the drag are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.baidu.video.ui.widget.SliderTabView;

public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SliderTabView view;

    public SliderSeekListener(SliderTabView sliderTabView) {
        view = sliderTabView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        view.selectTab(seekBar.getProgress());
    }
}
