/*
 * Serves as the screen WeChat calls back into. On creation it registers the app and hands the
 * launching intent to the SDK, which reports requests to onReq and replies to onResp; it also
 * wires a button that posts a fixed text to the friend circle. Each reply is turned into a short
 * result label shown in a toast.
 */
package com.valronex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valronex.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    Button btLogin;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";//这里换成自己的APP_ID

    private IWXAPI api;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wxentry);
        btLogin = (Button) findViewById(R.id.bt_login);

        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        // Passing this as handler lets the SDK route what the intent carries to onReq or onResp.
        api.handleIntent(getIntent(), this);

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2friendCircle();
            }
        });
    }

    private void share2friendCircle() {
        // Without WeChat installed it shows a toast and sends nothing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(WXEntryActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = "this is a test";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = "this is a description";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "text" followed by the current time in milliseconds, so repeated taps give
        // different values.
        req.transaction = "text" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The message goes to the friend circle (timeline).
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        boolean sent = api.sendReq(req);
        // Toasts the boolean returned by sendReq as "true" or "false".
        Toast.makeText(WXEntryActivity.this, "" + String.valueOf(sent), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXEntryActivity", "baseResp.errStr" + baseResp.errStr);
        String result = "";
        // Only success, user cancel and auth denial get their own label; every other code shows
        // errcode_unknown.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "errcode_success";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "errcode_cancel";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "errcode_deny";
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged with their transaction tag; nothing else is done with
        // them.
        Log.e("WXEntryActivity", "baseReq.transaction" + baseReq.transaction);
    }
}
