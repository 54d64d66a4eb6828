package com.valronex.base.update;

public class Constants {

    /**
     * Setting constants
     *
     */

    // Version Code of new version
    public static final String APK_VERSION_CODE = "VERSION";
    // Download URL of new APK
    public static final String APK_DOWNLOAD_URL = "URL";
    // Explain text
    public static final String APK_UPDATE_CONTENT = "EXPLAIN";
    // Enforced update
    public static final String APK_FORCED = "FORCED";
}
