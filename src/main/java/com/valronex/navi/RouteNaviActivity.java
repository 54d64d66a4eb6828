package com.valronex.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.valronex.R;
import com.valronex.base.utils.ToastUtil;

/**
 * Walking navigation from the "start" extra to the "end" extra (both NaviLatLng): plans the walking
 * route, shows its length and guides along it.
 */
public class RouteNaviActivity extends Activity implements AMapNaviListener {

    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private TextView mLengthText;
    private NaviLatLng mStart;
    private NaviLatLng mEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_route_navi);
        mLengthText = (TextView) findViewById(R.id.navi_length);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mStart = getIntent().getParcelableExtra("start");
        mEnd = getIntent().getParcelableExtra("end");
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    /**
     * The route can be planned once navigation is ready.
     */
    @Override
    public void onInitNaviSuccess() {
        mAMapNavi.calculateWalkRoute(mStart, mEnd);
    }

    @Override
    public void onCalculateRouteSuccess() {
        mLengthText.setText(getString(R.string.route_navi_length, mAMapNavi.getNaviPath().getAllLength()));
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        ToastUtil.with(this).show("路线规划失败");
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onArriveDestination() {
        ToastUtil.with(this).show("已到达目的地");
    }
}
