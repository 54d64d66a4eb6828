/*
 * Loads a form description from the server and shows it as an editable form. onCreate reads
 * processid and directoryid from the intent, installs a CreateRenWuBuilder as the base screen's
 * viewBuilder, and requests the form with createForm; FormUtil parses the reply and the builder
 * adds the fields. The builder's submit button runs checkData, and only when it returns false does
 * submit post the builder's params and files behind a blocking dialog.
 */
package com.valronex.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.FormUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.events.ReloadEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.interfaces.StringConverterFactory;
import com.valronex.model.base.FormData;
import com.valronex.model.base.SelectFile;
import com.valronex.renshi.CreateRenWuBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑信息: the form ViewAct shows, opened for editing. After a successful submit it posts
 * ReloadEvent, so that ViewAct loads the form again, and closes.
 */
public class EditAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_act);
        Intent intent = getIntent();
        String processid = intent.getStringExtra("processid");
        String directoryid = intent.getStringExtra("directoryid");
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.base);
        // The editable fields and the submit button come from CreateRenWuBuilder; its button calls
        // workFormSubmit, which here also reports the result.
        viewBuilder = new CreateRenWuBuilder(this, mLayout) {
            @Override
            public void workFormSubmit() {
                // A true result from checkData leaves the form on screen without posting anything.
                if (!checkData()) {
                    submit();
                }
            }
        };
        initToolbar("编辑");
        // viewBuilder must exist before initView. The response callback calls addViews on it, and
        // BaseAct.onActivityResult needs it to route picker results into the fields.
        initView(processid, directoryid);
    }

    private void initView(String processid, String directoryid) {
        // The "1" and the two nulls are passed to createForm as they stand. StringConverterFactory
        // returns the body as a plain String, and enqueue delivers the callback on the main
        // thread.
        Call<String> call = ApiService.create(new StringConverterFactory())
                .createForm(directoryid, "1", processid, null, null);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                FormData formData = FormUtil.getData(response, 0);
                viewBuilder.addViews(formData);
                // The progress bar is hidden on success and on failure alike, so the screen never
                // stays in its loading state.
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.with(EditAct.this).show("加载失败，请稍后");
                hideProgressBar();
            }
        });
    }

    /**
     * Posts the builder's params and files to its submit url.
     */
    private void submit() {
        final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
                .content("提交中...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        // getRequestBody takes a List, so the values of the upload map are copied into one.
        List<SelectFile> files = new ArrayList<>(viewBuilder.getUploadFile().values());
        // The dialog cannot be cancelled, so the user waits until onCompleted or onError, and both
        // dismiss it.
        ApiService.createWithRxString()
                .post(viewBuilder.submiturl, ApiService.getRequestBody(viewBuilder.getFormParams(), files))
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported in onCompleted rather than onNext, so a stream that
                        // ends without any value still counts as submitted.
                        loadingDialog.dismiss();
                        ToastUtil.with(EditAct.this).show("提交成功");
                        EventBus.getDefault().post(new ReloadEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ToastUtil.with(EditAct.this).show("提交失败，请稍后");
                    }

                    @Override
                    public void onNext(String data) {
                        // Only the reply's length is logged. Its content is not checked, so any
                        // body that arrives is treated as success.
                        KLog.d(System.currentTimeMillis() + " 提交结果 " + data.length());
                    }
                });
    }
}
