// Stand-in for zhy okhttputils (com.zhy.http.okhttp), written for this app: what a request
// reports to: its parsed result or its failure, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns the response into the result; runs off the main thread.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
