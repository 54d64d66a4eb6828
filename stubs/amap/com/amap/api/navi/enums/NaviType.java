// Stand-in for the AMap SDK (navigation): the kinds of navigation AMapNavi.startNavi takes.
// Device/renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.navi.enums;

public class NaviType {
    /**
     * Navigation following the device's GPS position.
     */
    public static final int GPS = 1;
    /**
     * Simulated navigation: the walk is taken as done at once.
     */
    public static final int EMULATOR = 2;
}
