// Stand-in for the AMap SDK (search services): reverse geocoding. Device/renderer/server parts of
// the SDK are replaced; written for this app. With no geocoding server, the point goes to
// Android's Geocoder; its first address's lines, joined by spaces, are the formatted address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    private final Context context;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    /**
     * Blocks while the Geocoder looks the point up.
     *
     * @throws AMapException when there is no geocoder, the lookup fails or finds no address
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device");
        }
        LatLonPoint point = query.getPoint();
        List<Address> found;
        try {
            found = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            throw new AMapException("geocoding " + point + " failed", e);
        }
        if (found == null || found.isEmpty()) {
            throw new AMapException("no address at " + point);
        }
        Address first = found.get(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(first.getAddressLine(i));
        }
        if (sb.length() == 0) {
            throw new AMapException("no address at " + point);
        }
        return new RegeocodeAddress(sb.toString());
    }
}
