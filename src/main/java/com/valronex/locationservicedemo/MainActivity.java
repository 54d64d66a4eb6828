/*
 * Shows a map screen that starts LocationService, listens for two kinds of broadcasts, and draws
 * the current position and the organisation's fences on an AMap map. Location broadcasts carry
 * step counts and coordinates, which update the text views, the shared App coordinates and a
 * single moving marker. Fence broadcasts record in App.inFence whether the user is inside each
 * fence, and show the fence's status and name. Fence shapes are fetched from the server in
 * onCreate, stored in App.fences by id and drawn as circles or polygons. The map view depends on
 * the activity forwarding its lifecycle callbacks.
 */
package com.valronex.locationservicedemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.fence.GeoFence;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.socks.library.KLog;
import com.valronex.App;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.activity.base.HybridActivity;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.TimeUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.locationservicedemo.model.Fence;

import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseAct {


    @Bind(R.id.myFAB)
    FloatingActionButton myFAB;
    @Bind(R.id.tv_result)
    TextView tvResult;
    private MapView mapView;
    private Marker marker;
    @Bind(R.id.tv_result_s)
    TextView tvResultS;
    @Bind(R.id.tv_result_wl)
    TextView tvResultWl;
    /**
     * The location service must broadcast with this exact action string for
     * locationChangeBroadcastReceiver to handle the intent.
     */
    public static final String RECEIVER_ACTION = "MainActivity_location_in_background";
    private AMap aMap;
    /**
     * 用于接收位置服务返回的位置
     */
    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_ACTION)) {
                //服务在后台传过来的广播
                Bundle bundle = intent.getExtras();
                KLog.d(bundle);
                // Step values arrive as floats and are cast to int, which truncates, so 12.9 shows
                // as 12.
                float step = bundle.getFloat("step");
                tvResult.setText("有效步数:" + ((int) step));
                float coutstep = bundle.getFloat("coutstep");
                tvResultS.setText(" 总步数:" + ((int) coutstep));

                int error = bundle.getInt("error");//错误标志，0 表示无错误
                if (error == 0) {
                    // The keys must match the sender's exactly, including the capital L in
                    // Latitude; getDouble returns 0.0 for a missing key.
                    Double longitude = bundle.getDouble("longitude");
                    Double latitude = bundle.getDouble("Latitude");
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Copies the fix into App's static fields, which are shared beyond this
                    // activity.
                    App.LONGITUDE = longitude;
                    App.LATITUDE = latitude;
                    // Removing the previous marker first keeps exactly one position marker on the
                    // map.
                    if (marker != null) marker.remove();
                    marker = aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_start_walk)));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

                }
            }
        }
    };

    /**
     * 电子围栏通知广播
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The registered filter also admits connectivity-change broadcasts, and this check
            // makes the receiver ignore them.
            if (intent.getAction().equals(LocationService.GEOFENCE_BROADCAST_ACTION)) {
                //返回值
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID); // 返回自定义的针对地理围栏的标识符自定义参数
                String fenceid = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);//返回fenceid
                int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS); // 返回围栏状态
                StringBuffer sb = new StringBuffer();
                // Each status updates App.inFence for the fence's custom id: in or stayed sets
                // true, and out or location failure sets false. Any other status leaves the map
                // untouched and the status text empty.
                switch (status) {
                    case GeoFence.STATUS_IN:
                        sb.append("进入围栏 ");
                        App.getInstance().inFence.put(customId, true);
                        break;
                    case GeoFence.STATUS_OUT:
                        sb.append("离开围栏 ");
                        App.getInstance().inFence.put(customId, false);
                        break;
                    case GeoFence.STATUS_STAYED:
                        sb.append("停留在围栏内 ");
                        App.getInstance().inFence.put(customId, true);
                        break;
                    case GeoFence.STATUS_LOCFAIL:
                        sb.append("定位失败");
                        App.getInstance().inFence.put(customId, false);
                    default:
                        break;
                }
                // For every status except location failure, a non-empty custom id appends the
                // string form of the entry createFence stored under that id, followed by the id in
                // brackets. For example, status in with id a gives "进入围栏 ", then the entry, then
                // "(a)".
                if (status != GeoFence.STATUS_LOCFAIL) {
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append(App.getInstance().fences.get(customId) + "(" + customId +
                                ")");
                    }
                }
                String result = sb.toString();

                // Only the latest fence event stays on screen.
                tvResultWl.setText(result);
                KLog.d(result);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the receivers are registered, because both receivers write to
        // the bound text views.
        ButterKnife.bind(this);
        tvResult = (TextView) findViewById(R.id.tv_result);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.RECEIVER_ACTION);
        registerReceiver(locationChangeBroadcastReceiver,intentFilter);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //自定义广播
        filter.addAction(LocationService.GEOFENCE_BROADCAST_ACTION);
        registerReceiver(mGeoFenceReceiver, filter);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap is called, and aMap must exist
        // before getFence, whose results are drawn on it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        init();

        getFence();
        initToolbar("走村");
        LocationHelp.getWalkId();

        // The service is started last, after both receivers are registered, so its broadcasts have
        // somewhere to land from the start.
        startLocationService();

    }

    @Override
    protected void onDestroy() {
        if (locationChangeBroadcastReceiver != null)
            unregisterReceiver(locationChangeBroadcastReceiver);
        if (mGeoFenceReceiver != null) {
            unregisterReceiver(mGeoFenceReceiver);
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * These callbacks forward each lifecycle step to the map view so that it can pause, resume and
     * keep its state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public void startService(View v) {
        LocationStatusManager.getInstance().resetToInit(getApplicationContext());
    }

    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);

        getApplicationContext().startService(intent);
    }

    private void stopLocationService() {

        sendBroadcast(Utils.getCloseBroadcastIntent());

    }


    /**
     * 获得电子围栏信息
     */
    private void getFence() {

        // The request runs on an I/O thread and delivers on the main thread, because onNext opens
        // a dialog and draws on the map. bindToLifecycle from BaseAct ties the subscription to
        // this activity's lifecycle.
        ApiService.createWithRxAndJson().getMylistFence()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Fence>bindToLifecycle())
                .subscribe(new Subscriber<Fence>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取电子围栏地图成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the user sees no dialog and no fences
                        // are drawn.
                        e.printStackTrace();
                        KLog.d(e + " 获取电子围栏地图失败 ");
                    }

                    @Override
                    public void onNext(Fence data) {

                        // A null response, a null result list or an empty list all lead to the
                        // same dialog naming the user's organisation, and nothing is drawn.
                        if (data == null || data.getResult() == null || data.getResult().isEmpty()) {
                            new MaterialDialog.Builder(MainActivity.this)
                                    .content("没有" + Storage.getUserInfo().
                                            getOrgNameFromJson() + "围栏信息，请联系管理员")
                                    .positiveText("确定")
                                    .show();


                        } else {
                            createFence(data);
                        }
                        KLog.d(System.currentTimeMillis() + String.valueOf(data));
                    }
                });
    }

    /**
     * 创建围栏
     */
    private void createFence(Fence data) {

        try {
            // Each fence is stored in App.fences under its id before its type is checked, so
            // mGeoFenceReceiver can name it. The type is compared with two fixed identifiers: the
            // first draws a circle and the second a polygon, while any other type is stored but
            // not drawn.
            for (Fence.ResultBean f : data.getResult()) {
                App.getInstance().fences.put(f.getId(), f);
                // 圆形围栏
                if (f.getType().equals("4028908b59959c0e0159b00eaa9900e6")) {
                    KLog.d(f.getCenterlat() + "," + f.getCenterlng());
                    // Centre and radius arrive as strings. A value that does not parse throws
                    // NumberFormatException, which is caught below and also ends the loop, so
                    // later fences are neither stored nor drawn.
                    LatLng centerPoint = new LatLng(Double.valueOf(f.getCenterlat()), Double.valueOf(f.getCenterlng()));
                    Float fenceRadius = Float.parseFloat(f.getRadius());
                    // Example: a radius of "150" becomes 150f, and the fill argb(50, 1, 1, 1) is
                    // near-black at about 20% opacity (50 of 255).
                    aMap.addCircle(new CircleOptions().center(centerPoint)
                            .radius(fenceRadius).strokeColor(getResources().getColor(R.color.colorPrimary))
                            .fillColor(Color.argb(50, 1, 1, 1)));
                } else if (f.getType().equals("4028908b59959c0e0159b00ee42d00e7")) {
                    // 多边形围栏
                    KLog.d(f.getLatLngs());
                    PolygonOptions polygonOption = new PolygonOptions();
                    polygonOption.addAll(f.getLatLngs());
                    // Polygons use the points from getLatLngs with stroke width 15 and the same
                    // translucent fill as circles.
                    polygonOption.strokeWidth(15)
                            .strokeColor(getResources().getColor(R.color.colorPrimary))
                            .fillColor(Color.argb(50, 1, 1, 1));
                    aMap.addPolygon(polygonOption);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("获取围栏信息失败");
        }


    }

    private void init() {
    }


    @OnClick(R.id.myFAB)
    public void onClick() {
        // Sends the same close intent from Utils that stopLocationService sends, then finishes the
        // activity.
        sendBroadcast(Utils.getCloseBroadcastIntent());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_zoucun, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Both items open HybridActivity and pass the page address in the processid extra.
            case R.id.action_b: {
                Intent intent = new Intent(getBaseContext(),
                        HybridActivity.class);
                //传递要请求的url地址
                intent.putExtra("processid", "http://sz.host.example:8086//step/userchart.jsp");
                startActivity(intent);
                break;
            }
            case R.id.action_c: {
                Intent intent = new Intent(getBaseContext(),
                        HybridActivity.class);

                // The track page gets the stored user id and today's date, as formatted by
                // TimeUtil, appended as the id and d query parameters.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                String myDate = TimeUtil.getDateByStrTo(calendar.getTime());
                String userid = Storage.getUserInfo().getUserid();

                intent.putExtra("processid",
                        "http://sz.host.example:8086//map/track.jsp?id=" + userid + "&d=" + myDate);

                startActivity(intent);

                break;
            }
            default:
                break;
        }

        // Handled items still go on to the base class, so its own handling of the item runs as
        // well.
        return super.onOptionsItemSelected(item);
    }

}
