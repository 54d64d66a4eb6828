/*
 * Base for form builders that turn FormData into views and then submit the collected values.
 * Subclasses implement addViews and fill the shared maps. workFormSubmit runs checkData against
 * fields and formParams. Only when no required value is empty does post send formParams together
 * with every file in uploadFile as one request. A successful submit finishes the hosting Activity,
 * so the context given to the constructor must be an Activity.
 */
package com.valronex.activity.live;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.valronex.App;
import com.valronex.base.utils.ToastUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;
import com.valronex.model.base.SelectFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds per-form state: views by id, submitted values by key, files to upload by id, and the field
 * definitions that checkData validates.
 */
public abstract class ViewBuilder {
    protected String submiturl="http://oa.example:8086/formdata.do";
    protected Context context ;
    protected Map<String ,View> views;
    protected Map<String ,String> formParams;
    /**
     * Keyed by field id; post sends only the values, and the keys serve lookup through
     * getUploadPhotoById.
     */
    protected Map<String ,SelectFile> uploadFile;
    protected List<Formfield> fields;
    public ViewBuilder( Context context){
        this.context = context;
        views = new ArrayMap<>();
        formParams =  new ArrayMap<>();
        uploadFile =new ArrayMap<>();
        fields =new ArrayList<>();
    }
    // 添加View
    public abstract void addViews(FormData formData);
    // 获取View
    public  View getViewById(String id){
        return views.get(id);
    }
    // 获取文件
    public SelectFile getUploadPhotoById(String id) {
        return uploadFile.get(id);
    }
    // 获取文件 map
    public Map<String ,SelectFile> getUploadFile(){
        return uploadFile;
    }
    // 设置文件 map
    public void  setUploadFile(Map<String ,SelectFile> uploadFile){
        // Stores the caller's map itself rather than copying it, so the caller's later changes are
        // what post sends.
        this.uploadFile = uploadFile;
    }
    // 获取表单数据 map
    public Map<String,String> getFormParams(){
        return formParams;
    }
    // 设置表单数据 map
    public void setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
    }

    /**
     * checkData returns true when a required field is empty, so the form is posted only when it
     * returns false.
     */
    public void workFormSubmit() {
        if(!checkData()){
            post();
        }
    }
    private void post() {
        // With no connection nothing is sent and a toast is shown instead.
        boolean isConnected = App.isConnectNet(context);
        if (isConnected) {
            // The dialog is not cancelable, so the user waits until onCompleted or onError
            // dismisses it.
            final MaterialDialog loadingDialog = new MaterialDialog.Builder(context)
                    .content("提交中...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            List<SelectFile> files  = new ArrayList<>();
            for(Map.Entry<String ,SelectFile> photo : uploadFile.entrySet()){
                files.add(photo.getValue());
            }

            // The request runs on the io scheduler and results return on the main thread, where
            // the dialog and toasts can be touched.
            ApiService.createWithRxString().post(submiturl, ApiService.getRequestBody(formParams,files))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // Success is signalled by completion: the dialog is dismissed and the
                            // hosting Activity finished, which requires context to be an Activity.
                            KLog.d(System.currentTimeMillis() + " 提交成功 " );
                            loadingDialog.dismiss();
                            ((Activity)context).finish();
                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            KLog.d(System.currentTimeMillis() + " 提交失败 " );
                            loadingDialog.dismiss();
                            ToastUtil.with(context).show("提交失败，请稍后");
                        }
                        @Override
                        public void onNext(String data) {
                            // The body is only logged by its length; whether the submit succeeded
                            // is decided by onCompleted or onError.
                            KLog.d(System.currentTimeMillis() + " 提交结果 " + data.length());
                        }
                    });

        }else {
            ToastUtil.with(context).show("网络连接错误，请检查您的网络设置");
        }
    }
    public boolean checkData(){
        for (Formfield field : fields) {
            // A field counts as required when its display mode is "3". The loop stops at the first
            // empty one, so only that field's label appears in the toast.
            if (field.getDisplaymode()!=null&&field.getDisplaymode().equals("3")) {
                // Only ids present in formParams are checked: a required field whose id has no
                // entry passes, while one mapped to "" fails.
                if(this.formParams.containsKey(field.getId())
                        && this.formParams.get(field.getId()).length() == 0){
                    ToastUtil.with(context).show("请输入*必填内容"  + field.getLabelname());
                    return  true;
                }
            }
        }
        return  false;
    }
}
