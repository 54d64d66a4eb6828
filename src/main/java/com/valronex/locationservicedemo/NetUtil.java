/*
 * Singleton helper that answers two connectivity questions from ConnectivityManager: whether
 * mobile data is available and whether Wi-Fi is connected. Both look up the NetworkInfo for one
 * network type and treat a null result as false.
 */
package com.valronex.locationservicedemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    private static final NetUtil instance = new NetUtil();

    public static NetUtil getInstance() {
        return instance;
    }

    /**
     * Whether the mobile data network can be used.
     */
    public boolean isMobileAva(Context context) {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE);
        // Checks availability rather than connection, so mobile can count as usable before a data
        // session exists.
        return info != null && info.isAvailable();
    }

    /**
     * Whether Wi-Fi is connected.
     */
    public boolean isWifiCon(Context context) {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    private NetworkInfo getNetworkInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(type);
    }
}
