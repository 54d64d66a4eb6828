// Stand-in for the AMap SDK (geofences): told when GeoFenceClient has added a fence. Device/
// renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {

    /**
     * Called on the main thread after each addGeoFence; errorCode is GeoFence.ADDGEOFENCE_SUCCESS
     * when the fence was added.
     */
    void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId);
}
