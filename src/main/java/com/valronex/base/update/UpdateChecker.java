/*
 * Checks a server for a newer app version and tells the user through either a dialog or a
 * notification. Each static entry point builds a fresh instance, sets the context and notice type,
 * and starts ASyncCheck with the URL and mHandler. When a message arrives with what equal to
 * UPDATE_SERVER_URL, the handler unpacks its three strings and execute picks the notice by
 * mTypeOfNotice. Tapping the notification starts DownloadService with the download URL, while the
 * dialog route passes all three values to UpdateDialog.
 */
package com.valronex.base.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.valronex.R;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private static final String NOTICE_TYPE_KEY = "type";
    /**
     * These are the only two values of mTypeOfNotice; execute does nothing for any other value.
     */
    private static final int NOTICE_DIALOG = 1;
    private static final int NOTICE_NOTIFICATION = 2;
    // No update needed status
    static final int NO_UPDATE = 4;
    // Update server fetch result
    static final int UPDATE_SERVER_URL = 3;
    private static final String APP_UPDATE_SERVER_URL = "app_update_server_url";

    private Context mContext;
    /**
     * Set by the static entry point before checkForUpdates runs, so it is already in place when
     * the handler fires later.
     */
    private int mTypeOfNotice;

    public static void checkForDialog(Context context, String url) {
        UpdateChecker dialog = new UpdateChecker();
        dialog.mContext = context;
        dialog.mTypeOfNotice = NOTICE_DIALOG;
        dialog.checkForUpdates(url);
    }

    public static void checkForNotification(Context context, String url) {
        UpdateChecker notification = new UpdateChecker();
        notification.mContext = context;
        notification.mTypeOfNotice = NOTICE_NOTIFICATION;
        notification.checkForUpdates(url);
    }

    private void checkForUpdates(String url) {
            ASyncCheck qiandaoAsy = new ASyncCheck(mContext,url);
            qiandaoAsy.execute(mHandler);
    }
    /**
     * Built with no Looper argument, so the instance must be created on a thread that has a
     * Looper, and messages are handled on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case UPDATE_SERVER_URL:
                    // The array order is content, download URL, forced flag; any other message
                    // code, NO_UPDATE included, falls to default and is ignored.
                    String[] update = (String[])msg.obj;
                    execute(update[0],update[1],update[2]);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only the dialog receives the forced flag; the notification path drops it.
     */
    private void execute(String content,String URL,String forced) {
        if (mTypeOfNotice == NOTICE_NOTIFICATION) {
            showNotification(content, URL);
        } else if (mTypeOfNotice == NOTICE_DIALOG) {
            showDialog(content, URL, forced);
        }
    }

    public void showDialog(String content, String URL,String forced) {
        new UpdateDialog().onCreateDialog(mContext, content, URL,forced).show();
    }

    public void showNotification(String content, String URL) {
        Intent myIntent = new Intent(mContext, DownloadService.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra(Constants.APK_DOWNLOAD_URL, URL);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later notice update the extras of the
        // existing pending intent instead of adding a new one.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int smallIcon = mContext.getApplicationInfo().icon;
        Notification noti = new NotificationCompat.Builder(mContext)
                .setTicker(mContext.getString(R.string.newUpdateAvailable))
                .setContentTitle(mContext.getString(R.string.newUpdateAvailable))
                .setContentText(content)
                .setSmallIcon(smallIcon).setContentIntent(pendingIntent).build();
        // Assigning flags replaces any flags the builder set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, each new update notice replaces the previous one.
        notificationManager.notify(0, noti);
    }

    /**
     * Returns false when there is no connectivity service or no active network; otherwise returns
     * whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isNetworkAvailable = networkInfo.isConnected();
            }
        }
        return isNetworkAvailable;
    }
}
