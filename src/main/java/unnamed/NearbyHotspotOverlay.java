/*
 * Map overlay holding one marker per hotspot plus one chosen point, with each hotspot's video
 * count painted into its marker bitmap. addHotspot adds a counted marker; addGroupPoint, reached
 * from a map tap while the owner's tabState is 1, replaces the previous chosen point, takes over
 * the first hotspot lying closer than 100 by GeoUtils distance, and may show a label view above
 * it. Tapping a marker opens its hotspot through the owner's activity and switches an unwatched
 * marker to the watched image. addHotspot, addGroupPoint and clear each call populate() after
 * changing the list, so the base overlay rebuilds through createItem and size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.video.model.NearbyHotspotCollection;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
final class NearbyHotspotOverlay extends ItemizedOverlay
{
	/**
	 * Source of tabState, location, resources, the hotspot list and the activity used to open a
	 * hotspot.
	 */
	final NearbyFragment owner;
	/**
	 * Backing list that createItem and size expose to the base overlay; holds every hotspot item
	 * and, when present, the chosen point.
	 */
	private List<NearbyHotspotItem> items;
	/**
	 * Label view currently added to the map, or null when none exists.
	 */
	private TextView centerView;
	/**
	 * The chosen point; when not null it is also an entry of items, so it can be removed before a
	 * new one is added.
	 */
	private NearbyHotspotItem selectedItem;
	private MapView mapView;
	/**
	 * Set in addGroupPoint when the chosen point took over a hotspot; onTap uses it to decide
	 * whether tapping the chosen point opens a hotspot.
	 */
	private boolean isGroupSelected;
	private Context context;

	public NearbyHotspotOverlay(final NearbyFragment owner, final MapView mapView, final Context context)
	{
		// No default marker is given, so every item needs its own marker set before populate()
		// draws it.
		super((Drawable) null);
		this.items = new ArrayList<NearbyHotspotItem>();
		this.context = null;
		this.owner = owner;
		this.context = context;
		this.mapView = mapView;
	}

	@Override
	public final void draw(final Canvas canvas, final MapView view, final boolean shadow)
	{
		super.draw(canvas, view, shadow);
		Drawable marker;
		// After the base draw, each marker's bounds are set again so its bottom center sits on the
		// item's point.
		for (int i = this.size() - 1; i >= 0; --i)
		{
			marker = this.getItem(i).getMarker(0);
			this.boundCenterBottom(marker);
		}
	}

	@Override
	protected final boolean onTap(final int index)
	{
		// In tab state 1 marker taps do nothing; map taps in that state place the chosen point
		// instead.
		if (this.owner.tabState == 1)
		{
			return false;
		}
		NearbyHotspotCollection.HotspotInfo tappedInfo;
		// Tapping the chosen point shows its label again and opens a hotspot only when that point
		// took one over.
		if (this.items.get(index) == this.selectedItem)
		{
			// The old label view is removed first because showCenterView adds a fresh view, which
			// would otherwise leave two on the map.
			if ((this.centerView != null) && (this.centerView.getParent() != null))
			{
				this.mapView.removeView(this.centerView);
			}
			this.showCenterView(this.selectedItem);
			if (!this.isGroupSelected)
			{
				return false;
			}
			final NearbyHotspotCollection.HotspotInfo info = this.selectedItem.hotspot;
			ActionLogger.getInstance();
			ActionLogger.log(this.context, 10069);
			tappedInfo = info;
		}
		else
		{
			tappedInfo = this.items.get(index).hotspot;
			ActionLogger.getInstance();
			ActionLogger.log(this.context, 10069);
			final NearbyHotspotItem nearbyHotspotItem = this.items.get(index);
			final NearbyHotspotCollection.HotspotInfo hotspot = nearbyHotspotItem.hotspot;
			// The watched marker is rendered once; mIsWatched stops later taps from rendering it
			// again.
			if (!hotspot.mIsWatched)
			{
				// mark the hotspot as watched by switching to the watched marker
				final Bitmap labelBitmap = this.renderCountLabel(this.owner.getResources().getDrawable(R.drawable.map_source_point_watched), new StringBuilder(String.valueOf((int) hotspot.mVideoNumber)).toString());
				BitmapDrawable watchedMarker = new BitmapDrawable(this.owner.getResources(), labelBitmap);
				nearbyHotspotItem.setMarker(watchedMarker);
				// Bounds must be set on the new drawable so it is anchored at its bottom center
				// like the marker it replaces.
				this.boundCenterBottom(watchedMarker);
				hotspot.mIsWatched = true;
			}
		}
		// indexOf gives the hotspot's position in the owner's list, or -1 if that info is not in
		// the list.
		this.owner.activity.openHotspot(this.owner.hotspots.hotspotList, this.owner.hotspots.hotspotList.indexOf(tappedInfo));
		return false;
	}

	@Override
	public final boolean onTap(final GeoPoint point, final MapView view)
	{
		// Any map tap hides the label view.
		if (this.centerView != null)
		{
			this.centerView.setVisibility(View.GONE);
		}
		if (this.owner.tabState == 1)
		{
			if (this.owner.location == null)
			{
				this.owner.location = new BDLocation();
			}
			// E6 values are microdegrees: 39915000 / 1000000.0 gives 39.915 degrees.
			this.owner.location.setLatitude(point.getLatitudeE6() / 1000000.0);
			this.owner.location.setLongitude(point.getLongitudeE6() / 1000000.0);
			final GeoPoint geoPoint = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
			final GeoPoint geoPoint2 = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
			this.mapView.getController().animateTo(geoPoint2);
			// The label is empty, so showCenterView adds no label view for a point placed by a map
			// tap.
			this.owner.hotspotOverlay.addGroupPoint(geoPoint, "");
		}
		super.onTap(point, view);
		return false;
	}

	@Override
	protected final OverlayItem createItem(final int index)
	{
		// Cast is needed because the raw base class expects an OverlayItem; items only ever holds
		// NearbyHotspotItem entries.
		return (OverlayItem) this.items.get(index);
	}

	@Override
	public final int size()
	{
		return this.items.size();
	}

	/**
	 * Drops the selection, all items and the label view, then populate() so the base overlay
	 * forgets its old items.
	 */
	public final void clear()
	{
		this.selectedItem = null;
		this.items.clear();
		if (this.centerView != null)
		{
			this.centerView.setVisibility(View.GONE);
			this.mapView.removeView(this.centerView);
			this.centerView = null;
		}
		this.populate();
	}

	private void showCenterView(final NearbyHotspotItem item)
	{
		// With an empty label no view is created and centerView keeps whatever it held before.
		if (!TextUtils.isEmpty(item.label))
		{
			(this.centerView = (TextView) this.owner.activity.getLayoutInflater().inflate(R.layout.nearby_center_view, null)).setText(item.label);
			this.centerView.setTextSize(16.0f);
			this.centerView.setOnClickListener(new CenterViewClickListener(this));
			// Precondition: selectedItem has a BitmapDrawable marker. The y offset puts the label
			// 5 px above the marker top.
			final MapView.LayoutParams layoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, item.getPoint(), 0, -((BitmapDrawable) this.selectedItem.getMarker(0)).getBitmap().getHeight() - 5, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			layoutParams.mode = MapView.LayoutParams.MODE_MAP;
			this.mapView.addView(this.centerView, layoutParams);
		}
	}

	public final void addGroupPoint(final GeoPoint point, final String label)
	{
		// Replaces the previous chosen point; when there is none, removing null changes nothing.
		this.items.remove(this.selectedItem);
		this.selectedItem = new NearbyHotspotItem(this.owner, point, "", "");
		this.selectedItem.label = label;
		NearbyHotspotItem groupItem = null;
		// take over the first hotspot that lies close to the new point
		for (final NearbyHotspotItem nearbyHotspotItem : this.items)
		{
			final GeoPoint point1 = nearbyHotspotItem.getPoint();
			final GeoPoint point2 = this.selectedItem.getPoint();
			final double distance = GeoUtils.calculateDistance(point1.getLatitudeE6() / 1000000.0, point1.getLongitudeE6() / 1000000.0, point2.getLatitudeE6() / 1000000.0, point2.getLongitudeE6() / 1000000.0);
			if (distance < 100.0)
			{
				// The loop breaks right after this removal, so the for-each iterator is never
				// advanced over the changed list.
				this.items.remove(nearbyHotspotItem);
				this.populate();
				groupItem = nearbyHotspotItem;
				break;
			}
			// Only hotspots that are not close enough reach this log line.
			Logger.c(NearbyFragment.TAG, "distance:" + distance);
		}
		Drawable marker;
		if (groupItem != null)
		{
			// The new point carries the taken-over hotspot, so tapping it later opens that
			// hotspot, and its marker shows that hotspot's count.
			this.isGroupSelected = true;
			this.selectedItem.hotspot = groupItem.hotspot;
			marker = new BitmapDrawable(this.context.getResources(), this.renderCountLabel(this.owner.getResources().getDrawable(R.drawable.special_map_group_point), new StringBuilder(String.valueOf((int) groupItem.hotspot.mVideoNumber)).toString()));
		}
		else
		{
			// With no nearby hotspot the plain group marker is used and isGroupSelected is left
			// unchanged.
			marker = this.context.getResources().getDrawable(R.drawable.map_group_point);
		}
		this.selectedItem.setMarker(marker);
		this.boundCenterBottom(marker);
		// The label is added before the item joins the list; it reads the marker height just set,
		// so the marker must be set first.
		this.showCenterView(this.selectedItem);
		this.items.add(this.selectedItem);
		this.populate();
	}

	public final void addHotspot(final NearbyHotspotCollection.HotspotInfo info)
	{
		// Degrees become E6 integers: 39.915 * 1000000 gives 39915000; the int cast drops any
		// remaining fraction.
		final NearbyHotspotItem item = new NearbyHotspotItem(this.owner, new GeoPoint((int) (info.mLatitude * 1000000.0), (int) (info.mLongitude * 1000000.0)), "", "");
		final Bitmap labelBitmap = this.renderCountLabel(this.owner.getResources().getDrawable(R.drawable.map_source_point), new StringBuilder(String.valueOf((int) info.mVideoNumber)).toString());
		BitmapDrawable marker = new BitmapDrawable(this.owner.getResources(), labelBitmap);
		item.setMarker(marker);
		this.boundCenterBottom(marker);
		item.hotspot = info;
		this.items.add(item);
		this.populate();
	}

	/**
	 * Returns a copy of the drawable's bitmap with the text drawn in white near its center; the
	 * drawable must be a BitmapDrawable or the cast throws.
	 */
	private Bitmap renderCountLabel(final Drawable drawable, final String text)
	{
		final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The scale factor is 1.0, so the output matches the source size; a new ARGB_8888 bitmap
		// is made because a Canvas needs a mutable bitmap to draw into.
		final Bitmap output = Bitmap.createBitmap((int) (bitmap.getWidth() * 1.0f), (int) (bitmap.getHeight() * 1.0f), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3.0f);
		paint.setColor(Color.WHITE);
		// 16 scaled by screen density and rounded: density 2.0 gives (int)(32 + 0.5) = 32 px.
		paint.setTextSize((int) (16.0f * owner.getActivityContext().getResources().getDisplayMetrics().density + 0.5f));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
		float textWidth = paint.measureText(text);
		// Text is centered horizontally and its baseline sits at half height: width 60 with text
		// 20 wide starts at x = 20.
		canvas.drawText(text, output.getWidth() / 2 - textWidth / 2.0f, output.getHeight() / 2, paint);
		return output;
	}
}
