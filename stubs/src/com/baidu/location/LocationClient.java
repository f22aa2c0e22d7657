package com.baidu.location;

// Stands in for the location SDK's client (com.baidu.location.LocationClient): the fix comes from a setting.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device and hands each fix to the registered listeners on the thread that made the
 * client (the main thread when that has no looper). The device's position is the setting in the
 * system properties stub.location.latitude and stub.location.longitude (degrees, with an optional
 * stub.location.address, given when the options ask for it); without them no fix is ever taken,
 * as when the device cannot be located.
 * After start, requestLocation asks for a fix now, and a scan span of 1000 ms or more repeats it
 * until stop.
 */
public class LocationClient {
    public static final String LATITUDE = "stub.location.latitude";
    public static final String LONGITUDE = "stub.location.longitude";
    public static final String ADDRESS = "stub.location.address";

    private final Handler handler;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (option.scanSpan >= 1000) {
            handler.postDelayed(repeat, option.scanSpan);
        }
    }

    /** 0 when a fix has been asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(locate);
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
        handler.removeCallbacks(repeat);
    }

    private void deliver() {
        BDLocation fix = takeFix();
        if (!started || fix == null) {
            return;
        }
        List<BDLocationListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : copy) {
            listener.onReceiveLocation(fix);
        }
    }

    /** The device's position from the setting (a GPS fix), or null when it is not set. */
    private BDLocation takeFix() {
        String latitude = System.getProperty(LATITUDE);
        String longitude = System.getProperty(LONGITUDE);
        if (latitude == null || longitude == null) {
            return null;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(latitude));
        fix.setLongitude(Double.parseDouble(longitude));
        fix.locType = BDLocation.TypeGpsLocation;
        if ("all".equals(option.addrType)) {
            fix.setAddrStr(System.getProperty(ADDRESS, ""));
        }
        return fix;
    }
}
