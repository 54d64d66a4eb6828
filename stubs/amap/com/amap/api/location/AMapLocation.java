// Stand-in for the AMap SDK (location): one fix as handed to AMapLocationListener, an Android
// Location plus an error code/info and a reverse-geocoded address. Device/renderer/server parts of
// the SDK are replaced; written for this app.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String address = "";

    /**
     * A successful fix (error code 0) copied from the device's location.
     */
    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * A failed fix: no position, a non-zero error code and its reason.
     */
    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        setTime(System.currentTimeMillis());
    }

    /**
     * 0 for a fix, not 0 when none could be had.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * The address found for the fix when the option asked for one (setNeedAddress), else "".
     */
    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo='" + errorInfo
                + "', address='" + address + "', " + super.toString() + "}";
    }
}
