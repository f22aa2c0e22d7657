package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/**
 * Says a page could not be loaded, with a retry button. The button is tagged
 * R.id.btn_full_retry, and its clicks go to the listener given to setOnClickListener.
 */
public class ErrorView extends LinearLayout implements View.OnClickListener {

    public enum ErrorType {
        OtherError
    }

    private TextView messageView;
    private OnClickListener clickListener;

    public ErrorView(Context context) {
        super(context);
        initViews();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.net_error);
        addView(messageView);
        Button retry = new Button(getContext());
        retry.setText(R.string.status_retry);
        retry.setTag(Integer.valueOf(R.id.btn_full_retry));
        retry.setOnClickListener(this);
        addView(retry);
    }

    /** The listener hears the retry button, not the view itself. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /** A connection error. */
    public void show() {
        show(ErrorType.OtherError, getContext().getString(R.string.net_error));
    }

    public void show(ErrorType type, String message) {
        messageView.setText(message);
        setVisibility(VISIBLE);
    }
}
