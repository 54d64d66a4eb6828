package com.valronex.locationservicedemo;

import android.content.Context;

/**
 * When fixes fail with the screen off and Wi-Fi gone, holds Wi-Fi on; lets it go again once the
 * screen is back on.
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {

    /**
     * Only devices with Wi-Fi need it.
     */
    @Override
    public boolean isUseful(Context context) {
        return context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) != null;
    }

    @Override
    public void initOnServiceStarted(Context context) {
        LocationStatusManager.getInstance().resetToInit(context);
    }

    @Override
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable) {
        if (isScreenOn) {
            LocationStatusManager.getInstance().releaseWifi();
        }
    }

    @Override
    public void onLocateFail(Context context, int errCode, boolean isScreenOn, boolean isWifiConnected) {
        if (!isScreenOn && !isWifiConnected) {
            LocationStatusManager.getInstance().holdWifi(context);
        }
    }
}
