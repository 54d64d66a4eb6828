/*
 * Fetches an apk from the URL in the intent on IntentService's worker thread with OkHttp, saves it
 * as update.apk and then opens it with the system package installer. onHandleIntent calls install
 * only after the whole body has been copied and both streams are closed. Any IOException,
 * including one raised for a non-successful HTTP status, is printed, and the installer is then not
 * started.
 */
package com.valronex.base.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the apk of extra "URL" into the app's download folder (or its cache) and opens it
 * with the installer.
 */
public class DownloadService extends IntentService {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app-private
        // cache dir is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The name is fixed, so each download overwrites the file left by the previous one.
        File apk = new File(dir, "update.apk");
        try {
            // execute() blocks until the response arrives. That is acceptable here because
            // onHandleIntent runs on the service's background thread and handles one intent at a
            // time.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A 404, for example, becomes an IOException carrying that code, and the install step
            // is skipped.
            if (!response.isSuccessful()) {
                throw new IOException("下载失败 " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream. Only len bytes of each 8 KB buffer are written
            // because the final read is usually shorter.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            install(apk);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file has to be handed to another app through a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority, package name plus ".fileprovider", must match a FileProvider the app
            // declares, or getUriForFile throws. The read grant lets the installer open the
            // content uri.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // The service is not an Activity, so starting one from it requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
