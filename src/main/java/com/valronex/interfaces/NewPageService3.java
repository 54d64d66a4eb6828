/*
 * Loads a paged list with raw OkHttp and wraps each page in a cold Observable. init resets the
 * page index and more advances it; both return getPageData. On subscribe, getPageData runs getPage
 * on an IO thread, parses the JSON with Gson into the constructor's Type, and emits that one
 * object on the Android main thread. The page index is shared instance state, read when the
 * Observable is subscribed rather than when init or more is called.
 */
package com.valronex.interfaces;

import com.google.gson.Gson;
import com.valronex.base.https.NetworkManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPageService3 {
    public static final String TAG = "NewPageService3";
    public static final String baseurl = "http://server.example:8086/reportdata.do?&isnew=1&action=search&reportid=%s&savedqueryid=&isjson=1&pagesize=%d";
    /**
     * Zero-based page number, not a row offset; getPage multiplies it by pageSize.
     */
    public int start = 0;
    public static final int pageSize = 20;
    Map<String, String> formParams;
    Type type;
    String url;

    public NewPageService3(String url, Map<String, String> formParams, Type type) {
        this.formParams = formParams;
        this.url = url;
        this.type = type;
    }

    public Observable init() {
        start = 0;
        return getPageData();
    }

    public Observable more() {
        start++;
        return getPageData();
    }

    private String getPage() throws IOException {
        // pageSize is the single format argument, so a %d in url becomes 20 before url is appended
        // to the base address.
        String strurl = String.format("http://server.example:8086/" + url, pageSize);

        // Row offset and page size go as form fields, e.g. start 2 sends start=40 and limit=20.
        FormBody.Builder formbuilder = new FormBody.Builder()
                .add("start", String.valueOf(start * pageSize))
                .add("limit", String.valueOf(pageSize));

        if (formParams != null && !formParams.isEmpty()) {
            for (Map.Entry<String, String> entry : formParams.entrySet())
                formbuilder.add(entry.getKey(), entry.getValue());
        }

        // 报表查询前先请求一次，响应内容不使用
        if (strurl.indexOf("reportdata") > -1) {
            // Enqueued and not awaited, so it may finish before or after the page request below;
            // its response body is only closed.
            String before = "http://server.example:8086/reportdata.do?action=search&reportid=4029c48754f07c890155819d4f83414e";
            Request requestbefore = new Request.Builder().url(before).get().build();
            NetworkManager.getInstance().getClient().newCall(requestbefore).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response!=null)
                        response.body().close();
                }
            });
        }

        Request request = new Request.Builder().url(strurl).post(formbuilder.build()).build();
        // Blocking call that runs on the IO scheduler set in getPageData; a non-2xx status becomes
        // an IOException that reaches onError.
        Response response = NetworkManager.getInstance().getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("请求失败，请稍后");
            } else {
                return response.body().string();
            }
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
    }

    public Observable getPageData() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // 这里实现网络访问并得到对应的结果
                    Object result = new Gson().fromJson(getPage(), type);

                    // 通知下游任务执行，OnNext 里面装的是数据结果
                    subscriber.onNext(result);

                    // 所有任务执行完毕，通知 onCompleted 状态
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // 通知出错
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
