// Stand-in for the AMap SDK (geofences): one fence (a circle or a polygon) with the device's
// status towards it, and the keys/values of the broadcast GeoFenceClient sends. Device/renderer/
// server parts of the SDK are replaced; written for this app.
package com.amap.api.fence;

import android.location.Location;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFence {
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";

    /**
     * Status before the first fix was compared with the fence.
     */
    static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;
    public static final int STATUS_LOCFAIL = 4;

    public static final int ADDGEOFENCE_SUCCESS = 0;

    private final String fenceId;
    private final String customId;
    /**
     * A circle has a centre and a radius (metres); a polygon has its points instead.
     */
    private final DPoint center;
    private final float radius;
    private final List<DPoint> points;
    private int status = STATUS_UNKNOWN;

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
        this.points = null;
    }

    GeoFence(String fenceId, String customId, List<DPoint> points) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = null;
        this.radius = 0;
        this.points = new ArrayList<>(points);
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * STATUS_IN or STATUS_OUT after the first fix, 0 before.
     */
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /**
     * Whether the point lies in the fence: within the radius of the centre for a circle, inside
     * the outline (ray casting on latitude/longitude) for a polygon.
     */
    boolean contains(double latitude, double longitude) {
        if (points == null) {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, center.getLatitude(), center.getLongitude(), distance);
            return distance[0] <= radius;
        }
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double yi = points.get(i).getLatitude();
            double xi = points.get(i).getLongitude();
            double yj = points.get(j).getLatitude();
            double xj = points.get(j).getLongitude();
            if ((yi > latitude) != (yj > latitude)
                    && longitude < (xj - xi) * (latitude - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public String toString() {
        return "GeoFence{fenceId='" + fenceId + "', customId='" + customId + "', status=" + status + "}";
    }
}
