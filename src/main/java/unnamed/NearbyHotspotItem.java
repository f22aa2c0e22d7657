package unnamed;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.baidu.video.model.NearbyHotspotCollection.HotspotInfo;

/**
 * A marker of the nearby map: a hotspot, or the group point (the place searched around) with its
 * address as the label shown above it.
 */
final class NearbyHotspotItem extends OverlayItem {
    final NearbyFragment owner;
    HotspotInfo hotspot;
    String label;

    NearbyHotspotItem(NearbyFragment owner, GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
        this.owner = owner;
    }
}
