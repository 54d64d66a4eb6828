/*
 * Lists the current user's own exchange posts through the "mylist" action, reusing
 * JiaoLiuListFragment's list machinery. initAdapter builds the adapter, a paged service and a
 * ListPresenter that is bound to this fragment until DESTROY. It also handles taps on child views
 * of each row: liking, navigating to the post's location, opening its comments, sharing it, and
 * marking it finished. jiaoliuFinish changes the tapped button once the server confirms.
 */
package com.valronex.jiaoliu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.socks.library.KLog;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;
import com.valronex.App;
import com.valronex.R;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.NewPageService4;
import com.valronex.jiaoliu.adapter.JiaoliuAdapter;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.list.ListPresenter;
import com.valronex.navi.RouteNaviActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyJiaoLiuListFragment extends JiaoLiuListFragment {

    /**
     * Factory used by MyJiaoLiuListAct when no fragment is restored in its container.
     */
    public static MyJiaoLiuListFragment newInstance() {
        MyJiaoLiuListFragment fragment = new MyJiaoLiuListFragment();
        // The same layout JiaoLiuListFragment's constructor sets, so a recreated fragment has it too.
        fragment.layout = R.layout.fragment_list_jiaoliu;
        return fragment;
    }

    @Override
    public void initAdapter() {
        mQuickAdapter = new JiaoliuAdapter();
        // Paged source for the list: the "mylist" action together with formParams, with each item
        // parsed as Jiaoliu.
        NewPageService4<Jiaoliu>  api = new NewPageService4<>("/ext/Jiaoliu?action=mylist",formParams,Jiaoliu.class);
        // Requests end when the fragment is destroyed rather than at the event that mirrors the
        // current one, so a page load started in onCreateView still delivers after onDestroyView.
        LifecycleTransformer<FragmentEvent> transformer = bindUntilEvent(FragmentEvent.DESTROY);
        // The presenter is built with this fragment and the transformer and is not kept in a field
        // here.
        new ListPresenter<Jiaoliu>(api, this,transformer);

        // One listener serves every row; the child's view id picks the action, and position
        // indexes into the adapter's data.
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Declared final because the share dialog callback below reads it after this
                // method has returned.
                final Jiaoliu bean = ((JiaoliuAdapter) mQuickAdapter).getItem(position);
                if (view.getId() == R.id.feedlikeL) {
                    dianzan(bean);
                } else if (view.getId() == R.id.popover_arrow) {
                    Intent intent = new Intent(getActivity(), RouteNaviActivity.class);
                    // A post with a null or blank latitude shows a toast and does not start
                    // navigation.
                    if (bean.getLat() == null || StringUtil.isBlank(bean.getLat())) {
                        ToastUtil.with(getContext()).show("没有定位信息");
                    } else {
                        // The end point is parsed from the post's string coordinates, and the
                        // start point is the position stored in App; both go to the route screen
                        // as the "end" and "start" extras.
                        NaviLatLng mEndPoint = new NaviLatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
                        NaviLatLng mStartPoint = new NaviLatLng(App.LATITUDE, App.LONGITUDE);
                        intent.putExtra("end", mEndPoint);
                        intent.putExtra("start", mStartPoint);
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.commentL) {
                    Intent intent = new Intent(getActivity(), PinLunListAct.class);
                    // The comments screen gets the post's id under "fromid".
                    intent.putExtra("fromid", bean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.shangbao) {
                    // The order of these items sets the index: 0 is the first entry and 1 the
                    // second, which the callback maps to its platforms.
                    List<String> items = new ArrayList<String>();
                    items.add("微信");
                    items.add("朋友圈");
                    new MaterialDialog.Builder(getContext())
                            .title("分享")
                            .items(items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // The post's content fills both constructor arguments, and the
                                    // link and image come from the post's own URLs.
                                    ShareEntity shareEntity = new ShareEntity(bean.getNeirongX(), bean.getNeirongX());
                                    shareEntity.setUrl(bean.getWeiXinUrl());
                                    shareEntity.setImgUrl(bean.getZhaoPianUrl());
                                    // 分享平台: 1 微信, 2 朋友圈
                                    if (which == 0) {
                                        ShareUtil.startShare(getActivity(), 1, shareEntity, 20112);
                                    } else if (which == 1) {
                                        ShareUtil.startShare(getActivity(), 2, shareEntity, 20112);
                                    }
                                }
                            }).show();
                } else if (view.getId() == R.id.chulib) {
                    // The child with this id must be a TextView, because the cast here would fail
                    // for any other view type.
                    jiaoliuFinish((TextView) view, bean.getId());
                }

            }
        });
    }

    /**
     * Sends the finish request as a plain string. The tapped view changes only when the server's
     * body is exactly "succeed"; any other reply or an error leaves the button as it was, so it
     * can be tapped again.
     */
    @Override
    protected void jiaoliuFinish(final TextView view, String id) {
        ApiService.createWithRxString()
                .jiaoliuFinish(id)
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取jiaoliuFinish成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " 获取jiaoliuFinish失败 ");
                    }

                    @Override
                    public void onNext(String result) {
                        if (result.equals("succeed")) {
                            view.setText("");
                            // The button is cleared, gets the finished background and stops taking
                            // clicks, so the request cannot be sent twice from this row.
                            view.setBackground(getResources().getDrawable(R.drawable.wcl));
                            view.setClickable(false);
                        }
                    }
                });
    }
}
