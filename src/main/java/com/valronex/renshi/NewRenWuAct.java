/*
 * Screen for creating a record card. It builds its form from a definition fetched from the server.
 * Intent extras plus a fixed directory id select the form, and the response is handed to
 * CreateRenWuBuilder, which adds the views to the layout's "base" LinearLayout. The progress bar
 * is hidden on both success and failure.
 */
package com.valronex.renshi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.FormUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.StringConverterFactory;
import com.valronex.model.base.FormData;

public class NewRenWuAct extends BaseAct {
    private String pageTag;
    WebView view;
    boolean load = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_act_title);
        ButterKnife.bind(this);
        initToolbar("新增档案卡");
        Intent intent = getIntent();
        String processid =intent.getStringExtra("processid");
        // The directory id is fixed; only the other four arguments come from the intent.
        String directoryid = "402890195a6483ec015a69a1db470902";
        String editmode= intent.getStringExtra("editmode");
        String sbsx = intent.getStringExtra("sbsx");
        String sx = intent.getStringExtra("sx");
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.base);
        // viewBuilder must exist before initView, because the response callback calls it.
        viewBuilder = new CreateRenWuBuilder(this, mLayout);
        initView(processid,directoryid,editmode,sbsx,sx);
    }
    private void initView(String processid,String directoryid,String editmode,String sbsx,String sx) {

        // The call is asynchronous, and Retrofit on Android runs these callbacks on the main
        // thread, so touching views in them is allowed.
        retrofit2.Call<String> call = ApiService.create(new StringConverterFactory()).createForm(directoryid,editmode,processid,sbsx,sx);
        call.enqueue((new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                FormData data = FormUtil.getData(response, 0);
                Log.d("data1",data+"");
                viewBuilder.addViews(data);
                // The lookup runs after addViews, so it can find a view the builder just added. It
                // returns null if no view has that id.
                view=(WebView)findViewById(R.id.guiji);


                hideProgressBar();
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // On failure there is no retry; the user sees a toast and the form stays empty.
                hideProgressBar();
                ToastUtil.with(NewRenWuAct.this).show("登陆失败，请稍后");
            }
        }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
