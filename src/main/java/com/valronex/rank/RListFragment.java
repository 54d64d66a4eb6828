/*
 * Shows a ranking list on top of ListViewFragment. Paging runs through a ListPresenter over
 * NewPageService4, and this class adds likes, comments, a "my rank" panel and a date filter. After
 * each refresh, getMy fetches the user's own rank for the chosen date and fills the panel. The
 * toolbar's date picker stores the date in both date and formParams, then calls onRefresh. The
 * panel views are looked up in onCreateView after the base class has inflated the layout set in
 * the constructor.
 */
package com.valronex.rank;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.valronex.R;
import com.valronex.base.GlideCircleTransform;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.TimeUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.NewPageService4;
import com.valronex.jiaoliu.PinLunListAct;
import com.valronex.list.ListPresenter;
import com.valronex.list.ListViewFragment;
import com.valronex.locationservicedemo.model.Thumb;
import com.valronex.rank.adapter.RankAdapter;
import com.valronex.rank.model.Myrank;
import com.valronex.rank.model.Rank;

import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RListFragment extends ListViewFragment {

    /**
     * These panel fields are found by id in onCreateView and are null before it runs.
     */
    TextView tvTime;
    TextView step;
    TextView zcount;
    ImageView ivTour;
    TextView tvName;
    LinearLayout rankL;


    Toolbar mToolbar;
    /**
     * Null until a date is picked, so the first getMy calls myRank(null). dateP sets it together
     * with the "day" form parameter.
     */
    private String date = null;
    /**
     * Only action_add opens the date picker. Share and settings show a toast with their text,
     * other ids do nothing, and every click is reported as handled by returning true.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.action_add:
                    dateP().show();
                    break;
                case R.id.action_share:
                    msg += "Click share";
                    break;
                case R.id.action_settings:
                    msg += "Click setting";
                    break;
            }
            if (!msg.equals("")) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    public RListFragment() {
        // Set here, so a fragment the system recreates with this constructor has its layout too.
        layout = R.layout.fragment_list_rank;
    }

    public static RListFragment newInstance() {

        RListFragment fragment = new RListFragment();
        // The constructor already sets this layout, so this assignment repeats it.
        fragment.layout = R.layout.fragment_list_rank;
        return fragment;
    }

    @Override
    public void initAdapter() {
        // Sets up the rank adapter and the paging presenter, whose requests are tied to the
        // fragment's DESTROY event.
        mQuickAdapter = new RankAdapter();
        NewPageService4 service = new NewPageService4("step.do?action=getrank", formParams, Rank.class);
        setPresenter(new ListPresenter(service, this, this.bindUntilEvent(FragmentEvent.DESTROY)));
        //设置点赞
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Rank bean = ((RankAdapter) mQuickAdapter).getItem(position);
                if (view.getId() == R.id.zcount) {
                    TextView textView = (TextView) view.findViewById(R.id.zcount2);
                    // A mythumb above 0 means this user has already liked the row, so no request
                    // is sent.
                    if (bean.getMythumb() > 0) {
                        ToastUtil.with(getContext()).show("您已经点过赞");
                    } else {
                        dianzan(bean, textView);
                    }


                } else if (view.getId() == R.id.commentL) {
                    Intent intent = new Intent(getActivity(), PinLunListAct.class);
                    // The row's rank id becomes the "fromid" extra of the comment list activity.
                    intent.putExtra("fromid", bean.getId());
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Sends a like of type "step" for the row's id. On success the row text and the model are
     * updated in place, so a second tap is stopped locally by the mythumb check, with no reload.
     */
    private void dianzan(final Rank bean, final TextView textView) {

        ApiService.createWithRxAndJson()
                .dianzan(bean.getId(), "step")
                .subscribeOn(Schedulers.io())
                .compose(this.<Thumb>bindToLifecycle())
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

                        // errcode 100 or more means already liked. Up to 99 the server's count
                        // replaces the row text and the row's model, which is marked as liked.
                        if (thumb.getErrcode() > 99) {
                            ToastUtil.with(getContext()).show("您已经点过赞");
                        } else {
                            // For example, if thumb returns 5, the row shows "5".
                            textView.setText("" + thumb.getThumb());
                            bean.setThumb(thumb.getThumb());
                            bean.setMythumb(1);
                        }


                    }
                });
    }

    @Override
    public void refresh(List dataEntitiesList) {
        super.refresh(dataEntitiesList);// 视图刷新
        getMy();
        rankL.setVisibility(View.GONE);
    }

    private void getMy() {
        // Requests the user's rank for the current date value. The reply is bound to the fragment
        // lifecycle and delivered on the main thread, where the panel views are set.
        ApiService.createWithRxAndJson()
                .myRank(date)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Myrank>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取myRank成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " myRank ");
                    }

                    @Override
                    public void onNext(Myrank myrank) {

                        // errcode 99 or more falls to the "no data" branch, while dianzan treats
                        // 99 as success.
                        if (myrank.getErrcode() < 99) {

                            // Both branches load the same avatar, cropped to a circle, with the
                            // disk cache off, so a changed photo is fetched fresh. The default
                            // avatar is shown while loading and on error.
                            Glide.with(getContext())
                                    .load(Storage.getUserInfo().getPhotoUrl())
                                    .centerCrop()
                                    .thumbnail(0.1f)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.avator_default)
                                    .error(R.drawable.avator_default)
                                    .transform(new GlideCircleTransform(getContext()))
                                    .into(ivTour);
                            tvName.setText("我");
                            // A rank of 3 shows as "第3名".
                            tvTime.setText("第" + myrank.getRank() + "名");
                            step.setText("" + myrank.getStep());
                            zcount.setText("" + myrank.getThumb());

                            rankL.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext())
                                    .load(Storage.getUserInfo().getPhotoUrl())
                                    .centerCrop()
                                    .thumbnail(0.1f)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.avator_default)
                                    .error(R.drawable.avator_default)
                                    .transform(new GlideCircleTransform(getContext()))
                                    .into(ivTour);
                            tvName.setText("我");
                            tvTime.setText("暂无数据");
                            step.setText("");
                            zcount.setText("");
                            // With no rank data, the panel is shown only when the list has at
                            // least one row. Otherwise it stays hidden from refresh.
                            if (mQuickAdapter.getData().size() > 0) {
                                rankL.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });

    }

    /**
     * Builds a picker that opens on today's date. Calendar and the picker both count months from
     * zero, so the month passes through unchanged.
     */
    public Dialog dateP() {
        Calendar calendar = Calendar.getInstance();
        //初始化DatePickerDialog控件，第二个参数是一个DatePickerDialog.OnDateSetListener接口，作用是用户设置完日期后将调用这个接口的onDateSet()这个回调方法

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                //这里初始化calendar对象，保存了用户设置后的年月日信息
                calendar.set(year, month, dayOfMonth);
                // The formatted date goes to two places: date for getMy and "day" for the list
                // request. onRefresh then reloads both through refresh.
                date = TimeUtil.getDateByStrTo(calendar.getTime());
                formParams.put("day", date);
                onRefresh();
            }
        };
        //初始化调用系统日期选择控件的对象，第二个参数是上面的一个接口
        return new DatePickerDialog(getContext(), dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout set in the constructor. The panel views are then
        // looked up in that root by id.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        step = (TextView) rootView.findViewById(R.id.step);
        zcount = (TextView) rootView.findViewById(R.id.zcount);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        rankL = (LinearLayout) rootView.findViewById(R.id.rankLinearLayout);
        ivTour = (ImageView) rootView.findViewById(R.id.iv_tour);

        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar_jiaolliu);
        // The menu comes from list_time, and its clicks are handled by onMenuItemClick.
        mToolbar.inflateMenu(R.menu.list_time);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mToolbar.setTitle("脚印");


        return rootView;
    }

}
