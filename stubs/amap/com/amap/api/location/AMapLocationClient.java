// Stand-in for the AMap SDK (location): the location client. Device/renderer/server parts of the
// SDK are replaced; written for this app. It reads the device's position from Android's
// LocationManager (last known fix of the GPS, then network, then passive provider, or the newest
// update received since start) and hands it to the listener on the main thread: once at start,
// then every option interval until stopLocation, unless the option asks for one fix only.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    /**
     * Error code of a fix refused because the app may not read the location.
     */
    static final int ERROR_NO_PERMISSION = 12;
    /**
     * Error code of a fix that the device does not have.
     */
    static final int ERROR_NO_FIX = 4;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    /**
     * Newest update LocationManager delivered since startLocation, null before the first.
     */
    private Location latest;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readFix();
            // The next tick is planned (or the client stopped) before the listener runs, so a
            // listener that calls stopLocation ends the series.
            if (option.isOnceLocation()) {
                stopLocation();
            } else {
                handler.postDelayed(this, option.getInterval() > 0 ? option.getInterval() : 2000);
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(location);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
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

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        latest = null;
        if (!option.isOnceLocation()) {
            LocationManager manager = locationManager();
            // Every update is taken (minimum time 0), so each tick reports the newest fix; the
            // tick's own timer keeps the interval.
            for (int i = 0; i < 2; i++) {
                try {
                    manager.requestLocationUpdates(PROVIDERS[i], 0L, 0f, updates,
                            Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // No permission or no such provider: the last known fixes are still read.
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        locationManager().removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private AMapLocation readFix() {
        Location fix = latest;
        boolean denied = false;
        if (fix == null) {
            LocationManager manager = locationManager();
            for (String provider : PROVIDERS) {
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // the device has no such provider
                }
                if (fix != null) {
                    break;
                }
            }
        }
        if (fix == null) {
            return denied
                    ? new AMapLocation("lbs", ERROR_NO_PERMISSION, "no permission to read the location")
                    : new AMapLocation("lbs", ERROR_NO_FIX, "the device has no location fix");
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress()) {
            location.setAddress(address(fix));
        }
        return location;
    }

    /**
     * The address lines of the Geocoder's first address for the fix, or "" when it has none.
     */
    private String address(Location fix) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return "";
            }
            Address first = found.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(first.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
