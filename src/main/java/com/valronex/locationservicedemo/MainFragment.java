/*
 * Shows a map that plots records fetched from the server as photo markers, follows the device
 * location from broadcasts and lets a tag strip filter the records. onCreateView binds the views
 * and gets the map; onActivityCreated then sets up the toolbar, loads the tag list and calls init,
 * which makes the first unfiltered load through getList(null), and a tag click reloads with that
 * tag's id. Two receivers registered in onCreate and unregistered in onDestroy write location
 * updates into App's static coordinates and report fences that failed by id. Clicking a marker
 * opens a detail dialog whose arrow starts route navigation from the stored coordinates to the
 * record. The map view's lifecycle calls are forwarded from the matching fragment callbacks.
 */
package com.valronex.locationservicedemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.valronex.App;
import com.valronex.R;
import com.valronex.activity.home.UserInfoAct;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.adapter.PhotoAdapter;
import com.valronex.jiaoliu.model.JiaoLiuList;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.locationservicedemo.model.Fence;
import com.valronex.msg.MsgListAct;
import com.valronex.msg.model.MsgList;
import com.valronex.navi.RouteNaviActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class implements OnMapLoadedListener, but within this class onMapLoaded is reached only
 * through init, not through a registration with the map.
 */
public class MainFragment extends RxFragment implements AMap.OnMapLoadedListener {
    /**
     * Taken from textureMapView in onCreateView; the location receiver, getList and createFence
     * all draw on it and assume it is set.
     */
    private AMap aMap;

    private TextureMapView textureMapView;

    private ServiceConnection mLocationServiceConn = null;
    @Bind(R.id.tags)
    TagFlowLayout tags;
    @Bind(R.id.myFAB)
    FloatingActionButton myFAB;
    /**
     * Action the location receiver listens for; its broadcasts carry the extras error, longitude
     * and Latitude.
     */
    public static final String RECEIVER_ACTION = "MainActivity_location_in_background";
    /**
     * Action whose broadcasts carry the customId of a fence that could not be created.
     */
    public static final String FENCE_RECEIVER_ACTION = "MainAct_location_in_background";

    /**
     * Found by id in onCreateView rather than bound by ButterKnife; setToolbar and read both need
     * it set.
     */
    Toolbar mToolbar;
    /**
     * The single current-location marker, swapped for a new one on each successful location
     * broadcast.
     */
    Marker marker;

