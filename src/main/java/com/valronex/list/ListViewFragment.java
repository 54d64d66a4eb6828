/*
 * Implements the view side of ListContract with a RecyclerView inside a SwipeRefreshLayout.
 * onCreateView inflates the layout, prepares empty, error and loading placeholders, lets
 * subclasses create the adapter and presenter through initAdapter, then wires pull-to-refresh and
 * load-more to the presenter. The presenter answers through refresh, loadMore and their fail
 * methods, which swap the adapter's placeholder and paging footer state.
 */
package com.valronex.list;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valronex.R;
import com.valronex.activity.base.RecycleViewDivider;

import java.util.HashMap;
import java.util.List;

public class ListViewFragment extends RxFragment implements ListContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Resource id inflated by onCreateView; a subclass must set it before the view is created.
     */
    protected int layout;

    @Bind(R.id.rv_list)
    protected RecyclerView rvList;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    protected Toolbar toolbar;

    protected ListContract.Presenter mPresenter;

    /**
     * Must be non-null before onCreateView runs initEvent and setEmptyView; ListBaseFragment
     * supplies it through newInstance.
     */
    protected BaseQuickAdapter mQuickAdapter;

    /**
     * ListBaseFragment hands this map to NewPageService4 as the request's form parameters.
     */
    protected HashMap<String, String> formParams = new HashMap<>();

    protected View notDataView;

    protected View errorView;

    protected View loadView;

    @Bind(R.id.myFAB)
    protected FloatingActionButton myFAB;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs mPresenter, which initAdapter must have set; each resume starts a fresh first-page
        // load.
        mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layout, null);
        ButterKnife.bind(this, v);
        rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        rvList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL
                , 16, getResources().getColor(R.color.bg_grey)));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Placeholders are inflated against the list's parent for layout params but not attached;
        // the adapter shows them through setEmptyView. Tapping the empty or error view retries
        // with onRefresh.
        notDataView = inflater.inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = inflater.inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        loadView = inflater.inflate(R.layout.loading_view, (ViewGroup) rvList.getParent(), false);

        initAdapter();
        initEvent();
        setHasOptionsMenu(true);
        // The loading view shows until the first refresh result replaces it with data, notDataView
        // or errorView.
        mQuickAdapter.setEmptyView(loadView);
        return v;
    }

    public void initAdapter() {
    }

    private void initEvent() {
        KLog.d(swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        mQuickAdapter.setOnLoadMoreListener(this);
        rvList.setAdapter(mQuickAdapter);
    }

    //刷新
    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    public void searchLoad() {
        mPresenter.refresh();
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void showLoadProgress() {
    }

    @Override
    public void completeLoadProgress() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void refresh(List dataEntitiesList) {
        mQuickAdapter.setNewData(dataEntitiesList);
        // An empty first page shows notDataView. A first page of, say, 12 items, fewer than 20,
        // calls loadMoreEnd(true), so no load-more is requested and the end footer stays hidden.
        if (dataEntitiesList.isEmpty()) {
            mQuickAdapter.setEmptyView(notDataView);
        } else if (mQuickAdapter.getData().size() < 20) {
            mQuickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void refreshFail(Throwable e) {
        mQuickAdapter.setEmptyView(errorView);
        mQuickAdapter.loadMoreFail();
    }

    @Override
    public void loadMore(List dataEntitiesList) {
        // An empty next page ends paging with the end footer shown (loadMoreEnd(false)); otherwise
        // items are appended and the footer is readied for the next request.
        if (dataEntitiesList.size() == 0) {
            mQuickAdapter.loadMoreEnd(false);
        } else {
            mQuickAdapter.addData(dataEntitiesList);
            mQuickAdapter.loadMoreComplete();
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail(Throwable throwable) {
        mQuickAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
