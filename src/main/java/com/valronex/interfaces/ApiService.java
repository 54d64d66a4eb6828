/*
 * Builds Api instances over the shared OkHttp client from NetworkManager, and assembles multipart
 * bodies for upload posts. Each factory makes a fresh Retrofit on the same base URL. The factories
 * differ only in the converter (a given one, the string converter or Gson) and in whether they add
 * the RxJava call adapter, which the Observable-returning Api methods need.
 */
package com.valronex.interfaces;

import com.socks.library.KLog;
import com.valronex.base.https.NetworkManager;
import com.valronex.model.base.SelectFile;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    /**
     * This instance has no RxJava adapter, so use it for the Call-returning Api methods.
     */
    public static Api create(Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(factory).client(NetworkManager.getInstance().getClient()).build();
        return retrofit.create(Api.class);
    }

    public static Api createWithRx(Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(factory).client(NetworkManager.getInstance().getClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit.create(Api.class);
    }

    public static Api createWithRxString() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(new StringConverterFactory()).client(NetworkManager.getInstance().getClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit.create(Api.class);
    }

    public static Api createWithRxAndJson() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(GsonConverterFactory.create()).client(NetworkManager.getInstance().getClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit.create(Api.class);
    }

    public static Api createJson() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(GsonConverterFactory.create()).client(NetworkManager.getInstance().getClient()).build();
        return retrofit.create(Api.class);
    }

    public static Api createString() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://server.example:8086/").addConverterFactory(new StringConverterFactory()).client(NetworkManager.getInstance().getClient()).build();
        return retrofit.create(Api.class);
    }

    /**
     * formParams must not be null, while photos may be null or empty; form fields are added first,
     * then each photo adds its own part.
     */
    public static MultipartBody getRequestBody(Map<String, String> formParams, List<SelectFile> photos) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Keys containing "+select" are skipped, e.g. "photo+select" is never sent as a text
        // field.
        for (Map.Entry<String, String> entry : formParams.entrySet())
            // a field without a value (e.g. no location fix) is left out; OkHttp takes no null
            if (entry.getKey().indexOf("+select") == -1 && entry.getValue() != null) {
                //表单数据
                KLog.d("提交参数", entry.getKey() + ":" + entry.getValue());
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }

        if (photos != null && !photos.isEmpty()) {
            for (SelectFile select : photos) {
                //图片照片
                //1.生成文件部分
                select.getDataPart(bodyBuilder);

                KLog.d("移除参数" + select.getId());
                //2.已经生成文件,此参数作废删除
                formParams.remove(select.getId());
            }
        }
        return bodyBuilder.build();
    }
}
