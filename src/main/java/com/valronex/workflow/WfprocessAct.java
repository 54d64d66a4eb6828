/*
 * Shows one workflow step for handling, built from three intent extras: processid, from and
 * workflowid. wfprocess returns the step form (formData1), and its "<formid>_fromid" parameter is
 * the id for a second request. That request is tousugetinfo for form id "ut_tousu" and viewForm
 * for any other form. Once it answers, the source content is drawn,
 * CreateWorkflowBuilder.addViews3 appends the step fields, and the progress bar is hidden. From
 * onCreate until onDestroy the activity listens on EventBus, and the string "操作成功" sets the
 * "<formid>_cljg" parameter and calls workFormSubmit.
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

public class WfprocessAct extends BaseAct {
    Menu mMenu;
    private String pageTag;
    /**
     * Null until the wfprocess response is parsed; initView2, both second-request callbacks and
     * rload all depend on it.
     */
    FormData formData1;
    String processid ;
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
         // A missing extra yields null, which is passed on to wfprocess as is.
         processid = intent.getStringExtra
                 ("processid");
        String from = intent.getStringExtra("from");
        String workflowid = intent.getStringExtra("workflowid");
        mLayout = (LinearLayout) findViewById(R.id.base);
        // The builder must exist before either response callback runs, since both cast viewBuilder
        // to CreateWorkflowBuilder.
        viewBuilder = new CreateWorkflowBuilder(this, mLayout);
        initView(processid,from, workflowid);
        // Registered after the first request is queued and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView(String processid,String from, String workflowid) {
        // The body comes back as a raw string, and FormUtil.getData(response, 0) turns it into the
        // step's FormData.
        Call<String> call = ApiService.create(new StringConverterFactory()).wfprocess(processid, from, workflowid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                 formData1 = FormUtil.getData(response, 0);
                // With form id "ut_tousu" this looks up "ut_tousu_fromid", whose value is the id
                // used by the second request.
                String fromid = formData1.getFormid()+"_fromid";
                KLog.d("formData1.getFormparams()"+formData1.getFormparams());
                KLog.d("formData1.getFormparams().get(fromid)"+formData1.getFormparams().get(fromid));
                initView2(formData1.getFormparams().get(fromid));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed first request leaves the layout empty, because initView2 is never
                // reached.
                ToastUtil.with(WfprocessAct.this).show("登陆失败，请稍后");
                hideProgressBar();
            }
        });
    }

    /**
     * The argument is the fromid value taken from the step form, not the intent extra; it shadows
     * the processid field.
     */
    private void initView2(String processid) {
        KLog.d(formData1.getFormid());
        // Only "ut_tousu" takes the complaint path. Any other form id is loaded through viewForm.
        if(formData1.getFormid().equals("ut_tousu")){
            // createJson parses this response straight into a Tousu, unlike the string-based
            // requests.
            Call<Tousu> call2=ApiService.createJson().tousugetinfo(processid);
                call2.enqueue(new Callback<Tousu>() {
                    // The complaint block is appended first and the step fields after it, so the
                    // handling form sits below the complaint.
                    @Override
                    public void onResponse(Call<Tousu> call, Response<Tousu> response) {
                        ((CreateWorkflowBuilder) viewBuilder).addViewsTousu(response.body());
                        ((CreateWorkflowBuilder) viewBuilder).addViews3(formData1);
                        hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<Tousu> call, Throwable t) {
                        ToastUtil.with(WfprocessAct.this).show("登陆失败，请稍后");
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
                    // formData2 is only drawn; the form that rload submits stays formData1.
                    FormData formData2 = FormUtil.getData(response, 0);
                    // A separate ProcessBuilder renders this form into mLayout; the step's own
                    // fields and the submit button follow it through viewBuilder.
                    com.valronex.activity.live.ProcessBuilder processBuilder = new com.valronex.activity.live.ProcessBuilder(WfprocessAct.this, mLayout);
                    // Must run before addViews3, because addViews3 appends to mLayout instead of
                    // replacing it.
                    processBuilder.addViews2(formData2);
                    ((CreateWorkflowBuilder) viewBuilder).addViews3(formData1);
                    // Logs the source form's "ut_xchd_promode" parameter; it has no effect on the
                    // rendering.
                    KLog.d("formData.getFormparams().get(\"ut_xchd_promode\") ", formData2.getFormparams().get("ut_xchd_promode"));
                    // Hidden only once both the source form and the step fields have been drawn.
                    hideProgressBar();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtil.with(WfprocessAct.this).show("登陆失败，请稍后");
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
     * Runs on the main thread for any String posted to the default bus, and every such string is
     * shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rload(String data) {
        ToastUtil.with(this).show(data);
        // Any string other than exactly "操作成功" stops after the toast.
        if ("操作成功".equals(data)) {
                // For form id "ut_tousu" this writes "ut_tousu_cljg" = "上报上级处理", and it is done
                // before the submit call.
                formData1.getFormparams().put(formData1.getFormid() + "_cljg", "上报上级处理");
                viewBuilder.workFormSubmit();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
