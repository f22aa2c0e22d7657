/*
 * Keeps the child views of one result row, so ResultAdapter.getView can rebind a recycled row
 * without new findViewById calls; the fields are filled once when the row is inflated.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView poster;
    ImageView yingyinIcon;
    TextView duration;
    TextView title;
    TextView actor;
    TextView rate;
    LinearLayout play;
    RelativeLayout seriesArea;
    TextView series1;
    TextView series2;
    ImageView seriesMore;
    ImageView newIcon;
    View divider;

    final ResultAdapter adapter;

    private ViewHolder(ResultAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; ResultAdapter calls this constructor.
     */
    ViewHolder(ResultAdapter adapter, byte unused) {
        this(adapter);
    }
}
