/*
 * Builds two picker panels that report a chosen id through SearchCallBack. orgView shows an
 * organisation tree as a breadcrumb row above the current level's children. Each level loads from
 * ApiService on an io thread, and the list fills on the main thread. TagView fetches tags once
 * into a four-column grid. Both panels start their network loads before returning.
 */
package com.valronex.base.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.RecycleViewDivider;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.adapter.TagAdapter;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.org.adapter.search.OrgAdapter;
import com.valronex.org.adapter.search.OrgHeadAdapter;
import com.valronex.org.model.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchView {

    /**
     * Both touch listeners and initOrg work on the same two adapters. The breadcrumb holds the
     * path from the starting org, and the list holds the children of the last level loaded.
     */
    public static View orgView(final Context mContext, Org org, SearchCallBack callBack) {
        View orgView = LayoutInflater.from(mContext).inflate(R.layout.base_search_list, null);
        final RecyclerView mRecyclerViewHead = (RecyclerView) orgView.findViewById(R.id.list_head);
        mRecyclerViewHead.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final OrgHeadAdapter orgAdapterHead = new OrgHeadAdapter();
        mRecyclerViewHead.setAdapter(orgAdapterHead);

        final RecyclerView mRecyclerView = (RecyclerView) orgView.findViewById(R.id.list);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, mContext.getResources().getColor(R.color.bg_grey)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final OrgAdapter orgAdapter = new OrgAdapter();
        mRecyclerView.setAdapter(orgAdapter);

        // clicking a breadcrumb entry drops the entries after it and reloads that level
        mRecyclerViewHead.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Org org = (Org) adapter.getItem(position);
                List<Org> orgs = new ArrayList<Org>();
                // Keeps entries 0 through position. With a breadcrumb of A, B, C and a click on B,
                // the head becomes A, B and the list reloads B's children.
                for (int j = 0; j <= position; j++) {
                    orgs.add(orgAdapterHead.getItem(j));
                }
                orgAdapterHead.setNewData(orgs);
                getOrg(orgAdapter, org.getId(), mContext);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Org org = (Org) adapter.getItem(position);

                // Two child views react: the text area reports the org's getId2 to the caller, and
                // the more area descends one level.
                switch (view.getId()) {
                    case R.id.text_layout:
                        callBack.list(org.getId2());
                        break;
                    case R.id.base_more_layout:
                        // Leaf orgs have nothing to load, so the more area ignores them. Otherwise
                        // the org is appended to the breadcrumb at once, before its children
                        // arrive.
                        if (!org.isLeaf()) {
                            getOrg(orgAdapter, org.getId(), mContext);
                            orgAdapterHead.addData(orgAdapterHead.getItemCount(), org);
                        }
                        break;
                }
            }
        });
        // Starts the first load and places the starting org at breadcrumb index 0.
        initOrg(orgAdapterHead, orgAdapter, org, mContext);
        return orgView;
    }

    private static void getOrg(final OrgAdapter orgAdapter, String id, final Context mContext) {
        // The first argument is the fixed "1"; only the parent id changes between levels.
        Observable<List<Org>> list = ApiService.createWithRxAndJson().queryOrgRx("1", id);
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Org>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps its previous contents and the user sees a
                        // toast.
                        e.printStackTrace();
                        ToastUtil.with(mContext).show("登陆失败，请稍后");
                    }

                    @Override
                    public void onNext(final List<Org> orgs) {
                        // Replaces the whole list, so each level's children are shown alone.
                        orgAdapter.setNewData(orgs);
                    }
                });
    }

    private static void initOrg(final OrgHeadAdapter orgAdapterHead, final OrgAdapter orgAdapter, Org org, final Context mContext) {
        SearchView.getOrg(orgAdapter, org.getId(), mContext);
        orgAdapterHead.addData(0, org);
    }

    public static View TagView(final Context mContext, final SearchCallBack callBack) {
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.base_search_tag, null);
        final RecyclerView mRecyclerView = (RecyclerView) tagView.findViewById(R.id.list_tag);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        final TagAdapter tagAdapter = new TagAdapter();
        mRecyclerView.setAdapter(tagAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tag.ResultBean tag = (Tag.ResultBean) adapter.getItem(position);
                // Reports the tag's own id, whereas the org list reports getId2.
                callBack.list(tag.getId());
            }
        });
        getTags(tagAdapter);
        return tagView;
    }

    private static void getTags(final TagAdapter tagAdapter) {
        // One request per TagView call. Completion and failure are only logged, so a failure
        // leaves the grid empty.
        Observable<Tag> tags = ApiService.createWithRxAndJson().gettag();
        tags.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(final Tag tag) {
                        List<Tag.ResultBean> tagslist = tag.getResult();
                        // Appends the result. The adapter is new for each TagView, so it starts
                        // empty.
                        tagAdapter.addData(tagslist);
                    }
                });
    }
}
