// Stand-in for the AMap SDK (location): coordinate conversion. Device/renderer/server parts of the
// SDK are replaced; written for this app. The stand-in's fixes come straight from Android's
// LocationManager (GPS/WGS-84), so a GPS point is already in the system the rest of the stand-in
// uses and is handed back unchanged.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private CoordType from;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() {
        if (point == null) {
            throw new IllegalArgumentException("no point set with coord()");
        }
        return new DPoint(point.getLatitude(), point.getLongitude());
    }
}
