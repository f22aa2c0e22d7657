/*
 * Holds the row views found once in an inflated item, so a recycled row can be refilled without
 * searching again; the byte constructor only forwards to the private one.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class HotspotViewHolder
{

    final NearbyHotspotAdapter adapter;
    ImageView detailIconView;
    TextView descriptionView;
    TextView fileNumView;
    ImageView iconView;
    TextView locationView;
    TextView titleView;

    private HotspotViewHolder(NearbyHotspotAdapter nearbyhotspotadapter)
    {
        adapter = nearbyhotspotadapter;
    }

    HotspotViewHolder(NearbyHotspotAdapter nearbyhotspotadapter, byte byte0)
    {
        this(nearbyhotspotadapter);
    }
}
