/*
 * Picker that returns one organisation to the calling activity. onCreate reads the caller's
 * formid, then getTabs asks the server for the county's child organisations and turns them into
 * tabs. Choosing a tab lists that organisation's children through getData. Both go through
 * getChildren, which runs queryOrgRx off the main thread, delivers on it and shows a toast on
 * failure. Tapping a row finishes with RESULT_OK, the picked id and name, and the original formid.
 */
package com.valronex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.adapter.GovernOrVillagesListAdp;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.model.GovernOrVillagesVo;
import com.valronex.org.model.Org;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*选择走村信息*/
public class SelectUnicomAct extends BaseAct implements AdapterView.OnItemClickListener {

    public static final String ISSELETED="isSeleted";
    /**
     * Paired by index with ids: tab i loads "Org_" + ids[i]. Filled by getTabs from the
     * organisation tree.
     */
    String[] mTitles=new String[]{};
    String[] ids=new String[]{};
    private ListView unicom_lv;
    private String selectedPerson;//村长选择的户主
    private String search_keyword;
    private View datepick;

    /**
     * Caller's formid extra, echoed back unchanged in the result; it is null if the caller sent
     * none.
     */
    private String selectid="";
    private int year;
    private int month;
    private int day;
    private String node;
    private String title_text;

    private CommonTabLayout mTabLayout_3;
    /**
     * Passed as-is to every GovernOrVillagesListAdp.
     */
    private String intentTag="1";

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String pageTag;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unicom_act);
        ButterKnife.bind(this);
        mTabLayout_3= (CommonTabLayout) findViewById(R.id.tl_3);
        unicom_lv= (ListView) findViewById(R.id.unicom_list);
        initToolbar("选择");

        // The listener is installed before any tabs exist and reads the ids field at tap time, so
        // it sees the array getTabs builds later. Reselecting a tab reloads its list too.
        mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ToastUtil.with(SelectUnicomAct.this).show(""+position);
                getData("Org_"+ids[position]);
            }

            @Override
            public void onTabReselect(int position) {
                ToastUtil.with(SelectUnicomAct.this).show(""+position);
                getData("Org_"+ids[position]);
            }
        });

        selectid=getIntent().getStringExtra("formid");
        unicom_lv.setOnItemClickListener(this);
        getTabs();
    }

    /**
     * The tabs are the county's children in the organisation tree; the first tab's list is loaded
     * once they are shown.
     */
    private void getTabs() {
        getChildren(Org.getShengZhou().getId(), new Action1<List<Org>>() {
            @Override
            public void call(List<Org> orgs) {
                mTitles = new String[orgs.size()];
                ids = new String[orgs.size()];
                for (int i = 0; i < orgs.size(); i++) {
                    mTitles[i] = orgs.get(i).getText();
                    // Tab ids come from getId2, while getData's rows use getId, so the id kind
                    // differs between the two levels.
                    ids[i] = orgs.get(i).getId2();
                }
                //填充tab数据源
                for (int i = 0; i < mTitles.length; i++) {
                    mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
                }
                mTabLayout_3.setTabData(mTabEntities);
                // Requires at least one organisation in the reply, because the first list is
                // loaded from ids[0].
                getData("Org_"+ids[0]);
            }
        });
    }

    // Lists the children of the picked tab's organisation.
    private void getData(String villageId) {
        getChildren(villageId, new Action1<List<Org>>() {
            @Override
            public void call(List<Org> orgs) {
                List<GovernOrVillagesVo> rows = new ArrayList<>();
                for (Org org : orgs) {
                    rows.add(new GovernOrVillagesVo(org.getId(), org.getText()));
                }
                unicom_lv.setAdapter(new GovernOrVillagesListAdp(rows, intentTag, SelectUnicomAct.this));
            }
        });
    }

    /**
     * Each call makes a new request tied to the activity's lifecycle through bindToLifecycle.
     * onNext runs on the main thread, so it can set the adapter; a failure only shows a toast and
     * leaves the current list.
     */
    private void getChildren(String node, Action1<List<Org>> onNext) {
        ApiService.createWithRxAndJson().queryOrgRx("1", node)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<Org>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToastUtil.with(SelectUnicomAct.this).show("加载失败，请稍后");
                    }
                });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GovernOrVillagesVo governOrVillagesVo = (GovernOrVillagesVo) parent.getAdapter().getItem(position);

            Intent intent=new Intent();
            // Strips "Org_" from the id, so "Org_42" becomes "42"; replace removes every
            // occurrence, not only a leading one.
            intent.putExtra("KEY_SELECTED",governOrVillagesVo.getId().replace("Org_",""));
            intent.putExtra("NAME_SELECTED",governOrVillagesVo.getText());
            intent.putExtra("formid",selectid);
            setResult(RESULT_OK,intent);
            finish();


        }
}
