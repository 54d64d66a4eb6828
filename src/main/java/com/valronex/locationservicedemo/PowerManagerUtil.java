/*
 * Singleton that tells whether the screen is on, using the interactive state from PowerManager.
 */
package com.valronex.locationservicedemo;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class PowerManagerUtil {
    private static final PowerManagerUtil instance = new PowerManagerUtil();

    public static PowerManagerUtil getInstance() {
        return instance;
    }

    /**
     * Whether the screen is on (the device is interactive).
     */
    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20 on; older releases fall back to the deprecated
        // isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        }
        return pm.isScreenOn();
    }
}
