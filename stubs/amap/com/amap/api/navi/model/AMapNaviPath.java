// Stand-in for the AMap SDK (navigation): a calculated route. With no route server, a walking
// route is the straight line between its two points. Device/renderer/server parts of the SDK are
// replaced; written for this app.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final int allLength;

    /**
     * Made by AMapNavi.calculateWalkRoute.
     */
    public AMapNaviPath(int allLength) {
        this.allLength = allLength;
    }

    /**
     * The route's length in metres.
     */
    public int getAllLength() {
        return allLength;
    }
}
