// Stand-in for the AMap SDK (navigation): the events AMapNavi reports, on the main thread.
// Device/renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.navi;

public interface AMapNaviListener {

    /**
     * The navigator is ready (reported to each listener once it is added).
     */
    void onInitNaviSuccess();

    /**
     * calculateWalkRoute found a route; AMapNavi.getNaviPath() holds it.
     */
    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorCode);

    /**
     * @param type NaviType.GPS or NaviType.EMULATOR
     */
    void onStartNavi(int type);

    void onArriveDestination();
}
