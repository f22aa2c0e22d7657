/*
 * Holds the views of one video row so the adapter can refill a recycled row without looking each
 * view up again. The reference back to RadarVideoAdapter is fixed when the holder is built.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RadarVideoViewHolder {
    TextView addressText;
    ViewGroup contentArea;
    ImageView downloadIcon;
    ImageView playIcon;
    ImageView selectIcon;
    View rootView;
    ViewGroup overlay;
    TextView titleText;
    View divider;
    ImageView thumbnail;
    LinearLayout downloadArea;
    LinearLayout playArea;
    LinearLayout moreArea;
    LinearLayout actionArea;
    TextView distanceText;
    final RadarVideoAdapter owner;

    private RadarVideoViewHolder(RadarVideoAdapter adapter) {
        this.owner = adapter;
    }

    /* synthetic */ RadarVideoViewHolder(RadarVideoAdapter adapter, byte b) {
        // The byte argument is ignored; this constructor only delegates.
        this(adapter);
    }
}
