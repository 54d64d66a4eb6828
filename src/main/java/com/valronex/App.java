package com.valronex;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valronex.greendao.gen.DaoMaster;
import com.valronex.greendao.gen.DaoSession;
import com.valronex.greendao.gen.SetpInfoDao;
import com.valronex.greendao.gen.StepDao;
import com.valronex.locationservicedemo.model.Fence;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: the last known position, the walk's fences and fence states, and the local
 * walk database (steps and track points).
 */
public class App extends Application {
    private static App instance;
    public static double LATITUDE;
    public static double LONGITUDE;
    // Fence id -> whether the walker is inside it, written by the geofence receiver.
    public Map<String, Boolean> inFence = new HashMap<>();
    // Fence id -> fence, filled when the fences are drawn.
    public Map<String, Fence.ResultBean> fences = new HashMap<>();
    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "walk-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public StepDao getStepDao() {
        return daoSession.getStepDao();
    }

    public SetpInfoDao getSetpInfoDao() {
        return daoSession.getSetpInfoDao();
    }

    // True when the device has a connected network.
    public static boolean isConnectNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
