// Stand-in for the AMap SDK (maps): makes camera moves. Device/renderer/server parts of the SDK are
// replaced; written for this app.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centre the camera on target at the given zoom level.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
