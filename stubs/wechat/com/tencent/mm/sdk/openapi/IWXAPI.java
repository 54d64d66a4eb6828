// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /**
     * Reads the request or response the intent carries (in the bundle form of BaseReq/BaseResp
     * toBundle) and hands it to the handler; returns whether there was one.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
