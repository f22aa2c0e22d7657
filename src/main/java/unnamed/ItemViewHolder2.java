package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one list row so they are looked up once; owner is fixed at construction and
 * never changes.
 */
final class ItemViewHolder2 {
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

    private ItemViewHolder2(RadarVideoAdapter adapter) {
        this.owner = adapter;
    }

    /* synthetic */ ItemViewHolder2(RadarVideoAdapter adapter, byte b) {
        this(adapter);
    }
}
