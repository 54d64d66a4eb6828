/*
 * Lets the user compose and submit a post: text in neirong1, up to six photos, one or more
 * server-supplied tags, optional person mentions and an optional linked record. onCreate binds the
 * views, sets up the photo grid, loads the tags and requests a single location fix that fills
 * didian, lat and lng. getPerson and getDak receive event-bus events that fill names/ids and
 * bakId. onClick validates the input and, if bakId is set, first posts a record through sendtoDak.
 * It then reads GPS from the first photo on an io thread, which may overwrite the location values,
 * and uploads the form with photos, closing the screen on success.
 */
package com.valronex.jiaoliu;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.socks.library.KLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.adapter.FileAdapter;
import com.valronex.audio.StringUtils;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.model.base.SelectFile;
import com.valronex.navi.NaviUtil;
import com.valronex.org.activity.SelectPersonAct;
import com.valronex.photo.PickerActivity;
import com.valronex.renshi.ListAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewAct extends BaseAct {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.base_lablename)
    TextView baseLablename;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.button_no_camera)
    ImageView buttonNoCamera;
    @Bind(R.id.base_submit_btn)
    Button baseSubmitBtn;
    @Bind(R.id.tags)
    TagFlowLayout tags;
    @Bind(R.id.loc)
    TextView loc;
    @Bind(R.id.neirong1)
    EditText neirong1;
    @Bind(R.id.button_no_camera2)
    ImageView buttonNoCamera2;
    @Bind(R.id.button_no_camera3)
    ImageView buttonNoCamera3;
    @Bind(R.id.base_lablename44)
    TextView baseLablename44;
    /**
     * Address of the latest location fix, later overwritten by getPhotoLocation whenever the first
     * photo has readable GPS; sent as "location".
     */
    private String didian;

    /**
     * Kept as one list object that is cleared and refilled, because this is the list handed to
     * photoAdapter in onCreate.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    FileAdapter photoAdapter;
    /**
     * names and ids are parallel arrays from the latest person selection, names[i] matching
     * ids[i]; both start empty, so onClick's mention loop does nothing until getPerson runs.
     */
    String[] names = new String[]{};
    String[] ids = new String[]{};
    //定位相关
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * String forms of the device fix; they remain null until onLocationChanged runs, and are then
     * sent as null unless the photo's GPS replaces them.
     */
    private String lng;
    private String lat;
    /**
     * Set by getDak and cleared to "" by onViewClicked4; onClick calls sendtoDak only while it is
     * non-empty.
     */
    private String bakId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jiaoliu);
        // Must run before any bound field is touched; it fills the @Bind fields and wires the
        // @OnClick handlers through NewAct$$ViewBinder.
        ButterKnife.bind(this);

        //照片
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The same "1111" string is sent as formid to the picker in the listener below.
        photoAdapter = new FileAdapter(NewAct.this, photoPaths, "1111", true);
        recyclerView.setAdapter(photoAdapter);
        buttonNoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PickerActivity.class);
                intent.putExtra("SHOW_CAMERA", true);//是否显示照相机按钮
                intent.putExtra("MAX_COUNT", 6);//最大选择张数
                intent.putExtra("formid", "1111");
                // Request code 1; onActivityResult replaces photoPaths with the SELECTED_PHOTOS
                // list the picker returns.
                startActivityForResult(intent, 1);
            }
        });

        //TAG
        initToolbar("民情圈");
        // Asynchronous: the tag chips appear only when the response arrives, and until then
        // tagslist is empty.
        getTags();
        //GPS
        initLocation();
        // Depends on initLocation having created locationClient on the line above; with
        // setOnceLocation(true) it asks for a single fix.
        startLocation();

        // Registration lets getDak and getPerson receive events while the screen exists; onDestroy
        // unregisters, so the two calls must stay paired.
        EventUtil.register(this);
    }

    private void getTags() {
        // The request runs on an io thread and its callbacks on the main thread; bindToLifecycle
        // unsubscribes when the activity's lifecycle ends, so onNext never touches views that are
        // gone.
        ApiService.createWithRxAndJson()
                .gettag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " " + "获取tag成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged, with no retry, so the tag area stays empty for
                        // this screen.
                        KLog.d(System.currentTimeMillis() + " " + "获取tag失败 ");
                    }

                    @Override
                    public void onNext(Tag tag) {


                        final LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
                        // tagslist is replaced by the server result, and the same list feeds the
                        // adapter, so the positions TagFlowLayout reports index directly into
                        // tagslist.
                        tagslist = tag.getResult();

                        tags.setAdapter(new TagAdapter<Tag.ResultBean>(
                                tagslist) {

                            @Override
                            public View getView(FlowLayout parent, int position, Tag.ResultBean s) {

                                TextView tv = (TextView) mInflater.inflate(R.layout.item_tongxunlu_bumeng, tags, false);
                                tv.setText(s.getObjname());
                                return tv;
                            }

                        });
                        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // position comes from the adapter built on tagslist, so the lookup
                                // lines up with the chip that was tapped.
                                Tag.ResultBean item = tagslist.get(position);
                                ToastUtil.with(getBaseContext()).show(item.getObjname());

                                return true;
                            }
                        });
                    }
                });
    }

    /**
     * Starts empty so getTagData has a list to index before the tags arrive.
     */
    List<Tag.ResultBean> tagslist = new ArrayList<Tag.ResultBean>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        List<String> photos = null;
        // Request codes 1 and 2 are handled the same way: on RESULT_OK the chosen list replaces
        // photoPaths entirely rather than being appended to it.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
                photoAdapter.notifyDataSetChanged();

            }

        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
                photoAdapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * Turns the selected chip positions into their server ids joined by commas. For example,
     * selected positions {0, 2} over ids "a", "b", "c" give "a,c"; the order follows the Set's
     * iteration order.
     */
    public String getTagData() {
        Set<Integer> positions = tags.getSelectedList();

        ArrayList<String> sids = new ArrayList<>();
        for (Integer i : positions) {
            Tag.ResultBean b = tagslist.get(i);
            sids.add(b.getId());
        }
        return StringUtils.join(sids, ",");
    }

    @OnClick(R.id.base_submit_btn)
    public void onClick() {
        KLog.d(neirong1.getText());
        final Map<String, String> params = new ArrayMap<>();
        String data = neirong1.getText().toString();
        String f = "<span id='%s'>@%s</span>";
        for (int i = 0; i < names.length; i++) {
            // String.replace rewrites every occurrence, so a name mentioned twice gets the span
            // both times.
            if (data.indexOf("@" + names[i]) > -1) {
                data = data.replace("@" + names[i], String.format(f, ids[i], names[i]));
            }
        }
        KLog.d(data);
        params.put("neirong", data);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("location", didian);
        params.put("tag", getTagData());
        params.put("orgid", Storage.getUserInfo().getOrgid());
        //检验
        if (StringUtil.isBlank(neirong1.getText().toString())) {
            ToastUtil.with(getBaseContext()).show("请输入内容");
            return;
        }
        if (photoPaths.isEmpty()) {
            ToastUtil.with(getBaseContext()).show("请选择附件");
            return;
        }
        if (StringUtil.isBlank(getTagData())) {
            ToastUtil.with(getBaseContext()).show("请选择标签");
            return;
        }

        // Not cancelable, so the user cannot act again until onCompleted or onError dismisses it.
        final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
                .content("提交中...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        final List<SelectFile> files = new ArrayList<SelectFile>();


        // All photo paths go into one SelectFile, which getRequestBody sends together with params.
        SelectFile file = new SelectFile(getBaseContext(), "funjian", false);
        file.addFiles(photoPaths);


        files.add(file);


        // The record post is started before the main upload and runs independently; its result
        // affects neither the dialog nor finish().
        if (!TextUtils.isEmpty(bakId)) {
            sendtoDak();
        }

        // Runs on the io thread before the upload is built. photoPaths.get(0) is reached only
        // after the empty check above, and any error is only logged, so submission goes on with
        // the device-location values.
        final Observable.OnSubscribe<String> getL = new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {


                //获取图片的地理位置信息
                try {

                    getPhotoLocation(photoPaths.get(0), params);
                } catch (Exception e) {
                    KLog.d("读取位置信息错误");
                }

                // Emits exactly one item, so flatMap issues exactly one post.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        };

        Observable.create(getL)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {

                        return ApiService.createWithRxString()
                                .post("ext/Jiaoliu?action=create", ApiService.getRequestBody(params, files));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {
                    // Success closes the screen; onError only dismisses the dialog, leaving the
                    // text and photos in place for another attempt.
                    @Override
                    public void onCompleted() {

                        KLog.d(System.currentTimeMillis() + " " + "提交成功 ");
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.d(System.currentTimeMillis() + " " + "提交失败 ");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(String data) {
                        KLog.d(System.currentTimeMillis() + " " + "提交结果 " + data);
                    }
                });
    }

    /**
     * Posts a separate record with the raw text (without mention spans), a fixed type string,
     * fromid set to bakId, and the same photos. The result is only logged, and the subscription is
     * bound to the activity's lifecycle.
     */
    public void sendtoDak() {
        HashMap<String, String> params = new HashMap<>();
        params.put("neirong", neirong1.getText().toString());
        params.put("type", "402890195a83da66015a89024a8e07b1");
        params.put("fromid", bakId);

        final List<SelectFile> files = new ArrayList<SelectFile>();

        SelectFile file = new SelectFile(getBaseContext(), "funjian", false);
        file.addFiles(photoPaths);


        files.add(file);

        ApiService.createWithRxString()
                .post("ext/Record?action=create", ApiService.getRequestBody(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " " + "提交成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " " + "提交失败 ");

                    }

                    @Override
                    public void onNext(String data) {
                        KLog.d(System.currentTimeMillis() + " " + "提交结果 " + data);

                    }
                });
    }

// 声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Does nothing once the loc view field has been cleared; otherwise it copies the fix's
        // address into both the label and didian.
        @Override
        public void onLocationChanged(AMapLocation loct) {
            if (loc != null) {
                String result = loct.getAddress();
                loc.setText(result);
                didian = result;
                // Stored as strings because they go straight into the String-valued params map.
                lng = String.valueOf(loct.getLongitude());
                lat = String.valueOf(loct.getLatitude());
            }
        }
    };


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // The option is applied here and again in startLocation.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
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
        // The null check makes a repeated call harmless, because the first call clears
        // locationClient.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing both references stops the destroyed client from being reused.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location request before destroyLocation releases the client.
        stopLocation();
        destroyLocation();

        EventUtil.unregister(this);
    }

    /**
     * Reads EXIF GPS tags from imagePath and, if both latitude and longitude are present, converts
     * them to decimal degrees and looks up an address through NaviUtil. When that address is
     * accepted, the GPS point is converted to AMap coordinates and lat, lng and location in params
     * are overwritten. Every exception is caught and printed, so a photo without GPS or with
     * unreadable GPS leaves params unchanged.
     */
    public void getPhotoLocation(String imagePath, Map<String, String> params) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);

            String DATETIME = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            String MAKE = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String MODEL = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            String lat = exifInterface
                    .getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lon = exifInterface
                    .getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifInterface
                    .getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRef = exifInterface
                    .getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if (lat != null && lon != null) {
                try {
                    float latitude = convertRationalLatLonToFloat(lat, latRef);
                    float longitude = convertRationalLatLonToFloat(lon, lonRef);
                    didian = NaviUtil.getAddress(getBaseContext(), latitude, longitude);
                    // Only addresses longer than ten characters update params; for shorter ones
                    // didian still holds the short result, but params keeps the device-location
                    // values.
                    if (didian.length() > 10) {
                        //GPS坐标转高德坐标
                        CoordinateConverter converter = new CoordinateConverter(getBaseContext());
                        // CoordType.GPS 待转换坐标类型
                        converter.from(CoordinateConverter.CoordType.GPS);
                        // 待转换坐标点
                        converter.coord(new DPoint(latitude, longitude));
                        // 执行转换操作
                        DPoint desLatLng = converter.convert();

                        params.put("lat", desLatLng.getLatitude() + "");
                        params.put("lng", desLatLng.getLongitude() + "");
                        params.put("location", didian);
                        KLog.d("照片信息", desLatLng.getLongitude() + "," + desLatLng.getLatitude() + didian);


                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将经纬度GPS 格式转成十进制格式
     */
    private static float convertRationalLatLonToFloat(
            String rationalString, String ref) {

        // EXIF stores each coordinate as three "numerator/denominator" values (degrees, minutes,
        // seconds) separated by commas. A malformed number throws NumberFormatException, which
        // getPhotoLocation's inner IllegalArgumentException catch handles.
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        // Example: "31/1,12/1,3000/100" gives 31 + 12/60 + 30/3600 = 31.208333.
        double result = degrees + (minutes / 60) + (seconds / 3600);
        // "S" or "W" makes the value negative; a null ref throws, and the outer catch in
        // getPhotoLocation handles it.
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }


    @OnClick(R.id.button_no_camera2)
    public void onClickSelectP() {
        Intent intent = new Intent(getBaseContext(), SelectPersonAct.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDak(String event) {
        KLog.d(event);
        if (event.startsWith("dak")) {
            bakId = event.substring(3, event.lastIndexOf("~") - 1);
            KLog.d(bakId);
            baseLablename44.setVisibility(View.VISIBLE);
            baseLablename44.setText(event.substring(event.indexOf("~~") + 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPerson(SelectEvent event) {
        KLog.d(event);
        if (event.getStringMap().get("NAME_SELECTED") != null) {
            names = event.getStringMap().get("NAME_SELECTED").split(",");
            ids = event.getStringMap().get("KEY_SELECTED").split(",");
            String mnames="";
            String f="<span id=’%s’>@%s</span>";
            for(int i=0;i<names.length;i++){

            mnames+=  String.format(f, ids[i], names[i]);
            }

            neirong1.append(Html.fromHtml(mnames));

            // Puts the cursor after the appended mentions so typing continues at the end.
            neirong1.setSelection(neirong1.getText().length());
        }
    }

    @OnClick(R.id.button_no_camera3)
    public void onViewClicked() {

        // Opens ListAct for picking a record.
        final Intent intent = new Intent(getBaseContext(), ListAct.class);
        startActivity(intent);


    }

    @OnClick(R.id.base_lablename44)
    public void onViewClicked4() {
        // Hiding the label and clearing bakId makes onClick skip sendtoDak.
        baseLablename44.setVisibility(View.GONE);
        bakId="";
    }
}
