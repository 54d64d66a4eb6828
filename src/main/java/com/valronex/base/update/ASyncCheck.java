package com.valronex.base.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the version file at url on a background thread:
 * {"VERSION": versionCode, "EXPLAIN": "what is new", "URL": "apk url", "FORCED": "0" or "1"}.
 * When its version is newer than the app's, the handler gets UPDATE_SERVER_URL with
 * {EXPLAIN, URL, FORCED}; otherwise NO_UPDATE.
 */
public class ASyncCheck {
    private Context mContext;
    private String mUrl;

    public ASyncCheck(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void execute(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(mUrl).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    int versionCode = mContext.getPackageManager()
                            .getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    if (json.getInt(Constants.APK_VERSION_CODE) > versionCode) {
                        String[] update = {json.getString(Constants.APK_UPDATE_CONTENT),
                                json.getString(Constants.APK_DOWNLOAD_URL),
                                json.optString(Constants.APK_FORCED, "0")};
                        handler.obtainMessage(UpdateChecker.UPDATE_SERVER_URL, update).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(UpdateChecker.NO_UPDATE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
