/*
 * Shows one item, identified by processid, as a detail page. On every onStart it sends two
 * ApiService requests, for the card and for the record list. Each runs on the io scheduler,
 * delivers on the main thread and is bound to the fragment lifecycle. The first card result is
 * kept in renWu and bound to the layout, and its photos fill a grid that opens PagerActivity when
 * tapped. The records fill a timeline list. The Presenter set on the binding sends the layout's
 * share action to a confirmation dialog, which builds a share entity from renWu and processid.
 */
package com.valronex.renshi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;
import com.valronex.R;
import com.valronex.base.utils.ToastUtil;
import com.valronex.databinding.ActUserinfoBinding;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.adapter.PhotoAdapter;
import com.valronex.photo.PagerActivity;
import com.valronex.renshi.model.Card2;
import com.valronex.renshi.model.Orientation;
import com.valronex.renshi.model.Record;
import com.valronex.renshi.model.TimeLineModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lint's ValidFragment check is suppressed because of the private constructor that takes
 * processid; it also keeps processid in the fragment arguments, which onCreate reads back, so the
 * fragment manager can recreate the fragment through the public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ViewFragment extends RxFragment {
    /**
     * Created in onCreateView; both request callbacks and initPhoto write into its views, so they
     * depend on the view existing when results arrive.
     */
    ActUserinfoBinding binding;

    protected HashMap<String, String> formParams = new HashMap<>();
    private String processid;
    private List<TimeLineModel> mDataList = new ArrayList<>();
    RecyclerView mRecyclerViewHead;

    public ViewFragment() {
    }

    /**
     * Reached only through getInstance; storing processid in the arguments too is what lets a
     * system-recreated instance recover it in onCreate.
     */
    private ViewFragment(String processid) {
        this.processid = processid;
        Bundle args = new Bundle();
        args.putString("processid", processid);
        setArguments(args);
    }

    public static ViewFragment getInstance(String processid) {
        return new ViewFragment(processid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the id stored by the private constructor, overwriting the field so both
        // creation paths end with the same value.
        processid = getArguments().getString("processid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.act_userinfo, container, false);
        View view = binding.getRoot();
        // Presenter is the object the layout's data-binding expressions call, which is how the
        // share button reaches setWeiXinShare.
        binding.setPresenter(new Presenter(getActivity()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are sent again on every onStart, so coming back to this screen reloads
        // card and records; bindToLifecycle ends each subscription at the matching onStop.
        initView(processid);
        getrecordList(processid);
    }

    private void initView(String processid) {
        ApiService.createWithRxAndJson().listcards(processid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Card2>bindToLifecycle()).subscribe(new Subscriber<Card2>() {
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
            public void onNext(Card2 card) {
                // Only the first element of the result list is shown; it is also kept in renWu
                // because the share dialog reads it later, outside this callback.
                renWu =card.getResult().get(0);
                binding.setCard(renWu);
                KLog.d(renWu);
                initPhoto(renWu);
            }
        });
    }
    /**
     * Stays null until the first card arrives; the share dialog's positive callback checks for
     * that before using it.
     */
    Card2.ResultBean renWu;
    public class Presenter {
        Context context;

        public Presenter(Context context) {
            this.context = context;
        }

        /**
         * processid is read from the enclosing fragment when the click happens, not captured when
         * the Presenter is created.
         */
        public void share(View view) {

            setWeiXinShare(processid);
            KLog.d("sdfsdfsdfsdf");
        }


    }

    public void initPhoto(Card2.ResultBean card2) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setHasFixedSize(true);
        // Column choice: three columns by default, two when the list has fewer than three photos;
        // for example 2 photos gives 2 columns and an empty list also gives 2, while a null list
        // keeps 3.
        if (card2.getZhaoPian() != null && card2.getZhaoPian().size() < 3) {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        PhotoAdapter photeAdapter = new PhotoAdapter();
        binding.recyclerView.setAdapter(photeAdapter);
        photeAdapter.setNewData(card2.getZhaoPian());

        // initPhoto runs on every onStart; avoid stacking the same click listener
        binding.recyclerView.removeOnItemTouchListener(listener);
        binding.recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * Held as one final instance so that the remove-then-add in initPhoto matches the same object
     * each time; a new listener per call would leave the old ones registered.
     */
    final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            Intent intent = new Intent(getContext(), PagerActivity.class);
            intent.putExtra("current_item", i);
            // Sends the whole photo list plus the tapped index i, so the pager can open at that
            // photo and page through the rest; deleting is turned off for this viewer.
            intent.putExtra("photos", (ArrayList) baseQuickAdapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            getContext().startActivity(intent);
        }
    };

    /**
     * Nothing is shared until the user confirms; the negative button just closes the dialog.
     */
    private void setWeiXinShare(String processid) {
        new MaterialDialog.Builder(getContext())
                .title("分享")
                .content("确定分享到微信吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // No card yet: its request has not returned or it failed.
                        if (renWu == null) {
                            ToastUtil.with(getContext()).show("分享失败");
                            return;
                        }
                        // The card name is used as both the title and the text of the share
                        // entity; the link combines the fixed page address with processid.
                        final ShareEntity shareEntity = new ShareEntity(renWu.getName(), renWu.getName());
                        String url = "http://app.example:8086/wx/usercard.jsp?id=" + processid;
                        KLog.d(url);
                        shareEntity.setUrl(url);
                        shareEntity.setImgUrl(renWu.getPhotoUrl());
                        // Request code 20112 is the same one ViewRenShiAct.onActivityResult
                        // checks, and channel 1 is one of the channels its callback reports on.
                        ShareUtil.startShare(getActivity(), 1, shareEntity, 20112);

                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Builds a new TimeLineAdapter and layout manager on every call, so each successful record
     * request replaces the whole list instead of appending to it.
     */
    private void getlist(List<Record.ResultBean> mDataList) {
        mRecyclerViewHead = binding.listTag;
        TimeLineAdapter mTimeLineAdapter = new TimeLineAdapter(mDataList, Orientation.VERTICAL, true);
        mRecyclerViewHead.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewHead.setAdapter(mTimeLineAdapter);
    }


    /**
     * A failed request is only logged; the timeline keeps whatever it showed before, which on
     * first load is nothing.
     */
    public void getrecordList(String processid) {
        ApiService.createWithRxAndJson().recordList(processid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Record>bindToLifecycle()).subscribe(new Subscriber<Record>() {
            @Override
            public void onCompleted() {
                KLog.d(System.currentTimeMillis() + " 获取Record.ResultBean成功 ");
            }

            @Override
            public void onError(Throwable e) {
                KLog.d(System.currentTimeMillis() + " 获取Record.ResultBean失败 ");
            }

            @Override
            public void onNext(Record record) {
                List<Record.ResultBean> records = record.getResult();
                getlist(records);
                KLog.d(records);
            }
        });
    }
}
