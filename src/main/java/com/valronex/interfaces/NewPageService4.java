/*
 * Follows the same paging flow as NewPageService3, but parses each page with CommonJson4List into
 * a total count and a result list of T, and emits only the list. init resets the page index, more
 * advances it, and hasMore compares the stored total with the rows covered so far. The request
 * runs on an IO thread when the Observable is subscribed, and the list arrives on the Android main
 * thread.
 */
package com.valronex.interfaces;

import com.valronex.base.https.NetworkManager;
import com.valronex.gg.model.CommonJson4List;

import java.io.IOException;
import java.util.List;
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

public class NewPageService4<T> {
    public static final String TAG = "NewPageService4";
    public static final String baseurl = "http://server.example:8086/reportdata.do?&isnew=1&action=search&reportid=%s&savedqueryid=&isjson=1&pagesize=%d";
    public int start = 0;
    public static final int pageSize = 20;
    Map<String, String> formParams;
    Class type;
    String url;
    /**
     * Total row count from the last parsed page; it stays 0 until a page loads, so hasMore is
     * false before then.
     */
    private int count = 0;

    public NewPageService4(String url, Map<String, String> formParams, Class tclass) {
        this.formParams = formParams;
        this.url = url;
        type = tclass;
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
        // pageSize is the one format argument, so a %d in url becomes 20.
        String strurl = String.format("http://server.example:8086/" + url, pageSize);

        // start counts pages, so start 1 sends row offset 20.
        FormBody.Builder formbuilder = new FormBody.Builder()
                .add("start", String.valueOf(start * pageSize))
                .add("limit", String.valueOf(pageSize));

        if (formParams != null && !formParams.isEmpty()) {
            for (Map.Entry<String, String> entry : formParams.entrySet())
                formbuilder.add(entry.getKey(), entry.getValue());
        }

        // 报表查询前先请求一次，响应内容不使用
        if (strurl.indexOf("reportdata") > -1) {
            // Enqueued and not awaited, so it can complete in any order relative to the page
            // request; only its body is closed.
            String before = "http://server.example:8086/reportdata.do?action=search&reportid=4029c48754f07c890155819d4f83414e";
            Request requestbefore = new Request.Builder().url(before).get().build();
            NetworkManager.getInstance().getClient().newCall(requestbefore).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        response.body().close();
                }
            });
        }

        Request request = new Request.Builder().url(strurl).post(formbuilder.build()).build();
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
                    CommonJson4List<T> model = CommonJson4List.fromJson(getPage(), type);
                    // Written on the IO thread during subscription; hasMore reads it afterwards.
                    count = model.getTotalCount();
                    List<T> result = model.getResult();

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

    /**
     * True while rows remain beyond the current page, e.g. count 45: start 1 gives 45 > 40, true;
     * start 2 gives 45 > 60, false.
     */
    public boolean hasMore() {
        return count > (start + 1) * pageSize;
    }
}
