// Stand-in for the AMap SDK (search services): the address found for a point. Device/renderer/
// server parts of the SDK are replaced; written for this app.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
