package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/**
 * PopupWindow for showing a tip above the specified view
 *
 */
public final class CustomPopupWindow extends PopupWindow {
    /**
     * Minimum gap in pixels between the popup and either screen edge.
     */
    private final int edgeMargin;
    private final Context context;
    private final WindowManager windowManager;
    private final LayoutInflater layoutInflater;

    private int screenWidth;
    private Rect anchorRect;

    private ImageView arrowView;

    private int arrowOffset;

    View contentView;
    private TextView textView;

    private View anchorView;

    /**
     * attachedToRect holds the anchor's screen bounds: the arrow points at its centerX, and the
     * popup's bottom sits on its top. context must be an Activity, because the inflater is taken
     * from it.
     */
    public CustomPopupWindow(Context context, View anchor, Rect attachedToRect) {
        super(context);

        edgeMargin = 20;

        this.anchorView = anchor;
        this.anchorRect = attachedToRect;
        this.context = context;
        windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = ((Activity) this.context).getLayoutInflater();

        // set view
        contentView = layoutInflater.inflate(
                R.layout.custom_popup_window, null);
        super.setContentView(contentView);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        arrowOffset = 0;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));

        arrowView = (ImageView) contentView.findViewById(R.id.arrow_down);
        textView = (TextView) contentView
                .findViewById(R.id.popup_window_text);

        // accept touches, also outside the popup
        setTouchable(true);
        setOutsideTouchable(true);

        // drop the focus again on dismiss
        setOnDismissListener(new PopupWindowDismissListener(this));

    }

    /**
     * show popup window above the specified view
     */
    public final void showAboveAnchor() {
        int arrow_pos = anchorRect.centerX();
        // show at particular location
        super.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

        // Focus is set after showing. PopupWindowDismissListener clears it again.
        setFocusable(true); // make it focusable
        if (isShowing()) {
            /*
             * measure the content view before reading its size
             */
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            /*
             * the view width
             */
            int popupWidth = contentView.getMeasuredWidth();

            /*
             * the view height
             */
            getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            int popupHeight = getContentView()
                    .getMeasuredHeight();
            int horizontalMargin = -arrowOffset;
            // Centered case, e.g. screen 1080, popup 400, anchor center 540: both sides have at
            // least 220, so the popup x is 340 and the arrow sits at 200.
            if (arrow_pos >= popupWidth / 2 + edgeMargin
                    && (screenWidth - arrow_pos) >= popupWidth / 2
                    + edgeMargin) {
                horizontalMargin = arrow_pos - popupWidth / 2;
                arrow_pos = popupWidth / 2;
            } else if (arrow_pos >= popupWidth / 2 + edgeMargin
                    && (screenWidth - arrow_pos) < popupWidth / 2
                    + edgeMargin) {
                // Near the right edge, e.g. screen 1080, popup 400, center 1000: the popup x is
                // 660 and the arrow sits at 340.
                horizontalMargin = screenWidth - edgeMargin - popupWidth;
                arrow_pos = arrow_pos - horizontalMargin;
            } else if (arrow_pos < popupWidth / 2 + edgeMargin
                    && (screenWidth - arrow_pos) >= popupWidth / 2
                    + edgeMargin) {
                // Near the left edge the popup sits at x edgeMargin and the arrow moves in by
                // edgeMargin, e.g. a center of 100 gives 80.
                horizontalMargin = edgeMargin;
                arrow_pos = arrow_pos - edgeMargin;
            } else {
                // With no room on either side the popup stays at x 0 and the arrow sits at 0.
                arrow_pos = 0;
            }
            // update arrow's position
        /*
         * set arrow left margin
         */
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) this.arrowView
                    .getLayoutParams();
            int arrowWidth = this.context.getResources()
                    .getDrawable(R.drawable.popup_arrow_down)
                    .getIntrinsicWidth();
            arrowView.setVisibility(View.VISIBLE);

            // The left margin puts the arrow image's center at arrow_pos. The y position is the
            // anchor top minus the popup height.
            param.leftMargin = arrow_pos - arrowWidth / 2;
            // update on screen location, -1 keeps the current size
            update(horizontalMargin, anchorRect.top - popupHeight,
                    -1, -1);
        }
    }


}
