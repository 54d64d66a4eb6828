// Stand-in for the AMap SDK (search services): a search that found nothing or failed. Device/
// renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }

    public AMapException(String message, Throwable cause) {
        super(message, cause);
    }
}
