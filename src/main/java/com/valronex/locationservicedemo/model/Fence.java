package com.valronex.locationservicedemo.model;

import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's geofences (GET /ext/Fence?action=mylist). A fence is a circle (centre and radius) or
 * a polygon (path), told apart by its type id.
 */
public class Fence {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String objname;
        private String type;
        private String centerlat;
        private String centerlng;
        /**
         * Metres.
         */
        private String radius;
        /**
         * The polygon's corners as "lng,lat;lng,lat;...".
         */
        private String path;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCenterlat() {
            return centerlat;
        }

        public String getCenterlng() {
            return centerlng;
        }

        public String getRadius() {
            return radius;
        }

        /**
         * The path's corners, in order, for the geofence client.
         */
        public List<DPoint> getPathFromString() {
            List<DPoint> points = new ArrayList<>();
            for (double[] p : corners()) {
                points.add(new DPoint(p[0], p[1]));
            }
            return points;
        }

        /**
         * The path's corners, in order, for drawing on the map.
         */
        public List<LatLng> getLatLngs() {
            List<LatLng> points = new ArrayList<>();
            for (double[] p : corners()) {
                points.add(new LatLng(p[0], p[1]));
            }
            return points;
        }

        /**
         * Each corner of path as {lat, lng}; empty pieces are skipped.
         */
        private List<double[]> corners() {
            List<double[]> corners = new ArrayList<>();
            if (path == null) {
                return corners;
            }
            for (String corner : path.split(";")) {
                if (corner.trim().isEmpty()) {
                    continue;
                }
                String[] lngLat = corner.split(",");
                corners.add(new double[]{Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())});
            }
            return corners;
        }

        /**
         * The fence's name, as the walk screen shows it.
         */
        @Override
        public String toString() {
            return objname;
        }
    }
}