    public static MainFragment newInstance() {

        return new MainFragment();
    }

    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(RECEIVER_ACTION)) {
                Bundle b = intent.getExtras();
                // Only an error value of 0 is handled; any other code leaves the marker and the
                // stored coordinates unchanged.
                if (b.getInt("error") == 0) {

                    Double longitude = b.getDouble("longitude");
                    Double latitude = b.getDouble("Latitude");
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Stored globally so that showData can later use them as the start point of a
                    // navigation route.
                    App.LONGITUDE = longitude;
                    App.LATITUDE = latitude;
                    if (marker != null) {
                        marker.remove();
                    }

                    marker = aMap.addMarker(new MarkerOptions().title("1111111111").position(latLng)
                            .snippet("DefaultMarker"));
                    // Zoom 10 shows the wider area around the device, while getList zooms to 18 on
                    // a record.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));//移动镜头
                }
            }
        }
    };
    private BroadcastReceiver fenceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast text names whatever App.getInstance().fences holds under the broadcast's
            // customId. A missing entry shows as "null".
            if (intent.getAction().equals(FENCE_RECEIVER_ACTION)) {
                Bundle b = intent.getExtras();
                // createFence fills fences keyed by each fence's id, so customId is looked up
                // against those ids.
                String customId = b.getString("customId");
                ToastUtil.with(getContext()).show("创建" + String.valueOf(App.getInstance().fences.get(customId)) + "围栏失败!");

            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered on the host activity here and unregistered in onDestroy,
        // so they keep receiving for the fragment's whole created span, even while its view is
        // being rebuilt.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FENCE_RECEIVER_ACTION);
        getActivity().registerReceiver(fenceBroadcastReceiver, intentFilter);
        getActivity().registerReceiver(locationChangeBroadcastReceiver, new IntentFilter(RECEIVER_ACTION));


    }


    /**
     * Asks the server for a message count on every onResume; bindToLifecycle drops a reply that
     * arrives after the fragment's matching lifecycle end.
     */
    private void read() {
        ApiService.createWithRxAndJson()
                .readCount()
                .subscribeOn(Schedulers.io())
                .compose(this.<MsgList>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgList>() {
                    @Override
                    public void onCompleted() {

                        KLog.d(System.currentTimeMillis() + " 获取Msg成功 ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " 获取Msg失败 ");

                    }

                    @Override
                    public void onNext(MsgList msgList) {
                        KLog.d("msg count" + msgList.getTotalCount());
                        // A zero count hides the first toolbar menu item; nothing in this class
                        // makes it visible again.
                        if (msgList.getTotalCount() == 0) {
                            // The size check keeps getItem(0) from running on a menu with one item
                            // or none.
                            if (mToolbar.getMenu().size() > 1) {
                                mToolbar.getMenu().getItem(0).setVisible(false);
                            }

                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment, container, false);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Fills tags and myFAB through the generated binder; onDestroyView clears them again.
        ButterKnife.bind(this, view);
        textureMapView = (TextureMapView) view.findViewById(R.id.map);
        if (textureMapView != null) {
            // The map view has to receive onCreate with the saved state before the other lifecycle
            // calls forwarded to it below.
            textureMapView.onCreate(savedInstanceState);
            aMap = textureMapView.getMap();
        }

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any visibility other than GONE, including INVISIBLE, is switched to GONE, so
                // taps alternate between hidden and shown.
                if (tags.getVisibility() == View.GONE) {
                    tags.setVisibility(View.VISIBLE);

                } else {
                    tags.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Runs after onCreateView, so the toolbar, tag strip and map already exist; the menu inflated
     * here is what read checks later in onResume.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar();
        getTags();

        init();
    }

    @Override
    public void onMapLoaded() {
        // Loads every record with no tag filter.
        getList(null);


    }

    private void setToolbar() {

        mToolbar.inflateMenu(R.menu.main);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mToolbar.setTitle("崂州民情脚印");

    }

    /**
     * Logs the last stored coordinates, then starts the first unfiltered record load by calling
     * onMapLoaded directly.
     */
    private void init() {
        KLog.d("================" + String.valueOf(App.LONGITUDE) + "," + String.valueOf(App.LATITUDE));


        onMapLoaded();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map view resumes and pauses together with the fragment.
        textureMapView.onResume();
        read();

    }

    @Override
    public void onPause() {
        super.onPause();
        textureMapView.onPause();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view write its own state into the same bundle that onCreateView later
        // passes back to textureMapView.onCreate.
        textureMapView.onSaveInstanceState(outState);
    }

    /**
     * The receivers are unregistered before the map view is destroyed, so a late broadcast can no
     * longer draw on it; getActivity must still return the host here.
     */
    @Override
    public void onDestroy() {
        if (fenceBroadcastReceiver != null)
            getActivity().unregisterReceiver(fenceBroadcastReceiver);
        getActivity().unregisterReceiver(locationChangeBroadcastReceiver);
        textureMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Once detached, the support Fragment's private child-manager field is set to null by
            // reflection; if that field is absent or cannot be written, detaching fails with a
            // RuntimeException wrapping the cause.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * tag is passed straight to the request. onMapLoaded passes null, and a tag click passes that
     * tag's id. Each reply replaces the markers on the map.
     */
    public void getList(String tag) {
        // The user's organisation id from local storage goes with every request, together with the
        // optional tag.
        String orgid = Storage.getUserInfo().getOrgid();
        ApiService.createWithRxAndJson()
                .jiaoliuList(null, tag, orgid)
                .subscribeOn(Schedulers.io())
                .compose(this.<JiaoLiuList>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JiaoLiuList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.with(getContext()).show("加载失败，请稍后");
                    }

                    @Override
                    public void onNext(JiaoLiuList jiaoLiuList) {

                        Marker marker = null;
                        // Clears everything drawn on the map, including the location marker and
                        // any fence shapes, before the new markers are added.
                        aMap.clear();
                        for (Jiaoliu j : jiaoLiuList.getResult()) {

                            // Records whose longitude is null or exactly the string "0.0" get no
                            // marker; the latitude is not checked and is parsed as it stands.
                            if (j.getLng() != null && !j.getLng().equals("0.0")) {
                                LatLng latLng = new LatLng(Double.valueOf(j.getLat()), Double.valueOf(j.getLng()), false);

                                MarkerOptions options = new MarkerOptions().position(latLng);
                                // Each marker starts with the default icon; inflateViewByDrawable2
                                // replaces it once the photo has loaded.
                                marker = aMap.addMarker(options);
                                inflateViewByDrawable2(getContext(), j.getZhaoPianUrl(), marker);
                                // The record is attached to its marker so that the click handler
                                // can read it back.
                                marker.setObject(j);
                            }


                        }

                        // Set on every reply, so only the most recent listener is active.
                        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                Jiaoliu j = (Jiaoliu) marker.getObject();
                                showData(j);
                                // Returning false leaves the map's default marker click handling
                                // in place after the dialog opens.
                                return false;
                            }
                        });
                        // marker ends up holding the last one added, so the camera moves to the
                        // last plotted record at zoom 18; with none plotted, the camera stays
                        // where it was.
                        if (marker != null)
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));


                    }
                });
    }

    /**
     * Despite the name, it only opens MainActivity; it starts no service itself.
     */
    @OnClick(R.id.myFAB)
    public void startService() {


        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);

    }

    /**
     * Only the message and add items open screens (MsgListAct and UserInfoAct); share and settings
     * just append to msg, which is never shown.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            String msg = "";
            switch (item.getItemId()) {
                case R.id.action_msg://消息
                    Intent i = new Intent(getContext(), MsgListAct.class);
                    startActivity(i);
                    break;
                case R.id.action_add:

                    msg += "Click edit";
                    Intent intent = new Intent(getActivity(), UserInfoAct.class);
                    startActivity(intent);
                    break;
                case R.id.action_share:

                    msg += "Click share";
                    break;
                case R.id.action_settings:

                    msg += "Click setting";
                    break;

            }


            // Returns true for every item, unlisted ids included, marking the click as handled.
            return true;
        }
    };
    //启动LocationService Service

    private void startLocationService() {
        Storage.setZIds("11111111111111111111111111111111");
        getContext().startService(new Intent(getActivity(), LocationService.class));
    }

    private void stopLocationService() {
        // Sends the close broadcast built by Utils.getCloseBroadcastIntent; nothing here waits for
        // a result.
        getActivity().sendBroadcast(Utils.getCloseBroadcastIntent());
    }

    /**
     * The cast applies before the integer division, so the result is half the pixel size: 100 dp
     * at density 2.0 gives 200.5, truncated to 200, then 100.
     */
    public static int imagesize(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        KLog.d((dpValue * scale + 0.5f) / 10);
        return (int) (dpValue * scale + 0.5f) / 2;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 100 dp at density 1.5 gives
     * 150.5, which becomes 150.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void getTags() {
        // Allows at most one selected tag at a time.
        tags.setMaxSelectCount(1);
        ApiService.createWithRxAndJson()
                .gettag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Tag>bindToLifecycle())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取tag成功 ");
                    }

                    @Override
                    public void onError(Throwable e ) {
                        KLog.d(System.currentTimeMillis() + " 获取tag失败 ");

                    }

                    @Override
                    public void onNext(Tag tag) {
                        // Each reply builds a new adapter and click listener, replacing those of
                        // any earlier reply.
                        final LayoutInflater mInflater = LayoutInflater.from(getContext());
                        final List<Tag.ResultBean> tagslist = tag.getResult();

                        tags.setAdapter(new TagAdapter<Tag.ResultBean>(tagslist) {
                            @Override
                            public View getView(FlowLayout parent, int position, Tag.ResultBean s) {
                                // The tag view is inflated against the tag strip for its layout
                                // params but not attached, because the adapter returns it.
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_tongxunlu_bumeng, tags, false);
                                tv.setText(s.getObjname());
                                return tv;
                            }
                        });

                        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // position indexes the same list the adapter was built from, so it
                                // maps directly to the clicked tag's bean.
                                Tag.ResultBean item = tagslist.get(position);
                                // The tag's id becomes the filter for a fresh load that replaces
                                // every marker.
                                getList(item.getId());

                                return true;
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tags and myFAB; textureMapView is not managed by ButterKnife and is still
        // destroyed in onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches the user's fence list and draws it through createFence; this request is not bound to
     * the fragment's lifecycle.
     */
    private void getFence() {
        ApiService.createWithRxAndJson()
                .getMylistFence()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


                .subscribe(new Subscriber<Fence>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取电子围栏地图成功 ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(e + " 获取电子围栏地图失败 ");

                    }

                    @Override
                    public void onNext(Fence data) {
                        // A null reply or an empty result list shows an indeterminate progress
                        // dialog that names the user's organisation instead of drawing anything.
                        if (data == null || data.getResult().isEmpty()) {
                            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                                    .content("没有" + Storage.getUserInfo().getOrgNameFromJson() + "围栏信息，请联系管理员")
                                    .progress(true, 0)
                                    .show();
                        } else {
                            createFence(data);
                        }

                        KLog.d(System.currentTimeMillis() + data.toString());
                    }
                });
    }

    private void createFence(Fence data) {
        try {

            // Every fence is put into fences under its id before its type is checked. A type matching
            // neither id is stored but not drawn.
            for (Fence.ResultBean f : data.getResult()) {
                App.getInstance().fences.put(f.getId(), f);
                if (f.getType().equals("4028908b59959c0e0159b00eaa9900e6")) {
                    KLog.d(f.getCenterlat() + "," + f.getCenterlng());
                    // Centre and radius arrive as strings; a value that fails to parse throws, the
                    // catch below ends the loop, and fences processed before it stay stored and
                    // drawn.
                    LatLng centerPoint = new LatLng(Double.valueOf(f.getCenterlat()), Double.valueOf(f.getCenterlng()));
                    Float fenceRadius = Float.parseFloat(f.getRadius());
                    aMap.addCircle(new CircleOptions().
                            center(centerPoint).
                            radius(fenceRadius).
                            strokeColor(getResources().getColor(R.color.colorPrimary)).
                            fillColor(Color.argb(1, 1, 1, 1)));

                } else if (f.getType().equals("4028908b59959c0e0159b00ee42d00e7")) {//多边形
                    KLog.d(f.getLatLngs());
                    PolygonOptions polygonOptions = new PolygonOptions();
                    // The vertices come from the fence's getLatLngs in their given order, and the
                    // polygon is drawn with a 15-pixel stroke.
                    polygonOptions.addAll(f.getLatLngs());
                    polygonOptions.strokeWidth(15).strokeColor(getResources().getColor(R.color.colorPrimary)).fillColor(Color.argb(1, 1, 1, 1));
                    aMap.addPolygon(polygonOptions);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("获取围栏信息失败");
        }
    }

    /**
     * Builds the detail dialog for one record from its custom layout, fills its text fields, wires
     * up navigation and photos, and shows it.
     */
    private void showData(final Jiaoliu item) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dilog_jiaoliu, true)
                .build();


        View view = dialog.getCustomView();
        TextView name = (TextView) view.findViewById(R.id.profile_name);
        name.setText(item.getUsernameX());

        TextView time = (TextView) view.findViewById(R.id.profile_time);
        time.setText(item.getCreatedatetimeX());

        TextView org = (TextView) view.findViewById(R.id.weiboComeFrom);
        org.setText(item.getOrgnameX());


        TextView content = (TextView) view.findViewById(R.id.weibo_Content);
        // The content is rendered as HTML, so its markup shows as formatting rather than raw tags.
        content.setText(Html.fromHtml(item.getNeirongX()));


        TextView tag = (TextView) view.findViewById(R.id.tags);
        tag.setText(item.getTagname());

        TextView dianz = (TextView) view.findViewById(R.id.dianz);
        dianz.setText(item.getLocation());

        ImageView img = (ImageView) view.findViewById(R.id.popover_arrow);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始导航
                Intent intent = new Intent(getActivity(), RouteNaviActivity.class);
                // The end point comes from the record's string coordinates, which are parsed when
                // the arrow is tapped.
                intent.putExtra("end", new NaviLatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng())));
                // The start is whatever the last location broadcast stored in App, in latitude,
                // longitude order.
                intent.putExtra("start", new NaviLatLng(App.LATITUDE, App.LONGITUDE));
                startActivity(intent);

            }
        });
        // The photo grid is filled only when the record has a photo list; otherwise the list view
        // keeps its layout defaults.
        if (item.getZhaoPian() != null) {
            RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.weibo_image);
            // Photos are laid out three to a row in a vertical staggered grid.
            mRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

            mRecycler.setHasFixedSize(true);
            PhotoAdapter mAdapter = new PhotoAdapter();
            mRecycler.setAdapter(mAdapter);
            mAdapter.setNewData(item.getZhaoPian());
        }
        dialog.show();
    }

    /**
     * Builds a marker icon by loading the url's image synchronously into an ImageView inside a
     * FrameLayout and rendering that layout.
     */
    public static BitmapDescriptor inflateViewByDrawable(Context context, String url) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView iv_icon = new ImageView(context);
        iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (url != null) {

            try {
                Bitmap myBitmap = null;
                try {

                    if (context != null) {
                        // get() blocks the calling thread until Glide has finished loading and
                        // cropping the image.
                        myBitmap = Glide.with(context)
                                .load(url)
                                .asBitmap()
                                .placeholder(R.drawable.abs_pic)
                                .error(R.drawable.abs_pic_broken)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(imagesize(context, 100f), imagesize(context, 100f))
                                .get();

                    }
                    // When context is null, myBitmap stays null and the ImageView gets no image; a
                    // failed load skips this line and the icon is built from an empty view.
                    iv_icon.setImageBitmap(myBitmap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            } finally {

            }

        }

        frameLayout.addView(iv_icon);
        return BitmapDescriptorFactory.fromView(frameLayout);
    }

    /**
     * Asynchronous counterpart used by getList: the photo loads into the ImageView of a marker
     * layout, and the marker's icon is set from a snapshot of that whole layout.
     */
    public static void inflateViewByDrawable2(Context context, String url, final Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.marker, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // Overriding onResourceReady ties the icon update to a successful load; the placeholder
        // and error drawables alone never reach the marker.
        final GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // super has already put the drawable into imageView, so the snapshot taken here
                // includes the photo.
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(view)));
            }
        };

        // The load returns at once; the marker keeps its default icon until the target is called
        // back.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.abs_pic)
                .error(R.drawable.abs_pic_broken)
                .into(target);
    }

    /**
     * 获取一个 View 的缓存视图
     */
    public static Bitmap getViewBitmap(View addViewContent) {
        // Renders a view that is not attached to any window: it is measured, laid out at its own
        // size, drawn into its drawing cache, and a bitmap is made from that cache.
        addViewContent.setDrawingCacheEnabled(true);

        // UNSPECIFIED lets the view take its natural size, since no parent constrains it.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // The returned bitmap comes from createBitmap rather than being the cache object that
        // getDrawingCache handed back.
        return Bitmap.createBitmap(cacheBitmap);
    }

}
