/*
 * A contacts fragment with two parts: a grid of organization tags and a paged list of Person
 * results that can be filtered by name. onCreateView binds the views and calls initAdapter, which
 * builds the NewPageService3, the adapter and the observer that the search box and later loads
 * use. onStart reloads the orgs, clears formParams and fetches the first page. Every page request
 * goes to the single observer b加载页面, which passes the results to rload. rload shows data only
 * while pageevent is 1.
 */
package com.valronex.org.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valronex.R;
import com.valronex.activity.base.RecycleViewDivider;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.NewPageService3;
import com.valronex.org.adapter.OrgAdapter;
import com.valronex.org.adapter.TongXunLuAdapter;
import com.valronex.org.model.Org;
import com.valronex.org.model.Person;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TongXunluFragment extends RxFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    protected NewPageService3 page = null;
    protected TongXunLuAdapter mQuickAdapter;
    /**
     * One observer shared by search submits, onStart and load-more requests. It is created in
     * initAdapter, so it stays null until onCreateView has run.
     */
    protected Observer b加载页面;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * 1 means incoming results replace the adapter data. onLoadMoreRequested sets it to 2, and
     * rload ignores every value other than 1.
     */
    private int pageevent = 1;
    @Bind(R.id.sh)
    SearchView sh;
    @Bind(R.id.bumen_list)
    RecyclerView bumenList;
    /**
     * Filter map handed to the NewPageService3. When the search text is not empty, the key
     * concs_human_objname_value holds that text.
     */
    protected HashMap<String, String> formParams = new HashMap<>();


    public static TongXunluFragment create() {
        return new TongXunluFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_list_tongxunlu, null);
        // Bind before any use of rvList, sh or bumenList, because these fields are null until this
        // call.
        ButterKnife.bind(this, v);

        rvList.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 4, getResources().getColor(R.color.bg_grey)));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before setAdapter and before the search listener fires, because it creates
        // mQuickAdapter, page and b加载页面.
        initAdapter();
        rvList.setAdapter(mQuickAdapter);

        sh.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears and refills the map on each submit. An empty query therefore sends no
                // name filter and lists everyone.
                formParams.clear();
                if (!query.isEmpty()) {
                    formParams.put("concs_human_objname_value", query);
                }
                page.init().compose(bindToLifecycle()).subscribe(b加载页面);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only updates formParams. No request goes out until submit or the next
                // onStart.
                formParams.clear();
                if (!newText.isEmpty()) {
                    formParams.put("concs_human_objname_value", newText);
                }
                return true;
            }
        });
        sh.setSubmitButtonEnabled(true);
        // Not iconified by default, so the search field is shown open rather than as an icon.
        sh.setIconifiedByDefault(false);
        sh.setQueryHint("搜索名字");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refreshes the org grid. It also drops any name filter, so the list reloads
        // unfiltered.
        init();
        formParams.clear();
        page.init().compose(this.bindToLifecycle()).subscribe(b加载页面);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    /**
     * Fetches the org list with fixed arguments. The work runs on the io scheduler and the result
     * is delivered on the main thread, so the grid can be updated directly. Errors are swallowed,
     * and the grid then keeps whatever it showed before.
     */
    public void init() {
        ApiService.createWithRxAndJson()
                .queryOrgRx("1", "Org_11111111111111111111111111111111")
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Org>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Org> orgs) {
                        f设置部门Tag(orgs);
                    }
                });
    }


    /**
     * Builds a new OrgAdapter and a 4-column grid on every call, replacing the previous adapter
     * instead of updating it.
     */
    private void f设置部门Tag(List<Org> orgs) {
        OrgAdapter orgAdapter = new OrgAdapter();
        bumenList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bumenList.setAdapter(orgAdapter);
        orgAdapter.setNewData(orgs);
    }

    @Override
    public void onLoadMoreRequested() {
        pageevent = 2; // 加载更多
        page.more().compose(this.bindToLifecycle()).subscribe(b加载页面);
    }

    public void initAdapter() {
        // The query string fixes the page size at 20. formParams is the map searched on, and
        // Person is the type each response is read into.
        page = new NewPageService3("/reportdata.do?isnew=1&action=search&savedqueryid=&isjson=1&pagesize=20&reportid=4029c48758d193260158d1db0bc1011a", formParams, Person.class);
        mQuickAdapter = new TongXunLuAdapter();
        b加载页面 = new Observer<Person>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failed page request prints the stack trace and shows a short "try later"
                // toast.
                e.printStackTrace();
                ToastUtil.with(getContext()).show("请稍后");
            }

            @Override
            public void onNext(Person hdzl) {
                // Passes only the result list of the Person response to rload.
                rload(hdzl.getResult());
            }
        };
    }


    /**
     * With pageevent 1, the list replaces the adapter data. With any other value the list is
     * discarded.
     */
    public void rload(List list) {
        switch (pageevent) {
            case 1: {
                // 列表刷新
                mQuickAdapter.setNewData(list);
                break;
            }
            default:
                break;
        }


    }

}
