package com.baidu.location;

// Stands in for the location SDK's fix (com.baidu.location.BDLocation).

/** One location fix: degrees in the coordinate type the client was asked for, and an address. */
public class BDLocation {
    /** The kinds of a usable fix; any other type is a failed locating. */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeOffLineLocationNetworkFail = 4;
    public static final int TypeCacheLocation = 5;

    int locType;
    private double latitude;
    private double longitude;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
