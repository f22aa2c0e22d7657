/*
 * Inflates a loading layout with a spinner and a caching hint, and loads the caching and speed
 * format strings once in initView. show makes both views visible and resets the hint to 0; hide
 * sets both to GONE. showProgressHint rewrites the hint while buffering.
 */
package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.StringUtils;

public class LoadingView extends LinearLayout {
    private String cachingFormat;
    private String speedFormat;

    private ProgressBar progressBar = null;
    private TextView cacheHintView = null;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_loading_view,
                this, true);

        progressBar = (ProgressBar) findViewById(R.id.showprepare);
        cacheHintView = (TextView) findViewById(R.id.cachehint);

        cachingFormat = getContext().getString(R.string.player_caching);
        speedFormat = getContext().getString(R.string.player_speed);
    }

    public final void show() {
        // Calls setVisibility only when the state actually changes.
        if (this.progressBar.getVisibility() != VISIBLE) {
            this.progressBar.setVisibility(VISIBLE);
        }
        if (this.cacheHintView.getVisibility() != VISIBLE) {
            this.cacheHintView.setVisibility(VISIBLE);
        }

        // Each show starts the hint from zero progress, whatever text was left from the previous
        // session.
        resetCacheHint();
    }

    public final void hide() {
        if (this.progressBar.getVisibility() != GONE) {
            this.progressBar.setVisibility(GONE);
        }

        if (this.cacheHintView.getVisibility() != GONE) {
            this.cacheHintView.setVisibility(GONE);
        }
    }

    public final void resetCacheHint() {
        this.cacheHintView
                .setText(String.format(this.cachingFormat,
                        Integer.valueOf(0)));
    }

    /**
     * With progress 0 the hint shows only the formatted rate. Otherwise it shows the caching text,
     * a space, then the speed text. For example, progress 40 formats cachingFormat with 40 and
     * appends speedFormat filled with StringUtils.formatRate of the rate.
     */
    public final void showProgressHint(int progress, int downloadRate) {
        String progressHint = null;

        if (progress == 0) {
            progressHint = StringUtils.formatRate(downloadRate);
            this.cacheHintView.setText(progressHint);
        } else {
            progressHint = String.format(this.cachingFormat,
                    Integer.valueOf(progress));

            String rateHint = String.format(this.speedFormat,
                    StringUtils.formatRate(downloadRate));

            StringBuilder hint = new StringBuilder(progressHint).append(" ")
                    .append(rateHint);

            this.cacheHintView.setText(hint.toString());
        }
    }
}
