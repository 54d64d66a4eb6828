/*
 * Lets the user pick people from an organisation tree. The top row is a breadcrumb of orgs
 * starting at the root from Org.getShengZhou. The list below holds the children of the last org
 * loaded, and the tag cloud shows the people of one org, starting with the org2 from
 * Storage.getUserInfo(). Tapping an org name loads its people, tapping its more area opens its
 * children and appends it to the breadcrumb, and tapping a breadcrumb entry cuts the row back to
 * that entry. Tags toggle people in and out of one ordered set, which onClick turns into the
 * result.
 */
package com.valronex.org.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.socks.library.KLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.activity.base.RecycleViewDivider;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.org.adapter.search.OrgAdapter;
import com.valronex.org.adapter.search.OrgHeadAdapter;
import com.valronex.org.model.Org;
import com.valronex.org.model.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Person picker with an org breadcrumb row, an org list and a tag cloud of people for the chosen
 * org. Submitting sends the picked people as a SelectEvent and as the result.
 */
public class SelectPersonAct extends BaseAct {
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is kept, and that order sets the order of ids and names in onClick. Adding a
     * person already in the set changes nothing. The set is never cleared while the screen is
     * open, so picks from several orgs add up.
     */
    private LinkedHashSet<Person.ResultBean> selected = new LinkedHashSet<>();
    private String intentTag = "1";
    public static final String KEY_SELECTED = "KEY_SELECTED";
    public static final String NAME_SELECTED = "NAME_SELECTED";
    /**
     * Filled from the formid extra in onCreate and sent back unchanged with the result. It is null
     * when the caller gave no such extra.
     */
    private String selectid = "";

