package com.valronex.locationservicedemo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.valronex.R;

/**
 * Base of the location service: keeps it in the foreground with a notification while a walk is
 * recorded, and stops it when the close broadcast (Utils.getCloseBroadcastIntent) comes.
 */
public class NotiService extends Service {
    private static final int NOTI_ID = 2001;
    private static final String CHANNEL_ID = "walk";

    private BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mCloseReceiver, new IntentFilter(Utils.CLOSE_BROADCAST_INTENT_ACTION_NAME));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 前台提权: the service runs in the foreground, with its notification shown.
     */
    protected void applyNotiKeepMech() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "走村", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_start_walk)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在记录走村轨迹和步数")
                .setOngoing(true)
                .build();
        startForeground(NOTI_ID, notification);
    }

    protected void unApplyNotiKeepMech() {
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        // Wi-Fi held for the fixes is let go with the service.
        LocationStatusManager.getInstance().resetToInit(getApplicationContext());
        super.onDestroy();
    }
}
