package com.valronex.locationservicedemo;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps Wi-Fi up for the network part of the location while the screen is off: some devices turn
 * Wi-Fi off then, and the fixes start failing. WifiAutoCloseDelegate decides when.
 */
public class LocationStatusManager {
    private static final LocationStatusManager instance = new LocationStatusManager();
    private WifiManager.WifiLock mWifiLock;

    public static LocationStatusManager getInstance() {
        return instance;
    }

    /**
     * Back to the start state: Wi-Fi is no longer held.
     */
    public void resetToInit(Context context) {
        releaseWifi();
    }

    /**
     * Holds Wi-Fi on until releaseWifi or resetToInit.
     */
    void holdWifi(Context context) {
        if (mWifiLock == null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "LocationService");
            mWifiLock.setReferenceCounted(false);
        }
        mWifiLock.acquire();
    }

    void releaseWifi() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }
}
