// Stand-in for the AMap SDK (maps): what a polygon overlay is made of. Device/renderer/server parts
// of the SDK are replaced; written for this app.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    List<LatLng> getPoints() {
        return points;
    }

    float getStrokeWidth() {
        return strokeWidth;
    }

    int getStrokeColor() {
        return strokeColor;
    }

    int getFillColor() {
        return fillColor;
    }
}
