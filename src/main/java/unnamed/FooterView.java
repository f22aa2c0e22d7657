package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/**
 * The last row of a list that loads page by page: a spinner while the next page loads, then
 * whether there is more, or why the page did not come. A footer its list has hidden (while the
 * first page loads) shows again with the next of these.
 */
public class FooterView extends LinearLayout {

    private ProgressBar progress;
    private TextView messageView;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dipToPx(context, 12.0F);
        setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        addView(messageView);
        update(0, false);
    }

    /** After a page has come: the list holds itemCount items, hasMore says whether pages remain. */
    public void update(int itemCount, boolean hasMore) {
        if (hasMore) {
            showMessage(R.string.footer_load_more);
        } else if (itemCount > 0) {
            showMessage(R.string.footer_all_loaded);
        } else {
            showMessage(R.string.no_data_tips);
        }
    }

    /** The next page is loading. */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        messageView.setText(R.string.status_loading);
    }

    public void showMessage(int resId) {
        setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        messageView.setText(resId);
    }
}
