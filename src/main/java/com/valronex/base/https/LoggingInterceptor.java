/*
 * Intercepts each OkHttp call and, when the request behind the final response has a URL containing
 * "/index.htm" or the status is 500, posts the stored credentials as a login form. If the login
 * reply body is exactly "success", it discards the first response and sends the original request
 * once more. Otherwise it returns the first response unchanged.
 */
package com.valronex.base.https;

import android.util.Log;

import com.valronex.base.utils.Storage;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The check below reads originalResponse.request() rather than originalRequest, so it
        // judges the request that produced the final response.
        Response originalResponse = chain.proceed(originalRequest);
        //跳转到登录页或服务器出错时，重新登录后再请求
        if (originalResponse.request().url().toString().indexOf("/index.htm") > -1 || originalResponse.code() == 500) {
            Log.i("login", "国企 。。。。。。。。。。。。。。。。。。。。。。。");
            Request loginRequest = getLoginRequest();
            Response loginResponse = chain.proceed(loginRequest);
            //由于Response的body是一个流，所以需要将其缓存后用于之后的解析操作
            String loginBody = loginResponse.body().string();
            Log.i("relogin body", loginBody);
            if (loginResponse != null) {
                loginResponse.body().close();
            }
            //重新请求
            if (loginBody.equals("success")) {
                // The first response is closed before a new one replaces it.
                originalResponse.close();
                // The retry happens once, and its response is returned whatever its status.
                originalResponse = chain.proceed(originalRequest);

            }

        }
        return originalResponse;
    }

    //获取重新登录的请求
    private Request getLoginRequest() {
        // Storage.getLoginInfo is read twice: index 0 supplies j_username and index 1 supplies
        // j_password, sent as a url-encoded POST.
        FormBody body = new FormBody.Builder()
                .add("j_username", Storage.getLoginInfo()[0])
                .add("j_password", Storage.getLoginInfo()[1])
                .build();
        return new Request.Builder()
                .url("http://login.example:8086/j_spring_security_check")
                .post(body)
                .build();
    }

}