    OrgAdapter orgAdapter;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select);
        ButterKnife.bind(this);
        initToolbar("人员选择");
        selectid = getIntent().getStringExtra("formid");
        // getBaseContext is the context used for the layout managers, divider colour and toasts
        // built in orgView.
        orgView(getBaseContext(),Org.getShengZhou());

        // The first tag cloud comes from the org2 of the stored user info, not from the org tree,
        // so it does not depend on the tree loading.
        getPerson(Storage.getUserInfo().getOrg2());
    }

    /**
     * Wires the breadcrumb and org-list RecyclerViews to two local adapters and their click
     * handlers, then seeds them from org through initOrg. The handlers capture these local
     * adapters, and later loads replace their data.
     */
    public void orgView(Context mContext,Org org) {

        RecyclerView mRecyclerViewHead = (RecyclerView) findViewById(R.id.unicom_list_head);
        mRecyclerViewHead.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        OrgHeadAdapter orgAdapterHead = new OrgHeadAdapter();
        mRecyclerViewHead.setAdapter(orgAdapterHead);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.unicom_list);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 2, mContext.getResources().getColor(R.color.bg_grey)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final OrgAdapter orgAdapter = new OrgAdapter();
        mRecyclerView.setAdapter(orgAdapter);
        mRecyclerViewHead.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps entries 0 to position inclusive, so tapping the second of [A, B, C, D]
                // leaves [A, B]. It then loads B's children into the list below.
                Org org = (Org) adapter.getItem(position);
                List<Org> orgs=new ArrayList<>();
                for (int i=0;i<=position;i++){
                    orgs.add(orgAdapterHead.getItem(i));
                }
                orgAdapterHead.setNewData(orgs);
                getOrg(orgAdapter,org.getId(),mContext);
            }


        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Org org = (Org) adapter.getItem(position);
                // text_layout loads the org's people by getId2, while child orgs are fetched by
                // getId. base_more_layout does nothing for a leaf. Otherwise it loads the children
                // and appends the org at the end of the breadcrumb.
                switch (view.getId()) {
                    case R.id.text_layout:
                        getPerson(org.getId2());
                        break;
                    case R.id.base_more_layout:
                        if (!org.isLeaf()) {
                            getOrg(orgAdapter,org.getId(),mContext);
                            orgAdapterHead.addData(orgAdapterHead.getItemCount(),org);
                        }
                        break;
                    default:
                        break;
                }

            }

        });
        initOrg(orgAdapterHead, orgAdapter, org, mContext);
    }

    //  获取机构名称
    private void getOrg(final OrgAdapter orgAdapter,String orgId,Context mContext) {

        // Each reply replaces the whole list through setNewData. On error the list keeps what it
        // had and a toast is shown.
        Observable<List<Org>> list = ApiService.createWithRxAndJson().queryOrgRx("1", orgId);
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Org>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.with(mContext).show("登陆失败，请稍后");
                    }

                    @Override
                    public void onNext(List<Org> orgs) {
                        orgAdapter.setNewData(orgs);

                    }
                });

    }


    /**
     * Loads the root's children and inserts the root at index 0 of the empty breadcrumb. The
     * truncation in orgView relies on that entry staying first.
     */
    private void initOrg(OrgHeadAdapter orgAdapterHead, OrgAdapter orgAdapter, Org org, Context mContext) {
        getOrg(orgAdapter,org.getId(),mContext);
        orgAdapterHead.addData(0, org);
    }

    //  获取人员名称
    private void getPerson(String orgid) {
        // Each response rebuilds the tag cloud through showPersons. Errors are only logged, so the
        // previous tags stay in place.
        Observable<Person> result = ApiService.createWithRxAndJson().getPersonList(orgid);
        result.subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Person>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(System.currentTimeMillis() + " 获取Person成功 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.d(System.currentTimeMillis() + " 获取Person失败 ");
                    }

                    @Override
                    public void onNext(Person person) {
                        showPersons(person.getResult());
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.list_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                onClick();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With nothing picked, only a toast shows and the screen stays open. Otherwise ids and names
     * are joined with ",". For example, picking ids 7 then 3 gives KEY_SELECTED "7,3", with the
     * names in the same order. The event is sent, the same picks are the result, and the screen
     * closes.
     */
    public void onClick() {
        if (selected.isEmpty()) {
            ToastUtil.with(this).show("请选择人员");
        } else {
            List<String> listKey = new ArrayList<>();
            List<String> listName = new ArrayList<>();
            for (Person.ResultBean listItem : selected
                    ) {
                listName.add(listItem.getUsername());
                listKey.add(listItem.getId());

            }
            Map<String, String> selectP = new ArrayMap<>();
            selectP.put(KEY_SELECTED, StringUtil.join(listKey, ","));
            selectP.put(NAME_SELECTED, StringUtil.join(listName, ","));
            EventUtil.sendEvent(new SelectEvent(selectP));
            // The form row that opened this picker gets the picks as the result, under its formid.
            setResult(RESULT_OK, new Intent().putExtra(KEY_SELECTED, selectP.get(KEY_SELECTED))
                    .putExtra(NAME_SELECTED, selectP.get(NAME_SELECTED)).putExtra("formid", selectid));
            finish();
        }
    }


    /**
     * Reassigned on each showPersons call, and getView uses it as the parent when inflating a tag.
     */
    TagFlowLayout mFlowLayout;// 用户实现换行的布局

    private void showPersons(final List<Person.ResultBean> listItems) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // A new TagAdapter is set for every list, so tags from the previous org disappear, but
        // picks made there stay in selected.
        mFlowLayout.setAdapter(new TagAdapter<Person.ResultBean>(listItems) {
            @Override
            public View getView(FlowLayout parent, int position, Person.ResultBean s) {
                // attachToRoot is false, so the inflated TextView is only returned, not attached
                // to mFlowLayout.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s.getUsername());
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bean's check flag and its membership in selected are flipped together, so
                // they agree for the beans of this list. Returning true reports the tap as
                // handled.
                Person.ResultBean item = listItems.get(position);
                if (item.isCheck()) {
                    item.setCheck(false);
                    selected.remove(item);
                } else {
                    item.setCheck(true);
                    selected.add(item);
                }


                return true;
            }
        });
    }

}
