/*
 * Shares a web page to a WeChat chat through one process-wide instance. Callers must call init
 * with a context, then register2weixin to create and register the API object, and only then
 * shareJustMeeting2weixin, which needs both.
 */
package com.valronex.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接口
 */
public class IMXAPIManager {

    private Context context;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static IMXAPIManager mInstance;
    private IWXAPI api;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public synchronized static IMXAPIManager getInstance() {
        if (mInstance == null) {
            mInstance = new IMXAPIManager();
        }
        return mInstance;
    }


    public void init(Context context) {
        this.context = context;
    }


    /**
     * 注册到微信
     */
    public void register2weixin() {
        this.api = WXAPIFactory.createWXAPI(this.context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * 分享网页到微信会话
     */
    public void shareJustMeeting2weixin(String title, String url, String description) {
        // Stops with a toast when WeChat is not installed, so nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        // Shows the boolean returned by sendReq as text, "true" or "false".
        Toast.makeText(context, "" + String.valueOf(sent), Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the current time in milliseconds to the type, giving each request a distinct tag
     * such as "webpage" followed by digits.
     */
    private String buildTransaction(String type) {
        return type + String.valueOf(System.currentTimeMillis());
    }

}
