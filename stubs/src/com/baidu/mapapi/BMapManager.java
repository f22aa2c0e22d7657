package com.baidu.mapapi;

// Stands in for the map SDK's engine (com.baidu.mapapi.BMapManager): there is no map service to reach.

import android.content.Context;

/** The map engine a map screen starts before its MapView and ends after it. */
public class BMapManager {
    public BMapManager(Context context) {
    }

    /** Takes the engine's listener; the stand-in's engine has no state to report, so it stays silent. */
    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public void destroy() {
    }
}
