/*
 * Lazily builds one shared OkHttpClient with its cookie jar, LoggingInterceptor, a 15 s connect
 * timeout and 30 s read and write timeouts. getInstance is synchronized, so first calls from
 * several threads still create a single client. HybridActivity reads this same jar to copy the
 * session cookies into its WebView.
 */
package com.valronex.base.https;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's one OkHttpClient. LoggingInterceptor logs in again when the session has expired. The
 * server answers under several host names, so its cookies are kept by name and sent to every
 * host.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private OkHttpClient client;

    private NetworkManager() {
        client = new OkHttpClient.Builder()
                .cookieJar(new SessionCookieJar())
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    private static class SessionCookieJar implements CookieJar {
        private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // A newer cookie with the same name replaces the older one, whatever its domain or
                // path.
                cookies.put(cookie.name(), cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            // Expired cookies are removed while the map is read, which ConcurrentHashMap allows
            // during iteration. OkHttp gives session cookies without an expiry a far-future
            // expiresAt, so they are kept.
            for (Cookie cookie : cookies.values()) {
                if (cookie.expiresAt() > now) {
                    result.add(cookie);
                } else {
                    cookies.remove(cookie.name());
                }
            }
            return result;
        }
    }
}
