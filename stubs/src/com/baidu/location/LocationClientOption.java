package com.baidu.location;

// Stands in for the location SDK's request options (com.baidu.location.LocationClientOption).

/** How a LocationClient locates; the stand-in uses the scan span (the repeat period). */
public class LocationClientOption {
    boolean openGps;
    String prodName;
    String coorType;
    String addrType;
    int scanSpan;
    int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" asks for the address with each fix. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** Milliseconds between fixes while started; below 1000 the client locates only on request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
