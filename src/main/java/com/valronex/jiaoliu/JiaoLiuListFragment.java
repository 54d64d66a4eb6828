/*
 * Shows a server-loaded list of items for the signed-in user's organisation. It also lets each row
 * be liked, navigated to, commented on, shared or marked finished. The list request reads the
 * shared formParams map. Search events from the event bus replace its contents and reload, and a
 * pull-to-refresh empties it first. Row child clicks are sorted by view id into network calls or
 * new screens. Share results come back through onActivityResult under request code 20112 and end
 * as toasts in onShareCallback. The toolbar, found in the host activity, opens the create and
 * search screens.
 */
package com.valronex.jiaoliu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.valronex.App;
import com.valronex.R;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.NewPageService4;
import com.valronex.jiaoliu.adapter.JiaoliuAdapter;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.list.SearchViewAct;
import com.valronex.locationservicedemo.model.Thumb;
import com.valronex.navi.RouteNaviActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds on ListViewFragment, whose inherited layout, formParams, mPresenter, mQuickAdapter and
 * rvList fields are used throughout.
 */
public class JiaoLiuListFragment extends ListViewFragment {
    /**
     * Flow layout that getTags fills with tag chips; it must refer to a view before getTags runs,
     * since getTags calls it first.
     */
    TagFlowLayout tags;

