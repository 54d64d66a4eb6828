/*
 * Screen for posting a new status entry made of text plus up to six picked photos, tied to the
 * record id passed in as "fromid". Photo picks come back through onActivityResult, which refills a
 * list that the grid adapter also displays. The submit handler checks the input, then posts the
 * text and photos as one multipart request and closes the screen once it completes. Location
 * helpers set up an AMap client whose listener stores an address, longitude and latitude.
 */
package com.valronex.renshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.adapter.FileAdapter;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.model.base.SelectFile;
import com.valronex.photo.PickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.helper.StringUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewConnetAct extends BaseAct{

    FileAdapter photoAdapter;
    /**
     * This same list instance is given to the adapter in onCreate. It is cleared and refilled in
     * place, never replaced.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.button_no_camera)
    ImageView buttonNoCamera;
    @Bind(R.id.base_lablename)
    TextView baseLablename;
    @Bind(R.id.base_submit_btn)
    Button baseSubmitBtn;
    @Bind(R.id.loc)
    TextView loc;
    @Bind(R.id.neirong1)
    EditText neirong1;
    List<Tag.ResultBean> tagslist = new ArrayList<>();
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //定位参数
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Address text from the most recent location fix, written by locationListener. lng and lat
     * hold the coordinates as strings.
     */
    private String didian;
    private String lng;
    private String lat;
    /**
     * Comes from the "fromid" intent extra and is sent unchanged as the fromid parameter. It is
     * null if the extra was not supplied.
     */
    private String fromid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jinkuang);
        // Must follow setContentView, because binding looks the views up in the content layout.
        ButterKnife.bind(this);
        fromid = getIntent().getStringExtra("fromid");

        // The photo grid uses three columns and scrolls vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        // The "1111" tag is the same value sent as "formid" to the picker below.
        photoAdapter = new FileAdapter(this, photoPaths, "1111",true);
        recyclerView.setAdapter(photoAdapter);

        buttonNoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), PickerActivity.class);
                // The picker allows up to 6 photos and offers the camera. Request code 1 sends its
                // result to the first branch of onActivityResult.
                intent.putExtra(PickerActivity.MAX_COUNT, 6);
                intent.putExtra(PickerActivity.SHOW_CAMERA, true);
                intent.putExtra("formid", "1111");
                startActivityForResult(intent, 1);
            }
        });
        initToolbar("添加近况");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns here and leaves the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Each pick replaces the whole selection rather than adding to it. If the result carries
        // no list, the selection ends up empty and the grid is still refreshed.
        if (requestCode == 1) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PickerActivity.SELECTED_PHOTOS);
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // Same as code 1, except the grid is refreshed only when a list came back. A null list
        // clears photoPaths without a notify.
        if (requestCode == 2) {
            List<String> photos = null;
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
        // Params are built before validation, but they are only used when both checks pass.
        HashMap<String, String> params = new HashMap<>();
        params.put("neirong",neirong1.getText().toString());
        // The type value is a fixed constant sent with every submission.
        params.put("type","402890195a83da66015a89024a8e07b1");
        params.put("fromid",fromid);
        // Checks run in order: blank text first, then no photos. jsoup's isBlank treats
        // whitespace-only text as blank, so "   " shows the first toast.
        if(StringUtil.isBlank(neirong1.getText().toString()))
        {
            ToastUtil.with(getBaseContext()).show("请输入内容");
        }else if (photoPaths.isEmpty())
        {
            ToastUtil.with(getBaseContext()).show("请选择附件");
        }

        else{
            // The dialog cannot be cancelled, so it blocks further taps until onCompleted or
            // onError dismisses it.
            final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
                    .content("提交中...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            List<SelectFile> files = new ArrayList<>();
            // All selected photos go into a single SelectFile under the part name "funjian".
            SelectFile file = new SelectFile(getBaseContext(),"funjian",false);
            file.addFiles(photoPaths);
            files.add(file);
            // The upload runs on the IO scheduler and delivers callbacks on the main thread.
            // bindToLifecycle unsubscribes when the activity's lifecycle ends, so the callbacks do
            // not reach a destroyed screen.
            ApiService.createWithRxString()
                    .post("ext/Record?action=create", ApiService.getRequestBody(params, files))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            KLog.d(System.currentTimeMillis() + " 提交成功 ");
                            loadingDialog.dismiss();

                            // Only success closes the screen; onError keeps the entry for another try.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // On failure the dialog closes and a toast appears. The text and
                            // photos stay in place.
                            e.printStackTrace();
                            KLog.d(System.currentTimeMillis() + " 提交失败 ");
                            loadingDialog.dismiss();
                            ToastUtil.with(getBaseContext()).show("提交失败，请稍后");
                        }

                        @Override
                        public void onNext(String data) {
                            // The response body is only logged. Success is judged purely by the
                            // stream completing without an error.
                            KLog.d(System.currentTimeMillis() + " 提交结果 "+ data);
                        }
                    });
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loct) {
            // The guard skips the update once the bound TextView has been cleared.
            if (null != loc) {

                // getAddress returns the reverse-geocoded address because the default option asks
                // for it.
                String result = loct.getAddress();
                loc.setText(result);
                didian = result;
                lng = String.valueOf(loct.getLongitude());
                lat = String.valueOf(loct.getLatitude());
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation(){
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
    private AMapLocationClientOption getDefaultOption(){
        // Requests a single fix with a reverse-geocoded address and a 30 s network timeout.
        // Because once-location is on, the 2000 ms interval does not produce repeated fixes.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is a static setter, so it applies to every client in the process,
        // not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation(){
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // The null check makes repeat calls harmless. Nulling locationOption means startLocation
        // needs fresh setup after this.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
