/*
 * Shows a read-only form for the process id passed in the starting intent. onCreate binds the
 * layout, builds a ProcessBuilder over the base LinearLayout, and then requests the form. The
 * response callback hands the parsed FormData to the builder and hides the edit menu when the form
 * is not editable. Choosing edit opens EditAct with ids read back from the builder's form
 * parameters. A ReloadEvent posted on the event bus repeats the request, so registering in
 * onCreate and unregistering in onDestroy bracket the activity's life.
 */
package com.valronex.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.utils.FormUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.ReloadEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.StringConverterFactory;
import com.valronex.model.base.FormData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查看信息
 */
public class ViewAct extends BaseAct {

    private Menu mMenu;
    private String pageTag;
    /**
     * Set from the "processid" intent extra in onCreate and reused by reload for every later
     * request.
     */
    String processid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_act);
        ButterKnife.bind(this);
        processid = getIntent().getStringExtra("processid");
        LinearLayout mLayout =  (LinearLayout) findViewById(R.id.base);
        // The builder must exist before initView runs, because the response callback calls
        // addViews on it.
        viewBuilder =new ProcessBuilder(this,mLayout);
        initToolbar("详细内容");
        initView(processid);
        EventUtil.register(this);
    }

    private void initView(String processid) {

        // The String converter yields the raw body, which FormUtil.getData then parses. On
        // Android, Retrofit delivers enqueue callbacks on the main thread, so the builder can add
        // views directly.
        Call<String> call = ApiService.create(new StringConverterFactory()).viewForm(processid);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                FormData formData = FormUtil.getData( response,0);
                Log.d("formData1",formData+"");
                viewBuilder.addViews(formData);
                // mMenu is the menu kept by onCreateOptionsMenu; a form that is not editable has
                // its edit action removed from it.
                if (!formData.isEdit()){
                    hiddenEditMenu(mMenu);
                }
                hideProgressBar();
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.with(ViewAct.this).show("登陆失败，请稍后");
                hideProgressBar();
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the asynchronous load callback can hide the edit action once the form's edit
        // flag is known.
        mMenu = menu;
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.list_edit, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                Intent intent = new Intent(this,EditAct.class);
                // Both ids come from the builder's form parameters, filled during the load, under
                // the keys "processid" and "dowid". EditAct receives the second one as
                // "directoryid".
                intent.putExtra("processid",viewBuilder.getFormParams().get("processid"));
                intent.putExtra("directoryid",viewBuilder.getFormParams().get("dowid"));
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy(){
        // Unregistering before super.onDestroy stops reload from running on a destroyed activity.
        EventUtil.unregister(this);
        Log.d("view","取消监听 ");
        super.onDestroy();
    }

    /**
     * Runs on the main thread at priority 10. Each ReloadEvent repeats the full load with the
     * original processid, and addViews runs again.
     */
    @Subscribe(priority=10,threadMode = ThreadMode.MAIN)
    public void reload(ReloadEvent event){
        initView(processid);
    }




}
