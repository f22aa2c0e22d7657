package com.baidu.mapapi;

// Stands in for the map SDK's map view (com.baidu.mapapi.MapView): keeps its layers, zoom and centre and draws no map.

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map: a centre, a zoom level (3 up to the maximum, 18 by default) and layers. At zoom z a pixel
 * spans 360 / (256 * 2^z) degrees, with the centre in the middle of the view. Child views with
 * MapView.LayoutParams in map mode sit at their point; a tap (a touch that does not move) goes to
 * the layers, the top one first, until one takes it.
 */
public class MapView extends ViewGroup {
    private static final int MIN_ZOOM = 3;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController();
    private int zoom = 12;
    private int maxZoom = 18;
    private GeoPoint center = new GeoPoint(0, 0);
    private boolean drawOverlayWhenZooming;
    private boolean builtInZoomControls;
    private int dragMode;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setDrawOverlayWhenZooming(boolean draw) {
        drawOverlayWhenZooming = draw;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public void setDragMode(int mode) {
        dragMode = mode;
    }

    /** Keeps the zoom and centre in the state. */
    public void onSaveInstanceState(Bundle state) {
        state.putInt("mapview_zoom", zoom);
        state.putInt("mapview_center_lat", center.getLatitudeE6());
        state.putInt("mapview_center_lng", center.getLongitudeE6());
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * (1 << zoom));
    }

    /** Where a point lies on the view. */
    public Point toPixels(GeoPoint point) {
        int x = (int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 / degreesPerPixel());
        int y = (int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 / degreesPerPixel());
        return new Point(x, y);
    }

    /** The point under a spot of the view. */
    GeoPoint fromPixels(float x, float y) {
        double lng = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2.0) * degreesPerPixel();
        double lat = center.getLatitudeE6() / 1E6 - (y - getHeight() / 2.0) * degreesPerPixel();
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                GeoPoint point = fromPixels(event.getX(), event.getY());
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    if (overlays.get(i).onTap(point, this)) {
                        break;
                    }
                }
            }
            return true;
        default:
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int x = 0;
            int y = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Point at = lp.mode == LayoutParams.MODE_MAP && lp.point != null
                        ? toPixels(lp.point) : new Point(0, 0);
                x = at.x + lp.x;
                y = at.y + lp.y;
                int horizontal = lp.alignment & 0x07;
                int vertical = lp.alignment & 0x70;
                if (horizontal == 0x01) {
                    x -= width / 2;
                } else if (horizontal == 0x05) {
                    x -= width;
                }
                if (vertical == 0x10) {
                    y -= height / 2;
                } else if (vertical == 0x50) {
                    y -= height;
                }
            }
            child.layout(x, y, x + width, y + height);
        }
    }

    /** Moves and zooms the map. */
    public class MapController {
        public int setZoom(int level) {
            zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, level));
            requestLayout();
            return zoom;
        }

        public void setMaxZoomLevel(int level) {
            maxZoom = level;
            setZoom(zoom);
        }

        public void setCenter(GeoPoint point) {
            center = point;
            requestLayout();
        }

        public void animateTo(GeoPoint point) {
            setCenter(point);
        }

        public boolean zoomIn() {
            int before = zoom;
            return setZoom(zoom + 1) != before;
        }

        public boolean zoomOut() {
            int before = zoom;
            return setZoom(zoom - 1) != before;
        }
    }

    /** Places a child view at a point of the map (mode MODE_MAP) or at a spot of the view (MODE_VIEW). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int MODE_MAP = 0;
        public static final int MODE_VIEW = 1;

        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;
        public int mode = MODE_MAP;

        /** alignment is a Gravity of the view against its spot: 81 puts its bottom centre there. */
        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }
}
