/*
 * Loads one page of list data at a time by posting paging fields and caller form parameters to a
 * URL, then hands the parsed ListItem list to a listener. The static start counter is shared by
 * every caller. init sets it to 0 and more adds one. Each then goes through getPageData, either
 * directly with a given URL or through page, which first builds a report URL from a report id.
 * pageIntent fills an Intent with a report id, shown fields, a title and an optional directory id,
 * all read from resources.
 */
package com.valronex.interfaces;

import android.content.Context;
import android.content.Intent;

import com.valronex.base.https.NetworkManager;
import com.valronex.model.base.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新的页面加载辅助类
 */
public class PageService {
    public static final String TAG = "PageService";

    /**
     * Zero-based page index. It is static, so all lists that use this class share one counter.
     */
    public static int start = 0;//当前页
    public static final int PAGE_SIZE = 20;

    /**
     * @param formParams 参数列表 加载默认0起始页
     */
    public static void init(final Map<String,String> formParams, String reportid, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete){
        start = 0;//初始化值

        page(formParams, reportid, data, onLoadComplete);
    }

    /**
     * 加载下一页
     */
    public static void more(final Map<String,String> formParams, String reportid, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete) {
        start++;
        page(formParams, reportid, data, onLoadComplete);
    }

    /**
     * @param formParams 参数列表 加载默认0起始页
     */
    public static void init(final Map<String,String> formParams, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete, String url){
        start = 0;//初始化值

        getPageData(formParams, data, onLoadComplete, url);
    }

    public static void more(final Map<String,String> formParams, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete, String url) {
        start ++;

        getPageData(formParams, data, onLoadComplete, url);
    }

    /**
     * 分页处理
     * @param reportid 报表id
     */
    static void page(final Map<String,String> formParams, String reportid, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete){

        // The report id and page size go into the query string. The page offset goes in the form
        // body instead.
        String url =  String.format("http://oa.example:8086/reportdata.do?&isnew=null&action=search&reportid=%s&savedqueryid=&isjson=1&pagesize=%d",reportid,PAGE_SIZE);

        getPageData(formParams, data, onLoadComplete, url);

    }

    private static void getPageData(Map<String, String> formParams, final String[] data, final OnLoadCompleteListener<List<ListItem>> onLoadComplete, String url) {
        // start counts pages but the server field counts rows: with start 2, the body sends
        // start=40 and limit=20.
        FormBody.Builder builder = new FormBody.Builder()
                .add("start",String.valueOf(start * PAGE_SIZE))
                .add("limit",String.valueOf(PAGE_SIZE));

        // Caller entries are added after start and limit. A null or empty map adds nothing.
        if(formParams != null && !formParams.isEmpty()){
            for (Map.Entry<String,String> entry:formParams.entrySet()){
                builder.add(entry.getKey(),entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();

        // OkHttp runs both callbacks on a background thread, so the listener must not touch views
        // directly.
        NetworkManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports an empty list, just as a page with no rows does, so
                // the listener cannot tell the two apart.
                List<ListItem> listItems = new ArrayList<>();
                onLoadComplete.loadComplete(listItems);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //发送回调 转化Json为 ListItem
                List<ListItem> listItems = new PageCallBack(data).parseNetworkResponse(response);
                onLoadComplete.loadComplete(listItems);
            }
        });
    }

    /**
     * ids holds resource ids in this order: report id string, shown-data string array, title
     * string, directory id string.
     */
    public static void pageIntent(Context context, Intent intent, int[] ids) {
        intent.putExtra("reportid", context.getResources().getString(ids[0]));
        intent.putExtra("showData", context.getResources().getStringArray(ids[1]));
        intent.putExtra("title", context.getResources().getString(ids[2]));
        // The directory id is optional. A three-entry ids array or a missing resource is caught
        // and logged, and directoryid is then left unset.
        try {
            intent.putExtra("directoryid", context.getResources().getString(ids[3]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
