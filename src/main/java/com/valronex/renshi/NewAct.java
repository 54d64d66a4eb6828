/*
 * Lets the user fill in a card with free text containing @-mentions, a name, a contact number, a
 * type picked from a spinner and at least one photo, then sends it through the card save call. A
 * single location fix, started in onCreate, fills the address TextView and the didian, lng and lat
 * fields. At submit time, GPS tags in the first photo's EXIF, when present, replace those values
 * in the request. The person picker answers through getPerson, which fills the parallel names and
 * ids arrays that onClick uses to turn each "@name" into a span carrying the id. onDestroy stops
 * and releases the location client and unregisters from the event bus.
 */
package com.valronex.renshi;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.adapter.FileAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    @Bind(R.id.loc)
    TextView loc;
    @Bind(R.id.neirong1)
    EditText neirong1;
    @Bind(R.id.base_field)
    EditText baseField;
    @Bind(R.id.base_field_leixing)
    Spinner baseFieldLeixing;
    @Bind(R.id.base_field_haoma)
    EditText baseFieldHaoma;

    /**
     * photoPaths is cleared and refilled in place, never reassigned, and the adapter is notified
     * after each change.
     */
    FileAdapter photoAdapter;
    ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Parallel arrays: names[i] belongs to ids[i]. They start empty, so onClick replaces nothing
     * until a person is picked, and each getPerson call replaces both arrays.
     */
    String[] names = {};
    String[] ids = {};

    /**
     * Written by the location listener. If no fix has arrived by submit time they are still null
     * and go into params as null, unless photo EXIF replaces them.
     */
    private String didian;
    private String lng;
    private String lat;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    List<Tag.ResultBean> tagslist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_renshi);
        ButterKnife.bind(this);
        //附件
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter = new FileAdapter(this, photoPaths, "1111", true);
        recyclerView.setAdapter(photoAdapter);

        buttonNoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAct.this.getBaseContext(), PickerActivity.class);
                // Allows at most 6 photos; request code 1 selects the matching branch in
                // onActivityResult.
                intent.putExtra(PickerActivity.MAX_COUNT, 6);
                intent.putExtra(PickerActivity.SHOW_CAMERA, true);
                intent.putExtra("formid", "1111");
                startActivityForResult(intent, 1);
            }
        });

        // @people: the person picker answers with a SelectEvent (getPerson)
        findViewById(R.id.button_no_camera2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), SelectPersonAct.class));
            }
        });
        initToolbar("档案卡");
        initLocation();
        startLocation();
        // Registration is what lets getPerson receive SelectEvent; onDestroy undoes it.
        EventUtil.register(this);
        //类型
        getType();
    }

    /**
     * The spinner shows update_type, while onClick reads update_type_data at the same position, so
     * the two arrays must keep the same order and length.
     */
    public void getType(){
        //类型
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.update_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baseFieldLeixing.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> photos = null;
        // Request code 1 replaces the whole selection: the old list is cleared even when no list
        // came back, and the adapter is always refreshed.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PickerActivity.SELECTED_PHOTOS);
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // Request code 2 also clears the list, but refreshes the adapter only when a list came
        // back.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PickerActivity.SELECTED_PHOTOS);
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.base_submit_btn)
    public void onClick() {
        KLog.d(neirong1.getText());
        // params is filled before the checks below; if a check fails the map is simply dropped.
        final Map<String, String> params = new ArrayMap<>();
        String data = neirong1.getText().toString();
        String f = "<span id='%s'>@%s</span>";
        // Example: names {"X"}, ids {"7"} and text "hi @X" become "hi <span id='7'>@X</span>";
        // replace changes every occurrence of "@X".
        for (int i = 0; i < names.length; i++) {
            if (data.indexOf("@" + names[i]) > -1) {
                data = data.replace("@" + names[i], String.format(f, ids[i], names[i]));
            }
        }
        KLog.d(data);
        params.put("profile", data);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("location", didian);
        params.put("lianxihaoma",baseFieldHaoma.getText().toString());
        params.put("name",baseField.getText().toString());
        // An ArrayAdapter's item id is its position, so picking entry 2 of update_type sends entry
        // 2 of update_type_data.
        params.put("type",getBaseContext().getResources().getStringArray(R.array.update_type_data)[(int)baseFieldLeixing.getSelectedItemId()]);
        params.put("orgid", Storage.getUserInfo().getOrgid());
        // Blank text or no photo shows a toast and sends nothing.
        if (StringUtil.isBlank(neirong1.getText().toString())) {
            ToastUtil.with(getBaseContext()).show("请输入内容");
        } else if (photoPaths.isEmpty()) {
          ToastUtil.with(getBaseContext()).show("请选择附件");
        } else {
            final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
                    .content("提交中...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            // All picked photos go into one SelectFile, the only entry in files.
            final List<SelectFile> files = new ArrayList<>();
            SelectFile file = new SelectFile(getBaseContext(), "photo", false);
            file.addFiles(photoPaths);
            files.add(file);

            Observable.OnSubscribe<String> readPhotoLocation = new Observable.OnSubscribe<String>(){
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // get(0) cannot fail because an empty list was rejected above. Only the
                        // first photo is read, and it may overwrite lat, lng and location in
                        // params.
                        getPhotoLocation(photoPaths.get(0), params);
                    } catch (Exception e) {
                        KLog.d("读取位置信息错误");
                    }
                    // Emits even when reading failed, so the post always follows with whatever
                    // params hold at that point.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            };

            // The EXIF read and the post run on io threads, and results come back on the main
            // thread, where the dialog and finish are touched. The first subscribeOn fixes the
            // thread the source runs on.
            Observable.create(readPhotoLocation)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String o) {
                            // Because flatMap waits for the source's item, the post starts only
                            // after the EXIF step has finished changing params.
                            return ApiService.createWithRxString().post("/ext/card?action=save", ApiService.getRequestBody(params, files));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(String data) {
                            KLog.d("" + System.currentTimeMillis() + " 提交结果 " + data);
                        }

                        @Override
                        public void onCompleted() {
                            // The response body is only logged in onNext and not checked;
                            // completion alone closes the dialog and leaves the screen.
                            KLog.d("" + System.currentTimeMillis() + " 提交成功 ");
                            loadingDialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the activity stays open with its input intact, so the
                            // user can submit again.
                            KLog.d("" + System.currentTimeMillis() + " 提交失败 ");
                            loadingDialog.dismiss();
                            ToastUtil.with(getBaseContext()).show("提交失败，请稍后");
                        }
                    });
        }
    }
    // 异步定位--------------------------
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loct) {
            // Skips the update when the address TextView is not bound or the fix failed.
            if (null != loc && loct.getErrorCode() == 0) {
                String result=loct.getAddress();
                loc.setText(result);
                didian=result;
                lng = String.valueOf(loct.getLongitude());
                lat = String.valueOf(loct.getLatitude());
            }
        }
    };

   /*****LOCATION*****/
    /**
     * 初始化定位
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(30000);  //定位请求超时时间
        mOption.setInterval(2000);         //连续定位的时间间隔
        mOption.setNeedAddress(true);      //地址信息
        // Set to a single fix, so the listener normally fills the location once per start.
        mOption.setOnceLocation(true);                    //单次定位
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it affects every client in the process, not just this
        // option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 定位协议-http/https
        mOption.setLocationCacheEnable(true);            //是否启用缓存
        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation(){
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopLocation must come first, because destroyLocation sets locationClient to null.
        stopLocation();
        destroyLocation();
        EventUtil.unregister(this);
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation(){
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 获取照片的位置信息
     */
    public void getPhotoLocation(String imagePath,Map<String,String> params) {
        // Acts only when both GPS latitude and longitude tags exist. It converts them to decimal
        // degrees and looks up the address with these raw GPS values. It then converts the point
        // from the GPS system to the location SDK's coordinate type and writes the converted lat
        // and lng, plus the address, into params. An exception before those puts leaves params
        // unchanged.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 这里获取的格式为 度分秒,例如 ：1/1,30/1,9874/137
            String data = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            //获取具体参数
            String latData = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngData = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (latData != null && lngData != null) {
                try {
                    // A missing ref tag makes the converter throw NullPointerException, which the
                    // inner catch does not handle, so it reaches the outer catch.
                    float lat = convertRationalLatLonToFloat(latData, latRef);
                    float lng = convertRationalLatLonToFloat(lngData, lngRef);
                    didian = NaviUtil.getAddress(getBaseContext(), lat, lng);
                    CoordinateConverter converter = new CoordinateConverter(getBaseContext());
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new DPoint(lat, lng));
                    DPoint desLatLng = converter.convert();
                    params.put("lat", desLatLng.getLatitude()+"");
                    params.put("lng", desLatLng.getLongitude()+"");
                    params.put("location", didian);
                    KLog.d("照片信息", desLatLng.getLongitude() + "," + desLatLng.getLatitude() + didian);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts an EXIF degrees/minutes/seconds rational string to decimal degrees. Example:
     * "30/1,15/1,36/1" with "N" gives 30 + 15/60 + 36/3600 = 30.26, and with "S" or "W" it gives
     * -30.26. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a zero denominator
     * yields Infinity or NaN, since this is double division.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {
        String[] parts = rationalString.split(",");
        String[] pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());

        double result = (minutes / 60.0) + degrees + (seconds / 3600.0);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

    /**
     * 选择联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPerson(SelectEvent event) {
        KLog.d(event);
        // KEY_SELECTED is read only when names were sent; both are split on commas, so the i-th
        // name pairs with the i-th id.
        if (event.getStringMap().get("NAME_SELECTED") != null) {
            names = event.getStringMap().get("NAME_SELECTED").split(",");
            ids = event.getStringMap().get("KEY_SELECTED").split(",");
            String mnames = "";
            String f = "<span id=’%s’>@%s</span>";
            for (int i = 0; i < names.length; i++) {
                mnames += String.format(f, ids[i], names[i]);
            }
            // Html.fromHtml removes the span tags, so the field shows plain "@name" for each pick;
            // onClick rebuilds the spans from names and ids when submitting. The cursor is then
            // moved to the end.
            neirong1.append(Html.fromHtml(mnames));
            neirong1.setSelection(neirong1.getText().length());
        }
    }
}
