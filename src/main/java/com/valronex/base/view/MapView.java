/*
 * Builds location rows for a form field whose formParams entry is a coordinate pair. create
 * inflates a bare map layout, and createImage loads a static map image centred and marked at the
 * pair through Glide. createImageUrl loads a map page into a WebView, with the pair split into
 * latitude and longitude. None of these write back to formParams.
 */
package com.valronex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.model.base.Formfield;

import java.util.Map;

public class MapView {

    /**
     * Only inflates the map layout; field and formParams are not used.
     */
    public static View create(final Context context, final Formfield field, final Map<String, String> formParams) {

        return LayoutInflater.from(context).inflate(R.layout.base_map, null);
    }

    public static View createImage(final Context context, final Formfield field, final Map<String, String> formParams) {

        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_mapimage, null);
        ImageView imageView = (ImageView) fujianlayout.findViewById(R.id.bmapViewImage);
        // The stored string goes into the request unchanged as both centre and marker. A missing
        // entry puts the text "null" into the URL.
        String s = formParams.get(field.getId());


        String URL = "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&width=400&height=200&center=" + s + "&markers=" + s + "&zoom=15&markerStyles=m,A,0xFF0000";
        // Glide caches the result on disk and shows the staticimage drawable both while loading
        // and on failure.
        Glide.with(context)
                .load(URL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.staticimage).error(R.drawable.staticimage)
                .into(imageView);
        return fujianlayout;
    }

    //webview
    public static View createImageUrl(final Context context, final Formfield field, final Map<String, String> formParams) {

        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_map_webview, null);
        WebView webView = (WebView) fujianlayout.findViewById(R.id.guiji);
        try {
            WebSettings webSetting = webView.getSettings();
            //设置可以访问文件
            webSetting.setAllowFileAccess(true);
            //设置支持javascript脚本
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            //设置webview缓冲方式
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setUserAgentString("" + webSetting.getUserAgentString());
            webView.setWebChromeClient(new WebChromeClient());

            // stored value is "lng,lat"
            String s = formParams.get(field.getId());
            // For "113.26,23.13", split[0] is 113.26 and is sent as lng, and split[1] is 23.13 and
            // is sent as lat. A value with no comma, or a missing entry, throws; the catch below
            // logs it and no page is loaded.
            String[] split = s.split(",");
            KLog.d("经纬度" + split[0]);
            String URL = "http://maps.example//zhswriver/web/html/map.html" +
                    "?lat=" + split[1] + "&lng=" + split[0] + "&zoom=15&p_type=baidu";

            webView.loadUrl(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return fujianlayout;
    }
}