    public JiaoLiuListFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_list_jiaoliu;
    }

    public static JiaoLiuListFragment newInstance() {
        JiaoLiuListFragment fragment = new JiaoLiuListFragment();
        // Fragments built through newInstance use the jiaoliu list layout.
        fragment.layout = R.layout.fragment_list_jiaoliu;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onSearch receives SelectEvent posts only
        // between these two callbacks.
        EventUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * MAIN makes EventBus call this handler on the Android main thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SelectEvent event) {
        KLog.d("搜索参数", event.getStringMap());
        // SelectPersonAct's picks (NAME_SELECTED) are for NewAct and the comments, not a search.
        if (event.getStringMap().get("NAME_SELECTED") != null) {
            return;
        }
        // Clearing before putAll drops keys from an earlier search that this event lacks: a map of
        // {a, b} followed by an event of {a} leaves only {a}.
        formParams.clear();
        formParams.putAll(event.getStringMap());
        searchLoad();
    }

    @Override
    public void onRefresh() {
        // Emptying the filters first means the refresh reloads the unfiltered list.
        formParams.clear();
        mPresenter.refresh();
    }


    @Override
    public void initAdapter() {
        mQuickAdapter = new JiaoliuAdapter();

        // The org id comes from the stored user info; with orgid 12 the path is
        // /ext/Jiaoliu?action=getlist&orgid=12&orgcheckall=1.
        String url = String.format("/ext/Jiaoliu?action=getlist&orgid=%s&orgcheckall=1", Storage.getUserInfo().getOrgid());
        // The same formParams map is handed to the service, so later changes to it in onSearch and
        // onRefresh are made on this object.
        final NewPageService4 service = new NewPageService4<>(url, formParams, Jiaoliu.class);
        // bindUntilEvent(DESTROY) ends the presenter's subscriptions when the fragment is
        // destroyed.
        new ListPresenter<>(service, this, bindUntilEvent(FragmentEvent.DESTROY));


        // One listener serves every clickable child in every row; position indexes the adapter's
        // data and the clicked view's id selects the action.
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final Jiaoliu bean = ((JiaoliuAdapter) mQuickAdapter).getItem(position);
                if (view.getId() == R.id.feedlikeL) {
                    dianzan(bean);
                } else if (view.getId() == R.id.popover_arrow) {

                    Intent intent = new Intent(getActivity(), RouteNaviActivity.class);
                    // A null or blank latitude gives the toast instead of starting navigation.
                    if (bean.getLat() != null && !StringUtil.isBlank(bean.getLat())) {
                        // The item's coordinates become the end point and the device position held
                        // in App.LATITUDE and App.LONGITUDE the start, passed under the keys end
                        // and start.
                        intent.putExtra("end", new NaviLatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng())));
                        intent.putExtra("start", new NaviLatLng(App.LATITUDE, App.LONGITUDE));
                        startActivity(intent);
                    } else {
                        ToastUtil.with(getContext()).show("没有定位信息");
                    }


                } else if (view.getId() == R.id.commentL) {
                    Intent intent = new Intent(getActivity(), PinLunListAct.class);

                    // The comment list gets the item's id under the key fromid.
                    intent.putExtra("fromid", bean.getId());
                    startActivity(intent);


                } else if (view.getId() == R.id.shangbao) {
                    List<String> items = new ArrayList<>();
                    items.add("微信");
                    items.add("朋友圈");
                    new MaterialDialog.Builder(getContext())
                            .title("分享")
                            .items(items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {


                                    // The item's NeirongX text serves as both the title and the
                                    // content of the share.
                                    ShareEntity shareEntity = new ShareEntity(bean.getNeirongX(), bean.getNeirongX());
                                    shareEntity.setUrl(bean.getWeiXinUrl());
                                    shareEntity.setImgUrl(bean.getZhaoPianUrl());
                                    // which is the index into items: 0 is the first entry and 1 the
                                    // second. Any other index shares nothing.
                                    if (which == 0) {
                                        // 20112 is the request code that onActivityResult matches
                                        // to reach onShareCallback. The first entry uses channel 1
                                        // and the second channel 2, the two channels
                                        // onShareCallback handles.
                                        ShareUtil.startShare(getActivity(), 1, shareEntity, 20112);
                                    } else if (which == 1) {
                                        ShareUtil.startShare(getActivity(), 2, shareEntity, 20112);
                                    }
                                }
                            }).show();
                } else if (view.getId() == R.id.chulib) {
                    // The chulib view is cast to TextView, so that view must be one, or a
                    // ClassCastException is thrown.
                    jiaoliuFinish((TextView) view, bean.getId());
                }
            }
        });

    }

    /**
     * Sends the finish request for id on an io thread and handles the reply on the main thread.
     * Only the exact reply "succeed" changes the button: its text is cleared, the wcl drawable is
     * set and clicks are turned off, so it cannot be sent again. Any other reply leaves the button
     * as it was, and errors are only logged.
     */
    protected void jiaoliuFinish(final TextView view, String id) {
        ApiService.createWithRxString().jiaoliuFinish(id)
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
                            view.setBackground(getResources().getDrawable(R.drawable.wcl));
                            view.setClickable(false);

                        }

                    }
                });
    }

    /**
     * Limits the tag layout to one selected tag, then fetches the tags and, on the main thread,
     * sets an adapter that inflates one TextView per entry showing its objname.
     */
    private void getTags() {
        tags.setMaxSelectCount(1);
        ApiService.createWithRxAndJson().gettag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取tag成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.d(System.currentTimeMillis() + " 获取tag失败 ");
                    }

                    @Override
                    public void onNext(Tag tag) {
                        final LayoutInflater mInflater = LayoutInflater.from(getContext());
                        final List<Tag.ResultBean> tagslist = tag.getResult();
                        tags.setAdapter(new TagAdapter<Tag.ResultBean>(tagslist) {
                            @Override
                            public View getView(FlowLayout parent, int position, Tag.ResultBean s) {
                                // Passing tags as parent with attachToRoot false gives the view
                                // the parent's layout params; the flow layout itself adds the
                                // returned view.
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_tongxunlu_bumeng, tags, false);

                                tv.setText(s.getObjname());
                                return tv;
                            }
                        });
                        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                Tag.ResultBean bean = tagslist.get(position);
                                return true;
                            }
                        });

                    }
                });

    }

    /**
     * Sends the item's processid with the type "jiaoliu". The returned count is written into the
     * item and its row's feedlike text view.
     */
    protected void dianzan(final Jiaoliu bean) {
        // Runs the like request on an io thread and applies the returned count on the main thread,
        // where the adapter may be touched.
        ApiService.createWithRxAndJson().dianzan(bean.getProcessidX(), "jiaoliu")
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Thumb>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取tag成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " 获取tag失败 ");
                    }

                    @Override
                    public void onNext(Thumb thumb) {
                        // The numeric count is stored as text, so a count of 5 becomes "5".
                        bean.setThumbX("" + thumb.getThumb());
                        // Only that row is redrawn; its index is found with indexOf on the
                        // adapter's current data.
                        mQuickAdapter.notifyItemChanged(mQuickAdapter.getData().indexOf(bean));

                    }
                });

    }


    /**
     * Add opens NewAct, search opens SearchViewAct, and settings starts no screen. Returning true
     * for every id marks each menu click as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.action_add:
                    msg += "Click edit";
                    Intent intent = new Intent(getActivity(), NewAct.class);

                    startActivity(intent);
                    break;
                case R.id.action_search:
                    msg += "Click share";
                    Intent searchintent = new Intent(getActivity(), SearchViewAct.class);
                    startActivity(searchintent);

                    break;
                case R.id.action_settings:
                    msg += "Click setting";
                    break;
            }

            return true;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is looked up in the host activity rather than in this fragment's view. The
        // host must therefore be an AppCompatActivity whose layout contains toolbar_jiaolliu, and
        // its views exist by this callback.
        Toolbar mToolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar_jiaolliu);
        mToolbar.inflateMenu(R.menu.menu_jiaoliu);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);

        mToolbar.setTitle("民情圈");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //NOTE: 用于分享回调
        if (requestCode == 20112 && data != null) {
            // The -1 defaults, used when an extra is missing, match no case in onShareCallback, so
            // no toast is shown.
            int channel = data.getIntExtra("extra_show_channel", -1);
            int status = data.getIntExtra("extra_share_status", -1);
            onShareCallback(channel, status);
        }
    }


    /**
     * Only channels 1 and 2 are handled. Status 1 shows the success toast and status 2 the failure
     * toast; for example, channel 2 with status 1 gives the success toast. Any other channel or
     * status shows nothing.
     */
    private void onShareCallback(int channel, int status) {
        // status: 1 成功, 2 失败。
        switch (channel) {
            case 1:
            case 2:
                switch (status) {
                    case 1:
                        ToastUtil.with(getContext()).show("分享成功");
                        break;
                    case 2:
                        ToastUtil.with(getContext()).show("分享失败");
                        break;

                    default:
                        break;
                }
                break;
        }
    }


}
