package com.baidu.mapapi;

// Stands in for the map SDK's overlay item (com.baidu.mapapi.OverlayItem).

import android.graphics.drawable.Drawable;

/** One marker of an ItemizedOverlay: a point and the drawable shown there. */
public class OverlayItem {
    private final GeoPoint point;
    protected final String title;
    protected final String snippet;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    /** The item's own marker whatever the state; null when none is set. */
    public Drawable getMarker(int state) {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }
}
