// Stand-in for the AMap SDK (location): receives the fixes of an AMapLocationClient. Device/
// renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
