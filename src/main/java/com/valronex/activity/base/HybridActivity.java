package com.valronex.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valronex.base.https.NetworkManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Shows the web page whose URL is the extra "processid"; links open in the same view. The page
 * gets the app's session cookies, as the server's pages are for the logged-in user.
 */
public class HybridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("processid");
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            for (Cookie cookie : NetworkManager.getInstance().getClient().cookieJar().loadForRequest(httpUrl)) {
                CookieManager.getInstance().setCookie(url, cookie.name() + "=" + cookie.value());
            }
        }
        webView.loadUrl(url);
    }
}
