/*
 * Shows one workflow step read-only, built from three intent extras: processid, from and
 * workflowid. The wfprocess request returns the step form (formData1), and its "<formid>_fromid"
 * parameter is the id for a second request. That request is tousugetinfo when the form id is
 * "ut_tousu" and viewForm otherwise. When the second response arrives, the source content is drawn
 * first, the step's own fields are appended by ViewWorkflowBuilder.addViews3, and the progress bar
 * is hidden. While the activity lives it listens on EventBus, and a "操作成功" string writes a
 * "<formid>_cljg" parameter and submits the form.
 */
package com.valronex.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.FormUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.gg.model.Tousu;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.StringConverterFactory;
import com.valronex.model.base.FormData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewProcessAct extends BaseAct {
    Menu mMenu;
    private String pageTag;
    /**
     * Holds the parsed step form and stays null until the wfprocess response arrives; initView2
     * and rload both read it.
     */
    FormData formData1;
    String processid;
    LinearLayout mLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_act);
        ButterKnife.bind(this);
        initToolbar("内容");
        getSupportActionBar().setHomeButtonEnabled(true);//设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
         // getStringExtra returns null for a missing extra, and any of the three values goes to
         // wfprocess unchanged.
         processid = intent.getStringExtra
                 ("processid");
        String from = intent.getStringExtra("from");
        String workflowid = intent.getStringExtra("workflowid");
        mLayout = (LinearLayout) findViewById(R.id.base);
        // viewBuilder is an inherited field, and it must be set here because both response
        // callbacks cast it to ViewWorkflowBuilder.
        viewBuilder = new ViewWorkflowBuilder(this, mLayout);
        initView(processid,from, workflowid);
        // Registration lasts until onDestroy unregisters, so rload can fire at any time in
        // between.
        EventBus.getDefault().register(this);
    }

    private void initView(String processid,String from, String workflowid) {
        // The response body comes back as a raw string, and FormUtil.getData(response, 0) parses
        // it into a FormData.
        Call<String> call = ApiService.create(new StringConverterFactory()).wfprocess(processid, from, workflowid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                 formData1 = FormUtil.getData(response, 0);
                // For a form id of "ut_tousu" the key becomes "ut_tousu_fromid", and its value is
                // the id of the source record.
                String fromid = formData1.getFormid()+"_fromid";
                KLog.d("formData1.getFormparams()"+formData1.getFormparams());
                KLog.d("formData1.getFormparams().get(fromid)"+formData1.getFormparams().get(fromid));
                initView2(formData1.getFormparams().get(fromid));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure no second request is made, so the layout stays empty apart from the
                // toast.
                ToastUtil.with(ViewProcessAct.this).show("登陆失败，请稍后");
                hideProgressBar();
            }
        });
    }

    /**
     * The argument is the fromid value from the step form. It shadows the processid field, which
     * is not used here.
     */
    private void initView2(String processid) {
        KLog.d(formData1.getFormid());
        // Only form id "ut_tousu" gets the complaint detail. Every other form is rendered by
        // ProcessBuilder from viewForm.
        if(formData1.getFormid().equals("ut_tousu")){
            Call<Tousu> call2=ApiService.createJson().tousugetinfo(processid);
            call2.enqueue(new Callback<Tousu>() {
                // Complaint rows are appended before the step fields, so the step form appears
                // below the complaint.
                @Override
                public void onResponse(Call<Tousu> call, Response<Tousu> response) {
                    ((ViewWorkflowBuilder) viewBuilder).addViewsTousu(response.body());
                    ((ViewWorkflowBuilder) viewBuilder).addViews3(formData1);
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<Tousu> call, Throwable t) {
                    ToastUtil.with(ViewProcessAct.this).show("登陆失败，请稍后");
                    hideProgressBar();
                    t.printStackTrace();
                }
            });


        }
        else{
            Call<String> call1 = ApiService.create(new StringConverterFactory()).viewForm(processid);
            call1.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // formData2 is the source form and is used only for rendering; formData1 stays
                    // the form that rload submits.
                    FormData formData2 = FormUtil.getData(response, 0);
                    // A new ProcessBuilder renders into the same mLayout; the step's own fields
                    // follow it through viewBuilder.
                    com.valronex.activity.live.ProcessBuilder processBuilder = new com.valronex.activity.live.ProcessBuilder(ViewProcessAct.this, mLayout);
                    // addViews2 must run before addViews3, because addViews3 only appends to
                    // mLayout and does not clear it.
                    processBuilder.addViews2(formData2);
                    ((ViewWorkflowBuilder) viewBuilder).addViews3(formData1);

                    // The progress bar is hidden only after both forms are in the layout.
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtil.with(ViewProcessAct.this).show("登陆失败，请稍后");
                    hideProgressBar();
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        KLog.d("pagelist", "取消监听 ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread for every String posted to the default bus, so any such string
     * is also shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rload(String data) {
        ToastUtil.with(this).show(data);
        // Only this exact string triggers a submit; any other string is only shown.
        if ("操作成功".equals(data)) {
                // For form id "ut_tousu" this sets "ut_tousu_cljg" to "上报上级处理", and it is written
                // before the submit starts.
                formData1.getFormparams().put(formData1.getFormid() + "_cljg", "上报上级处理");
                viewBuilder.workFormSubmit();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
