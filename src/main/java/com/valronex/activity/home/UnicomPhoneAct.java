/*
 * Shows the people matching the filters passed by UnicomAct. It reads the FORMPARAMS map, calls
 * ApiService's human endpoint asynchronously and hands the response body's result to the
 * HumanAdapter behind the RecyclerView. A failure shows a toast.
 */
package com.valronex.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.org.adapter.HumanAdapter;
import com.valronex.org.model.Human;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnicomPhoneAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_listpage2);
        initToolbar("干群联通");
        final HumanAdapter adapter = new HumanAdapter();
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // The people that the filters ask for: Api.human's fields, the first 100.
        HashMap<String, String> p = (HashMap<String, String>) getIntent().getSerializableExtra("FORMPARAMS");
        // Keys absent from the map become null arguments: a search passes no orgid value, and a
        // list tap passes no name.
        ApiService.createJson().human("0", "100", p.get("concs_human_orgid_checkbox"), p.get("concs_human_orgid_value"),
                null, p.get("concs_human_objname_value")).enqueue(new Callback<Human>() {
            @Override
            public void onResponse(Call<Human> call, Response<Human> response) {
                adapter.setNewData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<Human> call, Throwable t) {
                ToastUtil.with(UnicomPhoneAct.this).show("请稍后");
            }
        });
    }
}
