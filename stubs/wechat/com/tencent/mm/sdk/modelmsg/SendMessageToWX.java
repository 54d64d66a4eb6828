// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the "send a message to WeChat" command.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    /** Command type of this request and its response in the bundle form. */
    public static final int COMMAND = 2;

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        private static final String KEY_SCENE = "_wxapi_sendmessagetowx_req_scene";

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt(KEY_SCENE, scene);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            scene = bundle.getInt(KEY_SCENE);
        }
    }

    public static class Resp extends BaseResp {

        @Override
        public int getType() {
            return COMMAND;
        }
    }
}
