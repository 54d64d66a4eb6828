// Stand-in for KLog (com.socks.library), written for this app: debug logging to android.util.Log.
// Without a tag, the calling class's simple name is the tag.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void d(Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1);
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
