package com.baidu.mapapi;

// Stands in for the map SDK's overlay (com.baidu.mapapi.Overlay).

import android.graphics.Canvas;

/** A layer of a MapView; it hears the taps on the map. */
public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** True when the tap was taken by this layer. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
