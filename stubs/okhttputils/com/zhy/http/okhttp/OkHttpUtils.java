// Stand-in for zhy okhttputils (com.zhy.http.okhttp), written for this app: builds GET requests
// (get().url(..).build().execute(callback)) that run on its own OkHttpClient and report to the
// callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
