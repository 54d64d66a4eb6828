/*
 * Parses a report JSON response into ListItem rows. For each object in the "result" array, it
 * collects one HTML-stripped string per field name given to the constructor, then adds optional
 * extras. Failures are absorbed, so the returned list may be partial or empty but is never null.
 */
package com.valronex.interfaces;

import android.text.Html;

import com.socks.library.KLog;
import com.valronex.model.base.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCallBack {
    String[] data = null;

    private String TAG = this.getClass().getSimpleName();

    public PageCallBack(String[] strings) {
        this.data = strings;
    }

    public List<ListItem> parseNetworkResponse(Response response) {
        KLog.d("PageCallBack", "success");
        List<ListItem> list = new ArrayList<ListItem>();
        try {
            String json = response.body().string();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray adArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject opt = (JSONObject) adArray.opt(i);
                LinkedList<String> itemdatas = new LinkedList<>();
                // A missing field adds "" so positions stay aligned with the field names.
                for (int j = 0; j < this.data.length; j++) {
                    try {//字段数据
                        itemdatas.add(Html.fromHtml(opt.getString(this.data[j])).toString());
                    } catch (JSONException e) {
                        itemdatas.add("");
                    }
                }
                // Needs at least four fields, or set(3) throws and the extra is skipped. Example:
                // field 3 "Clerk" with otherpost "Clerk, Auditor" becomes "Clerk , Auditor".
                try {//其他岗位
                    String otherpost = opt.getString("otherpost");
                    if (otherpost != null && otherpost.length() > -1) {
                        itemdatas.set(3, itemdatas.get(3) + " " + Html.fromHtml(otherpost).toString().replace(itemdatas.get(3), ""));
                    }
                } catch (Exception e) {
                }
                // The photo value is appended raw, after all fields, and only when present.
                try {//图片
                    String photo = opt.getString("zhaopian");
                    itemdatas.add(photo);
                } catch (Exception e) {
                }

                ListItem item = new ListItem(itemdatas);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        // Rows parsed before a top-level JSON or read error are still returned.
        return list;
    }

}
