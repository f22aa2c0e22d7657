/*
 * Lists nearby hotspots, each row showing the address, the distance from the current location, a
 * video count and a randomly picked icon that stays fixed for its position. setHotspots copies the
 * list and sizes the per-position icon memory. setLocation must be given a location before rows
 * are drawn, since getView measures every distance from it. Rows reuse inflated views through a
 * holder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.video.model.NearbyHotspotCollection;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Random;

public final class NearbyHotspotAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    private Context context;
    private BDLocation location = null;
    /**
     * Items are read back as HotspotInfo by both getHotspot and getView.
     */
    private ArrayList hotspots = new ArrayList();
    private int iconResIds[] = {
        R.drawable.nearby_icon_computer1, R.drawable.nearby_icon_computer2, R.drawable.nearby_icon_computer3,
        R.drawable.nearby_icon_computer4, R.drawable.nearby_icon_computer5, R.drawable.nearby_icon_computer6
    };
    // Icon resource chosen at random for each position, 0 until first shown
    private int iconIndexes[];
    private Random random;

    public final Object getItem(int location1)
    {
        return getHotspot(location1);
    }

    public NearbyHotspotAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        random = new Random();
    }

    public final void setHotspots(ArrayList hotspotList)
    {
        hotspots.clear();
        hotspots.addAll(hotspotList);
        // A fresh zeroed array, one slot per hotspot, so icons are picked again for the new list;
        // it must exist before getView indexes into it.
        iconIndexes = new int[hotspotList.size()];
        notifyDataSetChanged();
    }

    public final void setLocation(BDLocation bdlocation)
    {
        location = bdlocation;
    }

    public final int getCount()
    {
        return hotspots.size();
    }

    public final NearbyHotspotCollection.HotspotInfo getHotspot(int i)
    {
        return (NearbyHotspotCollection.HotspotInfo)hotspots.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup parent)
    {
        // A holder is built on every call but only kept when a view is inflated; for a recycled
        // view it is replaced by the one stored in the tag.
        HotspotViewHolder viewholder = new HotspotViewHolder(this, (byte) 0);
        if (view == null)
        {
            view = inflater.inflate(R.layout.nearby_user_list_item, null);
            viewholder.titleView = (TextView)view.findViewById(R.id.title);
            viewholder.locationView = (TextView)view.findViewById(R.id.location);
            viewholder.iconView = (ImageView)view.findViewById(R.id.icon);
            viewholder.fileNumView = (TextView)view.findViewById(R.id.file_num);
            viewholder.detailIconView = (ImageView)view.findViewById(R.id.go_detail);
            viewholder.descriptionView = (TextView)view.findViewById(R.id.description);
            view.setTag(viewholder);
        } else
        {
            viewholder = (HotspotViewHolder)view.getTag();
        }
        NearbyHotspotCollection.HotspotInfo hotspotinfo = (NearbyHotspotCollection.HotspotInfo)hotspots.get(i);
        String s = hotspotinfo.mAddress;
        // At 3000 or more the distance is divided by 1000 and shown with the kilometre string, so
        // 4500 shows as 4.5. Below 3000 the raw value goes to the metre string.
        double d = GeoUtils.calculateDistance(hotspotinfo.mLatitude, hotspotinfo.mLongitude, location.getLatitude(), location.getLongitude());
        String distanceText;
        if (d >= 3000D)
        {
            distanceText = String.format(context.getString(R.string.distance_kilometer), new Object[] {
                Double.valueOf(d / 1000D)
            });
        } else
        {
            distanceText = String.format(context.getString(R.string.distance_meter), new Object[] {
                Double.valueOf(d)
            });
        }
        viewholder.descriptionView.setText(distanceText);
        // Zero marks a position with no icon yet. The first draw picks one of the six resources
        // and stores it, so later redraws of that row keep the same icon.
        if (iconIndexes[i] == 0)
        {
            iconIndexes[i] = iconResIds[random.nextInt(iconResIds.length)];
        }
        viewholder.iconView.setImageResource(iconIndexes[i]);
        viewholder.locationView.setText(s);
        // The address text colour switches to the second ARGB value when the hotspot is marked
        // watched.
        int j = 0xfffafafa;
        if (hotspotinfo.mIsWatched)
        {
            j = 0xffbdbdc9;
        }
        viewholder.locationView.setTextColor(j);
        // Appending to an empty string turns the int-cast video count into text for setText.
        viewholder.fileNumView.setText((new StringBuilder()).append("").append((int) hotspotinfo.mVideoNumber).toString());
        return view;
    }

    /**
     * Empties the rows without resizing the icon array; a later setHotspots allocates a new one.
     */
    public final void clear()
    {
        hotspots.clear();
        notifyDataSetChanged();
    }
}
