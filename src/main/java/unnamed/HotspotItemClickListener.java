package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A tap on a row of the hotspot list marks the hotspot watched and opens its videos, with the
 * rows shown so that a fling can move to the next or previous one.
 */
final class HotspotItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment owner;

    HotspotItemClickListener(NearbyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= owner.hotspotAdapter.getCount()) {
            return;
        }
        ArrayList hotspots = new ArrayList();
        for (int i = 0; i < owner.hotspotAdapter.getCount(); i++) {
            hotspots.add(owner.hotspotAdapter.getHotspot(i));
        }
        owner.hotspotAdapter.getHotspot(index).mIsWatched = true;
        owner.hotspotAdapter.notifyDataSetChanged();
        owner.activity.openHotspot(hotspots, index);
    }
}
