// Stand-in for the AMap SDK (geofences): keeps the app's fences, follows the device's position
// through Android's LocationManager (GPS updates, and the last known fix when a fence is added),
// decides for each fence whether the device is in it, and when that changes sends a broadcast with
// the action given to createPendingIntent, holding the fence's customId, fence id and status.
// Device/renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class GeoFenceClient {
    /**
     * Behaviours for setActivateAction, combined with |.
     */
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private static final AtomicLong NEXT_FENCE_ID = new AtomicLong(1);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private GeoFenceListener listener;
    private String action;
    private int activateAction = GEOFENCE_IN;
    private boolean listening;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            check(location);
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

    public GeoFenceClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /**
     * Fence changes are broadcast with this action (to this app's package).
     */
    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    /**
     * A circle of radius metres round center.
     */
    public void addGeoFence(DPoint center, float radius, String customId) {
        add(new GeoFence(String.valueOf(NEXT_FENCE_ID.getAndIncrement()), customId, center, radius));
    }

    /**
     * A polygon through points.
     */
    public void addGeoFence(List<DPoint> points, String customId) {
        add(new GeoFence(String.valueOf(NEXT_FENCE_ID.getAndIncrement()), customId, points));
    }

    /**
     * Drops every fence and stops following the position.
     */
    public void removeGeoFence() {
        fences.clear();
        locationManager().removeUpdates(updates);
        listening = false;
    }

    private void add(final GeoFence fence) {
        fences.add(fence);
        final String customId = fence.getCustomId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                GeoFenceListener l = listener;
                if (l != null) {
                    l.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, customId);
                }
            }
        });
        LocationManager manager = locationManager();
        if (!listening) {
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0f, updates, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no GPS: only the last known fix is compared.
            }
        }
        Location last = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (int i = 0; i < providers.length && last == null; i++) {
            try {
                last = manager.getLastKnownLocation(providers[i]);
            } catch (SecurityException | IllegalArgumentException e) {
                // not readable: try the next provider
            }
        }
        if (last != null) {
            check(last);
        }
    }

    /**
     * Compares the position with each fence; a fence whose membership changes gets the new status
     * and, when the activate action asks for that change, a broadcast.
     */
    private void check(Location location) {
        for (GeoFence fence : new ArrayList<>(fences)) {
            boolean in = fence.contains(location.getLatitude(), location.getLongitude());
            int status = fence.getStatus();
            if (in && status != GeoFence.STATUS_IN) {
                fence.setStatus(GeoFence.STATUS_IN);
                if ((activateAction & GEOFENCE_IN) != 0) {
                    broadcast(fence);
                }
            } else if (!in && status != GeoFence.STATUS_OUT) {
                fence.setStatus(GeoFence.STATUS_OUT);
                // A device that was never inside has not left the fence.
                if (status != GeoFence.STATUS_UNKNOWN && (activateAction & GEOFENCE_OUT) != 0) {
                    broadcast(fence);
                }
            }
        }
    }

    private void broadcast(GeoFence fence) {
        if (action == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        bundle.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, fence.getStatus());
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(bundle));
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
