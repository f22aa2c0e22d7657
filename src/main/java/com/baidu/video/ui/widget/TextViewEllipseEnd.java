package com.baidu.video.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that ends in "…" where it does not fit its (maximum) width. */
public class TextViewEllipseEnd extends TextView {

    public TextViewEllipseEnd(Context context) {
        super(context);
        init();
    }

    public TextViewEllipseEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
