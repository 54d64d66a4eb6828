// Stand-in for the WeChat SDK (com.tencent.mm.sdk): answers as a phone without WeChat installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    /**
     * Ignores its arguments and returns an API that answers as if WeChat were absent, unlike the
     * SDK, whose API talks to an installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static class NoWeChatApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            // There is no WeChat to register with.
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Nothing can receive the request.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || extras.getInt(BaseReq.KEY_COMMAND_TYPE) != SendMessageToWX.COMMAND) {
                return false;
            }
            if (extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                BaseResp resp = new SendMessageToWX.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
            } else {
                BaseReq req = new SendMessageToWX.Req();
                req.fromBundle(extras);
                handler.onReq(req);
            }
            return true;
        }
    }
}
