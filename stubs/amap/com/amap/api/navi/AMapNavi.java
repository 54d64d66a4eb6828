// Stand-in for the AMap SDK (navigation): the walking navigator, one per process. Device/renderer/
// server parts of the SDK are replaced; written for this app. With no route server, a walking
// route is the straight line between its two points (its length from Location.distanceBetween).
// GPS navigation follows Android's LocationManager and reports arrival within ARRIVE_METRES of the
// end; emulated navigation reports arrival straight after the start. Listeners hear of everything
// on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /**
     * How near the end (metres) a GPS fix must be to count as arrived.
     */
    public static final float ARRIVE_METRES = 20;
    /**
     * onCalculateRouteFailure's code when a route point is missing.
     */
    public static final int ERROR_NO_POINT = 1;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath path;
    private NaviLatLng end;
    private boolean navigating;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (distance(location.getLatitude(), location.getLongitude(), end) <= ARRIVE_METRES) {
                arrive();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AMapNavi(app != null ? app : context);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calculates the walking route from one point to the other and reports success or failure.
     *
     * @return false when a point is missing
     */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) {
                        l.onCalculateRouteFailure(ERROR_NO_POINT);
                    }
                }
            });
            return false;
        }
        path = new AMapNaviPath(Math.round(distance(from.getLatitude(), from.getLongitude(), to)));
        end = to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /**
     * The last calculated route, null before one.
     */
    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Starts navigating the calculated route.
     *
     * @param type NaviType.GPS or NaviType.EMULATOR
     * @return false when no route has been calculated
     */
    public boolean startNavi(final int type) {
        if (path == null) {
            return false;
        }
        navigating = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    l.onStartNavi(type);
                }
            }
        });
        if (type == NaviType.EMULATOR) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    arrive();
                }
            });
        } else {
            try {
                locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, updates,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no GPS: arrival is not reported.
            }
        }
        return true;
    }

    public void stopNavi() {
        navigating = false;
        locationManager().removeUpdates(updates);
    }

    /**
     * Stops, forgets the route and the listeners; the next getInstance makes a new navigator.
     */
    public void destroy() {
        stopNavi();
        listeners.clear();
        path = null;
        end = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void arrive() {
        if (!navigating) {
            return;
        }
        stopNavi();
        for (AMapNaviListener l : listeners) {
            l.onArriveDestination();
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static float distance(double latitude, double longitude, NaviLatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }
}
