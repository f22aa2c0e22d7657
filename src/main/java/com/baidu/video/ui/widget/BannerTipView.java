/*
 * Draws one line of white text slanted upward from the bottom-left of the view. onDraw rotates the
 * canvas around the bottom-left corner, works out how long a line at that angle can run inside the
 * view, and centres the text on that line between the padding resources.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lixiangdong.fzk.R;

import unnamed.DisplayUtils;

public class BannerTipView extends View {

    private static final String TAG = BannerTipView.class.getSimpleName();

    private Paint textPaint = new Paint();

    private Rect textBounds = new Rect();

    private int paddingLeft;

    private int paddingRight;

    private int paddingBottom;

    private String text = "";

    /**
     * A negative angle turns the canvas counter-clockwise, so the text rises to the right; the
     * trigonometry below uses the absolute value.
     */
    private int rotationAngle = -30;

    public BannerTipView(Context context) {
        super(context);
        initPadding();
    }

    public BannerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public BannerTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPadding();
    }

    private void initPadding() {
        paddingLeft = getContext().getResources().getDimensionPixelSize(
                R.dimen.banner_tip_padding_left);
        paddingRight = getContext().getResources().getDimensionPixelSize(
                R.dimen.banner_tip_padding_right);
        paddingBottom = getContext().getResources().getDimensionPixelSize(
                R.dimen.banner_tip_padding_bottom);
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int wid = getMeasuredWidth();
        int hei = getMeasuredHeight();
        canvas.save();
        // The shared paint is reset so that the previous draw's settings do not carry over.
        textPaint.reset();

        double radian = Math.toRadians(Math.abs(rotationAngle));
        textPaint.setTextSize(DisplayUtils.dipToPx(getContext(), 14.0F));
        textPaint.setColor(Color.WHITE);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // length of the rotated baseline that fits inside the view
        int length;
        // The slanted line leaves through the right side when the view is tall enough, and through
        // the top otherwise. At 30 degrees, width 200 and height 150 give 150 >= 115.5, so length
        // = 200/0.866 = 230; width 400 and height 100 give 100/0.5 = 200.
        if (hei >= wid * Math.tan(radian)) {
            length = (int)(wid / Math.cos(radian));
        } else {
            length = (int)(hei / Math.sin(radian));
        }

        // Rotating about (0, hei) keeps the bottom-left corner fixed, so the x axis now runs along
        // the slanted line.
        canvas.rotate(rotationAngle, 0, hei);

        // Centres the text within the padded line. With length 230, paddings of 10 and 10, and
        // text width 90, startX = 70.
        int startX = paddingLeft + (length - paddingLeft - paddingRight - textBounds.width()) / 2;
        int startY = hei - paddingBottom;

        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setShadowLayer(1, 1, 1, 0xFF0A3957);

        canvas.drawText(text, startX, startY, textPaint);
        canvas.restore();
    }
}
