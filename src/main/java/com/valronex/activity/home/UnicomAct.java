/*
 * Lists organisations to browse people by. onCreate loads the county's child organisations as tabs
 * through setTabs, and a tab loads that organisation's children into the list through getData;
 * both use getChildren's background request. Tapping a row or submitting a search opens
 * UnicomPhoneAct through unicomPhoneIntent, with a filter map holding the row's organisation id or
 * the typed name. The search view opens from a menu item that onCreateOptionsMenu adds.
 */
package com.valronex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.adapter.GovernOrVillagesListAdp;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.model.GovernOrVillagesVo;
import com.valronex.org.model.Org;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*干群联通*/
public class UnicomAct extends BaseAct implements AdapterView.OnItemClickListener {

    public static final String ISSELETED="isSeleted";

    private ListView unicom_lv;
    private String selectedPerson;//村长选择的户主
    private String search_keyword;
    private View datepick;

    private int year;
    private int month;
    private int day;
    private String node;
    private String title_text;

    private CommonTabLayout mTabLayout_3;
    private String intentTag="1";

    /**
     * setTabs appends to this list, so each call to it adds more tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String pageTag;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unicom_act);
        ButterKnife.bind(this);

        mTabLayout_3= (CommonTabLayout) findViewById(R.id.tl_3);
        unicom_lv= (ListView) findViewById(R.id.unicom_list);
        initToolbar("干群联通");
        // The tabs are the county's organisations, from the organisation tree.
        getChildren("Org_" + Org.getShengZhou().getId(), new Action1<List<Org>>() {
            @Override
            public void call(List<Org> orgs) {
                setTabs(orgs);
            }
        });
        unicom_lv.setOnItemClickListener(this);

        // Looks up the same view ButterKnife already bound and assigns it again.
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setHint("搜索内容");
        searchView.setEllipsize(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("pagelist", query);
                ToastUtil.with(getBaseContext()).show(query);
                HashMap<String,String> formParams=new HashMap<String, String>();
                formParams.put("concs_human_objname_value",query);
                // Opens UnicomPhoneAct with the query as the name filter; unicomPhoneIntent also adds
                // the org checkbox flag.
                Intent intent = unicomPhoneIntent(formParams);
                startActivity(intent);
                // Returning false lets the search view run its own default submit handling as
                // well.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //Listen to search view close and open user actions
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {


            }
            @Override
            public void onSearchViewClosed() {

            }
        });



    }


    /**
     * Splits the organisations into parallel title and id arrays, which the tab listener captures,
     * so tab i always loads "Org_" + ids[i]; for example, a tab whose getId2 is "7" loads "Org_7".
     */
    private void setTabs(List<Org> orgs) {
        final String[] mTitles=new String[orgs.size()];
        final String[] ids=new String[orgs.size()];
        for (int i = 0; i < orgs.size(); i++) {
            mTitles[i] = orgs.get(i).getText();
            ids[i] = orgs.get(i).getId2();
        }
        //填充tab数据源
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_3.setTabData(mTabEntities);
        mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ToastUtil.with(UnicomAct.this).show(""+position);
                getData("Org_"+ids[position]);
            }

            @Override
            public void onTabReselect(int position) {
                ToastUtil.with(UnicomAct.this).show(""+position);
                getData("Org_"+ids[position]);
            }
        });

        // Loads the first tab's list directly, which needs a non-empty list of organisations.
        getData("Org_"+ids[0]);
    }

    // The list: the picked organisation's children, as rows {id, text}.
    private void getData(String villageId) {
        getChildren(villageId, new Action1<List<Org>>() {
            @Override
            public void call(List<Org> orgs) {
                List<GovernOrVillagesVo> list = new ArrayList<>();
                for (Org org : orgs) {
                    list.add(new GovernOrVillagesVo(org.getId(), org.getText()));
                }
                unicom_lv.setAdapter(new GovernOrVillagesListAdp(list, intentTag, UnicomAct.this));
            }
        });
    }

    /**
     * queryOrgRx("1", node) runs on the IO scheduler, and results arrive on the main thread, where
     * the callers set views. A failure only shows a toast and leaves the current list in place.
     */
    private void getChildren(String node, Action1<List<Org>> onNext) {
        ApiService.createWithRxAndJson().queryOrgRx("1", node)
                .compose(this.<List<Org>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToastUtil.with(UnicomAct.this).show("请稍后");
                    }
                });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GovernOrVillagesVo governOrVillagesVo = (GovernOrVillagesVo) parent.getAdapter().getItem(position);
            // Filters people by the tapped organisation, with its id stripped of "Org_" (for
            // example, "Org_42" becomes "42"); unicomPhoneIntent then adds the checkbox flag.
            HashMap<String,String> formParams = new HashMap<String, String>();
            formParams.put("concs_human_orgid_value", governOrVillagesVo.getId().replace("Org_",""));
            Intent intent = unicomPhoneIntent(formParams);
            startActivity(intent);
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //添加搜索按钮
        menu.add(0,1,0,"搜索").setIcon(R.drawable.ic_search_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        //关联searchView
        MenuItem item=menu.findItem(1);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the caller's map by adding concs_human_orgid_checkbox = "1", then sends it as the
     * serializable FORMPARAMS extra that UnicomPhoneAct reads back as a HashMap.
     */
    @NonNull
    private Intent unicomPhoneIntent(HashMap<String, String> formParams) {
        Intent intent = new Intent(this, UnicomPhoneAct.class);
        formParams.put("concs_human_orgid_checkbox", "1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("FORMPARAMS", formParams);
        intent.putExtras(bundle);
        return intent;
    }
}
