/*
 * Background service that runs periodic location, step counting and geofences together and feeds
 * their results to LocationHelp. onStartCommand calls applyNotiKeepMech, optionally enables the
 * Wi-Fi delegate, starts 30-second high-accuracy locating, registers the step counter and fence
 * client, and then fetches the fence list whose entries createFence adds. Each location callback
 * broadcasts a display bundle, caches error-free fixes in App and uploads them. Fence broadcasts
 * keep inFence current, and step-sensor deltas are saved against it. onDestroy stops locating and
 * fences, posts the end record through help.sendEnd and unregisters the sensor and receiver.
 */
package com.valronex.locationservicedemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.socks.library.KLog;
import com.valronex.App;
import com.valronex.interfaces.ApiService;
import com.valronex.locationservicedemo.model.Fence;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class LocationService extends NotiService implements SensorEventListener,
		GeoFenceListener {
	/**
	 * Used both in the receiver's filter and for fenceClient's pending intent, so fence events
	 * arrive at mGeoFenceReceiver.
	 */
	public static final String GEOFENCE_BROADCAST_ACTION = "com.valronex.geofence.round";

	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Number of location callbacks since the service was created, counting null results; shown in
	 * the display broadcast.
	 */
	private int locationCount;

	SensorManager mSensorManager;
	Sensor mStepCounterSensor;
	private GeoFenceClient fenceClient = null;
	/**
	 * Last cumulative step-counter value. 0 means no baseline yet, so the next reading only seeds
	 * it.
	 */
	private long lastcount = 0;
	//当前用户在某个围栏内
	private Map<String, Boolean> inFence = new ArrayMap<>();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		applyNotiKeepMech();//进行前台提权

		// mIsWifiCloseable is set only here, so the delegate gets locate results only when
		// isUseful was true at start.
		if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
			mIsWifiCloseable = true;
			mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
		}
		// startLocation's stopLocation runs while fenceClient is still the previous client,
		// removing its fences. startFence then creates a new client, and getFence's asynchronous
		// result adds fences to it.
		startLocation();
		startStep();
		startFence();
		getFence();
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}




	@Override
	public void onDestroy() {
		// sendEnd builds its end record from the cached App.LATITUDE and App.LONGITUDE, so the
		// last good fix becomes the end position.
		unApplyNotiKeepMech();
		//定位停止
		stopLocation();
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		//发送采集停止
		help.sendEnd();
		//计步器停止
		mSensorManager.unregisterListener(this, mStepCounterSensor);
		// unregisterReceiver throws if the receiver is not registered; the error is ignored so
		// super.onDestroy still runs.
		try {
			unregisterReceiver(mGeoFenceReceiver);
		} catch (Throwable e) {

		}
		super.onDestroy();
	}

	private IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseDelegate();
	private boolean mIsWifiCloseable = false;

	void startLocation() {
		// Stops any running session first; the client is reused and only the option object is
		// rebuilt.
		stopLocation();
		if (null == mLocationClient) {
			mLocationClient = new AMapLocationClient(this.getApplicationContext());
		}
		// Continuous, GPS-first locating every 30 s (1000 * 30 ms) without address lookup.
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否只定位一次,默认为false
		mLocationOption.setOnceLocation(false);

		// 设置是否优先返回GPS定位结果
		mLocationOption.setGpsFirst(true);

		// 设置定位间隔,单位毫秒,默认为2000ms
		mLocationOption.setInterval(1000 * 30);
		//地址信息
		mLocationOption.setNeedAddress(false);

		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);

		mLocationClient.setLocationListener(locationListener);

		// 启动定位
		mLocationClient.startLocation();
	}

	/**
	 * The step counter reports a running total, so onSensorChanged turns readings into deltas
	 * against lastcount.
	 */
	void startStep() {
		//获取传感器管理器的实例
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Devices without TYPE_STEP_COUNTER get no step tracking, and mStepCounterSensor stays
		// null.
		if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			//获取计步传感器实例
			mStepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			//为计步传感器添加监听事件
			mSensorManager.registerListener(this, mStepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Creates a new client on every call. The receiver also listens for CONNECTIVITY_ACTION, but
	 * onReceive ignores any action other than the fence one.
	 */
	void startFence() {
		// 获取GeoFenceClient实例
		fenceClient = new GeoFenceClient(getApplicationContext());
		// 创建回调监听
		fenceClient.setGeoFenceListener(this);

		// 注册接收广播
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(GEOFENCE_BROADCAST_ACTION);

		registerReceiver(mGeoFenceReceiver, filter);

		// 设置发送广播的action (可选，广播设置为非必填项，如果不设置将无法接受围栏触发行为)
		fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
		// 设置希望侦测的围栏触发行为：进入、离开、停留
		fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN
				| GeoFenceClient.GEOFENCE_OUT
				| GeoFenceClient.GEOFENCE_STAYED);
	}

	/**
	 * Besides stopping location updates, removes every fence from fenceClient; a restart must add
	 * them again.
	 */
	void stopLocation() {
		// 停止定位
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
		if (fenceClient != null) {
			fenceClient.removeGeoFence();
		}
	}

	/**
	 * One helper for the service's lifetime; its userId and countsteps persist across callbacks.
	 */
	LocationHelp help = new LocationHelp();

	//-----------------------------------------------------定位回调
	AMapLocationListener locationListener = new AMapLocationListener() {

		// The display broadcast and upload always run first. The Wi-Fi delegate is told only when
		// it is enabled and the location is not null.
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {

			//发给MAinActivity显示位置：步数：时间：
			sendLocationBroadcast(aMapLocation);

			//规定时间间隔是否可以进行wifi
			if (mIsWifiCloseable && aMapLocation != null) {
				// Error code 0 reports success with mobile-network availability; any other code
				// reports failure with that code and Wi-Fi connectivity.
				if (aMapLocation.getErrorCode() == 0) {
					mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(),
							PowerManagerUtil.getInstance().
									isScreenOn(getApplicationContext()),
							NetUtil.getInstance().isMobileAva(getApplicationContext()));
				} else {
					mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(),
							aMapLocation.getErrorCode(),
							PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
							NetUtil.getInstance().isWifiCon(getApplicationContext()));
				}
			}

		}

		private void sendLocationBroadcast(AMapLocation location) {
			// Incremented before the null check, so failed callbacks are counted too.
			locationCount++;
			Bundle bundle = new Bundle();
			Intent mIntent;
			long callBackTime = System.currentTimeMillis();
			// 定位信息
			StringBuffer sb = new StringBuffer();
			sb.append("定位完成" + " 第" + locationCount + "次\n");
			sb.append("回调时间: " + Utils.formatUTC(callBackTime, null)
					+ "\n");
			if (null == location) {
				sb.append("定位失败：" + "location is null!!!!!!!");
				bundle.putInt("error", -1);
			} else {

				sb.append(Utils.getLocationStr(location));
				bundle.putInt("error", location.getErrorCode());
				bundle.putString("time",
						Utils.formatUTC(callBackTime, null));
				// The bundle carries the two day tallies as floats, read from the Step table at
				// broadcast time.
				bundle.putInt("count", locationCount);
				bundle.putDouble("longitude", location.getLongitude());
				bundle.putDouble("Latitude", location.getLatitude());

				//步数
				bundle.putFloat("step", help.getStepCount());
				//累加步数
				bundle.putFloat("coutstep", help.getAllStepCount());

				//定位信息发送显示
				mIntent = new Intent(MainActivity.RECEIVER_ACTION);
				mIntent.putExtras(bundle);
				// Only a fix without error is cached and uploaded. These cached values become the
				// end record's position.
				if (location.getErrorCode() == 0) {
					App.LONGITUDE = location.getLongitude();
					App.LATITUDE = location.getLatitude();
				}
				// Sent for every non-null location, including ones with an error code.
				sendBroadcast(mIntent);
				//定位发送采集
				if (location.getErrorCode() == 0) {
					// Only error-free fixes produce a track point and a step upload.
					help.sendSetpInfo(location);
				}
			}

		}

	};

	/**
	 * Works out deltas from the running total. For example, readings 5000 then 5020 save 20 steps.
	 * A first reading only sets the baseline, and a reading of 0 leaves no baseline, so the next
	 * reading is not saved either.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		//步数
		long count = (long) event.values[0];
		KLog.d("步数 " + (count - lastcount));
		if (lastcount != 0) {
			//保存步数
			help.setStepCount(inFence, count - lastcount);
		}
		lastcount = count;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}


	/**
	 * Tracks each fence by the status in the broadcast, not by the triggering action. IN and
	 * STAYED store true, while OUT and LOCFAIL store false. Keys are customIds, which createFence
	 * sets from the fence ids, and entries are never removed.
	 */
	private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收广播
			if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
				Bundle bundle = intent.getExtras();
				String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
				String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
				//status标识的是当前的围栏状态，不是围栏行为
				// 1:进入电子围栏 2:离开电子围栏
				int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
				StringBuffer sb = new StringBuffer();
				switch (status) {
					case GeoFence.STATUS_LOCFAIL:
						sb.append("定位失败");
						inFence.put(customId, false);
						break;
					case GeoFence.STATUS_IN:
						sb.append("进入围栏 ");
						inFence.put(customId, true);
						break;
					case GeoFence.STATUS_OUT:
						sb.append("离开围栏 ");
						inFence.put(customId, false);
						break;
					case GeoFence.STATUS_STAYED:
						sb.append("停留在围栏内 ");
						inFence.put(customId, true);
						break;
					default:
						break;
				}
				// Location-failure logs omit the ids; a null customId is left out of the log text.
				if (status != GeoFence.STATUS_LOCFAIL) {
					if (!TextUtils.isEmpty(customId)) {
						sb.append(" customId: " + customId);
					}
					sb.append(" fenceId: " + fenceId);
				}
				String str = sb.toString();
				KLog.d(str);

			}
		}
	};

	/**
	 * A failed creation broadcasts its customId to FENCE_RECEIVER_ACTION; success is only logged.
	 */
	@Override
	public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customId) {
		KLog.d("创建电子围栏结果" + errorCode + ":0");
		//错误码参照com.amap.api.fence.GeoFence
		if (errorCode != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("customId", customId);
			Intent mIntent = new Intent(MainFragment.FENCE_RECEIVER_ACTION);
			mIntent.putExtras(bundle);
			sendBroadcast(mIntent);
		}
	}

	private void getFence() {
		ApiService.createWithRxAndJson()
				.getMylistFence()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Fence>() {
					@Override
					public void onCompleted() {
						KLog.d(System.currentTimeMillis() + " 获取电子围栏成功 ");
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.d(e + " 获取电子围栏失败 ");
					}

					@Override
					public void onNext(Fence data) {
						// Runs on the main thread because of observeOn, so fences are added to the
						// fenceClient created by startFence.
						createFence(data);
						KLog.d(System.currentTimeMillis() + data.toString());
					}
				});
	}

	/**
	 * Two fixed type identifiers select a round fence (center and radius parsed from strings) or a
	 * polygon built by getPathFromString; any other type is skipped. Each fence's id becomes the
	 * customId that keys inFence.
	 */
	private void createFence(Fence data) {
		for (Fence.ResultBean f : data.getResult()) {
			if (f.getType().equals("4028908b59959c0e0159b00eaa9900e6")) {
				//圆形围栏
				DPoint centerPoint = new DPoint(Double.valueOf(f.getCenterlat()), Double.valueOf(f.getCenterlng()));
				Float fenceRadius = Float.parseFloat(f.getRadius());
				fenceClient.addGeoFence(centerPoint, fenceRadius, f.getId());
			} else if (f.getType().equals("4028908b59959c0e0159b00ee42d00e7")) {
				//多边形围栏
				fenceClient.addGeoFence(f.getPathFromString(), f.getId());
			}
		}

	}


}
