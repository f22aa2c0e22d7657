package com.baidu.location;

// Stands in for the location SDK's listener (com.baidu.location.BDLocationListener).

/** Hears the fixes a LocationClient takes. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
