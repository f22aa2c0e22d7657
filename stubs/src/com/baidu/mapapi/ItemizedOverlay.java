package com.baidu.mapapi;

// Stands in for the map SDK's marker layer (com.baidu.mapapi.ItemizedOverlay).

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of markers. The subclass holds the items and hands them over by size and createItem
 * when it calls populate; a tap on a marker's bounds reaches onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Reads the items again from the subclass. */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    /** Sets the drawable's bounds so that its bottom centre sits on the item's point. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        int width = marker.getIntrinsicWidth();
        int height = marker.getIntrinsicHeight();
        marker.setBounds(-width / 2, -height, width - width / 2, 0);
        return marker;
    }

    protected boolean onTap(int index) {
        return false;
    }

    /** Hands a tap on a marker (the topmost one first) to onTap(index). */
    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.toPixels(point);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            Drawable marker = item.getMarker(0) != null ? item.getMarker(0) : defaultMarker;
            if (marker == null) {
                continue;
            }
            Point at = mapView.toPixels(item.getPoint());
            Rect bounds = marker.getBounds();
            if (bounds.contains(tap.x - at.x, tap.y - at.y)) {
                onTap(i);
                return true;
            }
        }
        return false;
    }
}
