// Stand-in for the AMap SDK (maps): a camera move, as made by CameraUpdateFactory. Device/renderer/
// server parts of the SDK are replaced; written for this app.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
