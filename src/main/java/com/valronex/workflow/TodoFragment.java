/*
 * Shows the user's pending workflow items as a grouped list and keeps a badge count on the host
 * activity's tab. Every onResume runs initView, which fetches from ApiService on an IO thread,
 * delivers on the main thread and is tied to the fragment lifecycle. Its onNext hides the spinner
 * and installs a new adapter over rows built by getC已办分组. That method keeps only status "0" items,
 * buckets them by downame into four groups each led by a header row, and passes the kept count to
 * f未读条数, which casts the activity to MainAct to update tab 1.
 */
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
import com.valronex.workflow.model.ProcessSection;
import com.valronex.workflow.model.Wfprocess;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoFragment extends RxFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binder, so null before
     * then.
     */
    @Bind(R.id.work_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.loading)
    ProgressBar loading;


    public static TodoFragment create() {
        return new TodoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.workflowlist, null);


        // Must run before the RecyclerView is configured below, since the fields are null until
        // bound.
        ButterKnife.bind(this, v);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL,
                4,
                getResources().getColor(R.color.bg_grey)));

        return v;
    }

    @Override
    public void onResume() {
        // Reloading here refreshes the list each time the fragment returns to the foreground,
        // replacing the previous adapter.
        super.onResume();

        initView();

    }

    public void initView() {

        // bindToLifecycle unsubscribes when the fragment's lifecycle ends, so these callbacks do
        // not touch views after they are gone.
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
                        // On failure the spinner is hidden and a toast shown; the list keeps
                        // whatever adapter it had.
                        ToastUtil.with(TodoFragment.this.getContext()).show("获取数据失败，请稍后");
                        loading.setVisibility(View.GONE);

                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Wfprocess wfprocess) {

                        loading.setVisibility(View.GONE);

                        // A null or empty result is accepted and ends up as an empty list.
                        List<Wfprocess.ResultEntity> tempdata = wfprocess.getResult();


                        // A group title row shows its title alone; a step row its title, creator, kind and date.
                        mRecyclerView.setAdapter(new BaseQuickAdapter<ProcessSection, BaseViewHolder>(R.layout.page_view_item, getC已办分组(tempdata)) {
                            @Override
                            protected void convert(BaseViewHolder holder, ProcessSection row) {
                                holder.setText(R.id.tv_title, row.isHeader ? row.header : row.t.getTitle())
                                        .setText(R.id.tv_author, row.isHeader ? "" : row.t.getCreator())
                                        .setText(R.id.tv_area, row.isHeader ? "" : row.t.getDowname())
                                        .setText(R.id.tv_create_time, row.isHeader ? "" : row.t.getCreatedate());
                            }
                        });

                    }
                });

    }

    /**
     * A positive count is shown as a message badge on tab 1 with a margin offset, and zero hides
     * it. Any exception is printed, and hiding the badge is then attempted.
     */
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


    /**
     * Example: statuses "0", "1", "0" with downames "督办单", "督办单" and any other name give header
     * "督办单", the first item, header "问题处理", the third item, and an unread count of 2.
     */
    @NonNull
    public List<ProcessSection> getC已办分组(List<Wfprocess.ResultEntity> tempdata) {
        List<ProcessSection> list = new ArrayList<>();

        List<ProcessSection> dubanList = new ArrayList<>();
        List<ProcessSection> duchaList = new ArrayList<>();
        List<ProcessSection> tousuList = new ArrayList<>();
        List<ProcessSection> otherList = new ArrayList<>();

        int unreadcount = 0;

        if (tempdata != null && !tempdata.isEmpty())

            for (Wfprocess.ResultEntity item : tempdata) {

                if (item != null) {

                    // Only status "0" items are counted and listed; items with other statuses are
                    // dropped entirely.
                    if (item.getStatus().equals("0")) {

                        unreadcount++;
                        // Any downame other than the three listed goes to the last group.
                        switch (item.getDowname()) {

                            case "督办单":
                                dubanList.add(new ProcessSection(item));
                                break;

                            case "督查单":

                                duchaList.add(new ProcessSection(item));
                                break;


                            case "公众投诉":

                                tousuList.add(new ProcessSection(item));
                                break;

                            default:

                                otherList.add(new ProcessSection(item));
                                break;

                        }

                    }
                }
            }


//                ----------------添加标签------------------

        if (dubanList.size() > 0) {
            // Headers are inserted only for non-empty groups, and groups always appear in this
            // fixed order whatever the input order.
            dubanList.add(0, new ProcessSection(true, "督办单"));
            list.addAll(dubanList);
        }
        if (duchaList.size() > 0) {

            duchaList.add(0, new ProcessSection(true, "督查单"));

            list.addAll(duchaList);

        }
        if (tousuList.size() > 0) {

            tousuList.add(0, new ProcessSection(true, "公众投诉"));

            list.addAll(tousuList);

        }
        if (otherList.size() > 0) {
            otherList.add(0, new ProcessSection(true, "问题处理"));

            list.addAll(otherList);

        }


        // Calling this method therefore also updates the tab badge.
        this.f未读条数(unreadcount);

        return list;
    }


    public void onItemClick(View view, int i) {


    }
}
