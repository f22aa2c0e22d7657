package com.baidu.mapapi;

// Stands in for the map SDK's engine listener (com.baidu.mapapi.MKGeneralListener).

/** Hears the map engine's permission and network state. */
public interface MKGeneralListener {
    void onGetPermissionState(int state);

    void onGetNetworkState(int state);
}
