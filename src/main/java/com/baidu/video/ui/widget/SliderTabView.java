package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.NearbyFragment;
import unnamed.SliderSeekListener;

/**
 * The nearby tab's switch between its three pages, map, list and whole city: a slider with a stop
 * under each page's name. Letting the slider go on a stop shows that page.
 */
public class SliderTabView extends FrameLayout {
    private static final int[] LABELS = {
            R.string.nearby_video_map_text, R.string.nearby_video_list_text, R.string.nearby_video_city_text };

    private final SeekBar seekBar;
    private final TextView[] labels = new TextView[LABELS.length];
    private NearbyFragment fragment;

    public SliderTabView(Context context) {
        this(context, null);
    }

    public SliderTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = new TextView(context);
            labels[i].setText(LABELS[i]);
            labels[i].setGravity(Gravity.CENTER);
            row.addView(labels[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        seekBar = new SeekBar(context);
        seekBar.setMax(LABELS.length - 1);
        seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mark(0);
    }

    public void setFragment(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the page at the slider's stop: 0 map, 1 list, 2 whole city. */
    public void selectTab(int progress) {
        mark(progress);
        if (fragment != null) {
            fragment.showTab(progress);
        }
    }

    private void mark(int selected) {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(i == selected ? 0xffffffff : 0x99ffffff);
        }
    }
}
