package com.valronex.workflow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valronex.R;
import com.valronex.activity.base.RecycleViewDivider;
import com.valronex.activity.home.MainAct;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.workflow.model.Cu5df2u529eu5206u7ec4;
import com.valronex.workflow.model.Wfprocess;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoFragment extends RxFragment {

    @Bind(R.id.work_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.loading)
    ProgressBar loading;


    public static TodoFragment create() {
        TodoFragment sf = new TodoFragment();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.workflowlist, null);


        ButterKnife.bind(this, v);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                0,
                4,
                getResources().getColor(R.color.bg_grey)));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        initView();

    }

    public void initView() {

        ApiService.createWithRxAndJson()
                .getTodoWorkFlow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Wfprocess>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.with(TodoFragment.this.getContext()).show("获取数据失败，请稍后");
                        loading.setVisibility(View.GONE);

                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Wfprocess wfprocess) {

                        loading.setVisibility(View.GONE);

                        List<Wfprocess.ResultEntity> tempdata = wfprocess.getResult();


                        // A group title row shows its title alone; a step row its title, creator, kind and date.
                        mRecyclerView.setAdapter(new BaseQuickAdapter<Cu5df2u529eu5206u7ec4, BaseViewHolder>(R.layout.page_view_item, getC已办分组(tempdata)) {
                            @Override
                            protected void convert(BaseViewHolder holder, Cu5df2u529eu5206u7ec4 row) {
                                holder.setText(R.id.tv_title, row.isHeader ? row.header : row.t.getTitle())
                                        .setText(R.id.tv_author, row.isHeader ? "" : row.t.getCreator())
                                        .setText(R.id.tv_area, row.isHeader ? "" : row.t.getDowname())
                                        .setText(R.id.tv_create_time, row.isHeader ? "" : row.t.getCreatedate());
                            }
                        });

                    }
                });

    }

    private void f未读条数(int length) {

        try {

            KLog.d("未处理" + length);

            if (length > 0) {

                ((MainAct) getActivity()).tl2.showMsg(1, length);
                ((MainAct) getActivity()).tl2.setMsgMargin(1, -20, 0);
            } else {
                ((MainAct) getActivity()).tl2.hideMsg(1);

            }

        } catch (Exception e)

        {

            e.printStackTrace();

            ((MainAct) getActivity()).tl2.hideMsg(1);


        }

    }


    @NonNull
    public List<Cu5df2u529eu5206u7ec4> getC已办分组(List<Wfprocess.ResultEntity> tempdata) {
        List<Cu5df2u529eu5206u7ec4> list = new ArrayList<>();

        List<Cu5df2u529eu5206u7ec4> list2 = new ArrayList<>();
        List<Cu5df2u529eu5206u7ec4> list3 = new ArrayList<>();
        List<Cu5df2u529eu5206u7ec4> list4 = new ArrayList<>();
        List<Cu5df2u529eu5206u7ec4> list5 = new ArrayList<>();

        int unreadcount = 0;

        if (tempdata != null && !tempdata.isEmpty())

            for (Wfprocess.ResultEntity itemeDATA : tempdata) {

                if (itemeDATA != null) {

                    if (itemeDATA.getStatus().equals("0")) {

                        unreadcount++;
                        switch (itemeDATA.getDowname()) {

                            case "督办单":
                                list2.add(new Cu5df2u529eu5206u7ec4(itemeDATA));
                                break;

                            case "督查单":

                                list3.add(new Cu5df2u529eu5206u7ec4(itemeDATA));
                                break;


                            case "公众投诉":

                                list4.add(new Cu5df2u529eu5206u7ec4(itemeDATA));
                                break;

                            default:

                                list5.add(new Cu5df2u529eu5206u7ec4(itemeDATA));
                                break;

                        }

                    }
                }
            }


//                ----------------添加标签------------------

        if (list2.size() > 0) {
            list2.add(0, new Cu5df2u529eu5206u7ec4(true, "督办单"));
            list.addAll(list2);
        }
        if (list3.size() > 0) {

            list3.add(0, new Cu5df2u529eu5206u7ec4(true, "督查单"));

            list.addAll(list3);

        }
        if (list4.size() > 0) {

            list4.add(0, new Cu5df2u529eu5206u7ec4(true, "公众投诉"));

            list.addAll(list4);

        }
        if (list5.size() > 0) {
            list5.add(0, new Cu5df2u529eu5206u7ec4(true, "问题处理"));

            list.addAll(list5);

        }


        this.f未读条数(unreadcount);

        return list;
    }


    public void onItemClick(View view, int i) {


    }
}
