/*
 * Home screen with four tabs: selecting a tab on a CommonTabLayout swaps the matching fragment
 * into R.id.frameLayout. On creation it builds the tabs and fragments, then prompts when GPS is
 * off, when no step-counter sensor exists, and when the stored user has an unfinished walk id. It
 * then starts a one-shot AMap location request, and its listener writes the fix into App's static
 * LATITUDE and LONGITUDE. A second back press within two seconds broadcasts a close intent and
 * ends the process. onDestroy stops and releases the location client.
 */
package com.valronex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.socks.library.KLog;
import com.valronex.App;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.jiaoliu.JiaoLiuListFragment;
import com.valronex.locationservicedemo.LocationHelp;
import com.valronex.locationservicedemo.MainActivity;
import com.valronex.locationservicedemo.MainFragment;
import com.valronex.locationservicedemo.Utils;
import com.valronex.rank.RListFragment;
import com.valronex.renshi.RenshiListFragment;

import java.util.ArrayList;

/*主菜单*/
public class MainAct extends BaseAct {

    private static final String TAG = MainAct.class.getSimpleName();
    /**
     * Non-private so the binder class in this package can assign it; it is null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tl_2)
    public CommonTabLayout tl2;
    /**
     * Fragment last shown by startFragmentAdd; null until its first call.
     */
    Fragment current_fragment;
    MaterialSearchView searchView;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show it, since the current time is far past 2000.
     */
    private long firstTime = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index i here pairs with mIconSelectIds[i], mIconUnselectIds[i] and mFragments.get(i), so all
     * four must keep the same order and length.
     */
    private String[] mTitles = {"地图", "民情圈", "脚印", "档案卡"};
    /**
     * Created in initLocation and set to null by destroyLocation; stopLocation uses it without a
     * check, so it only works between those two calls.
     */
    private AMapLocationClient locationClient = null;
    private int[] mIconUnselectIds =
                      { R.drawable.home, R.drawable.mq,
                              R.drawable.ph, R.drawable.rs };
    private int[] mIconSelectIds = { R.drawable.home_on,
                              R.drawable.mq_on, R.drawable.ph_on, R.drawable.rs_on};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        // Binding has to come before initTab, which calls methods on tl2.
        ButterKnife.bind(this);
        // initTab can run before initFragment because its listener reads mFragments only when a
        // tab is tapped, and by then initFragment has filled it.
        initTab();
        initFragment();
        initGPS();
        getSensorManager();
        checkData();
        //初始化gps监听
        initLocation();
        //开始监听
        startLocation();

    }

    /**
     * 检查是否在进行中的走村吧还是结束进行中的走村吧
     */
    public void checkData() {
        // A walk counts as in progress when the stored walk object id is non-null and non-empty; a
        // null or zero-length id shows no dialog.
        boolean hasWalkId=Storage.getUserInfo().getWalkobjid()!=null;
        boolean walkIdNotEmpty=hasWalkId && Storage.getUserInfo().getWalkobjid().length()>0;
        boolean walkInProgress=hasWalkId& walkIdNotEmpty;
        if (walkInProgress){
            // The dialog is not cancelable, so the user has to choose: the positive button ends
            // the walk through LocationHelp.getEndWalk, and the negative one opens MainActivity to
            // continue it.
            new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content("是否继续上次走村")
                    .positiveText("结束")
                    .negativeText("继续")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ToastUtil.with(getBaseContext()).show("结束");
                            LocationHelp locationHelp = new LocationHelp();
                            locationHelp.getEndWalk();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ToastUtil.with(getBaseContext()).show("继续");
                            Intent intent=new Intent(MainAct.this,MainActivity.class);
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * Builds one TabEntity per title with the icons at the same index, then makes a tab select
     * swap mFragments.get(position) into R.id.frameLayout.
     */
    private void initTab() {
        //填充tab数据源
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(
                    new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tl2.setTabData(mTabEntities);
        tl2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // replace removes whatever fragment the container holds, so returning to a tab
                // re-adds its instance and its view is built again.
                transaction.replace(R.id.frameLayout, mFragments.get(position));
                transaction.commit();
            }

            // Reselecting keeps the current fragment; nothing reloads.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Replaces mFragments with the four tab fragments in tab order and adds the first one to
     * R.id.frameLayout.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(MainFragment.newInstance());
        mFragments.add(JiaoLiuListFragment.newInstance());
        mFragments.add(RListFragment.newInstance());
        mFragments.add(RenshiListFragment.newInstance());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameLayout, mFragments.get(0));
        transaction.commit();
    }

    /**
     * 此方法用于加载或显示需要的fragment
     *
     * @param showFragment 跳转至fragment_name
     */
    private void startFragmentAdd(Fragment showFragment) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // Hide/show switching keeps every added fragment alive. When nothing is shown yet, the
        // first block commits and sets current_fragment to the target, so the second block is
        // skipped; this matters because a transaction can be committed only once.
        if (current_fragment == null) {
            fTransaction.add(R.id.frameLayout, showFragment).commit();
            current_fragment = showFragment;
        }
        if (current_fragment != showFragment) { //当前显示的不是目标fragment，则需隐藏当前显示的，显示目标fragment
            if (!showFragment.isAdded()) {    //判断fragment是否已经加载到activity中
                fTransaction.hide(current_fragment).add(R.id.frameLayout, showFragment).commit();
            } else {  //之前使用add方法已加载
                fTransaction.hide(current_fragment).show(showFragment).commit();
            }
            current_fragment = showFragment;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Consumes the back key only when the framework fragment manager has no back stack
        // entries; every other key goes to BaseAct.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && getFragmentManager().getBackStackEntryCount() == 0) {
            exit();
            isHandle = true;
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }

    /**
     * 连点两次退出
     */
    private void exit() {
        // Example: a press at 10 000 ms shows the toast and stores that time; a press at 11 500 ms
        // (1 500 ≤ 2 000) exits, while one at 12 500 ms would show the toast again.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainAct.this, "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            // The close broadcast has to go out before System.exit(0), since nothing runs after
            // that call.
            sendBroadcast(Utils.getCloseBroadcastIntent());
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("main", "main移除监听");
        // Order matters: destroyLocation sets locationClient to null, which stopLocation would
        // then dereference.
        stopLocation();
        destroyLocation();
        super.onDestroy();
    }

    /**
     * GPS信息提示开启
     */
    private void initGPS() {
        // Checks only the GPS provider; if it is off, the dialog's button opens the system
        // location settings screen.
        LocationManager locManager =
                (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则提示开启
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new MaterialDialog.Builder(this)
                    .content("请打开GPS")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            //跳转GPS设置界面
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    })
                    .show();
        }
    }

    /**
     * 判断计步设备传感器
     */
    public void getSensorManager() {
        // Without a step counter the user only gets an informative dialog; onCreate carries on
        // unchanged.
        Sensor sensor = ((SensorManager) getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            new MaterialDialog.Builder(this)
                    .content("您的手机不支持硬件计步")
                    .positiveText("确定")
                    .show();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Requests a one-shot location. The listener also stops the client after the first
        // valid fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(false);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so HTTP applies to every AMapLocationClient in the
        // process, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes repeated calls harmless; clearing the field after onDestroy drops
        // the released client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Null results and results with an error code are neither stored nor stop the client.
        @Override
        public void onLocationChanged(AMapLocation loct) {
            if (null != loct && loct.getErrorCode() == 0) {
                // These are static fields on App, so the fix outlives this activity.
                App.LATITUDE = loct.getLatitude();
                App.LONGITUDE = loct.getLongitude();
                // 停止定位
                stopLocation();
                KLog.d(loct);
            }
        }
    };
}
