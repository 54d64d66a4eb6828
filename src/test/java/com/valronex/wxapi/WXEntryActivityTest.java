/*
 * Starts WXEntryActivity with a cancelled send response packed into its extras and checks the
 * toast it shows. It then checks that both its button and IMXAPIManager's share report that WeChat
 * is not installed.
 */
package com.valronex.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXEntryActivityTest extends AppTest {

    @Test
    public void responseShowsItsResultAndShareSaysNoWeChat() {
        SendMessageToWX.Resp r = new SendMessageToWX.Resp();
        r.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle b = new Bundle();
        // The response is written into a Bundle in the form it would arrive, so the activity reads
        // it from its intent extras.
        r.toBundle(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b);
        WXEntryActivity act = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertEquals("errcode_cancel", lastToast());

        act.findViewById(R.id.bt_login).performClick();
        assertEquals("您还未安装微信客户端", lastToast());

        // The manager is set up with the activity and registered before sharing, and without a
        // WeChat client the share still ends in the same toast.
        IMXAPIManager.getInstance().init(act);
        IMXAPIManager.getInstance().register2weixin();
        IMXAPIManager.getInstance().shareJustMeeting2weixin("标题", "http://server.example:8086/app", "说明");
        assertEquals("您还未安装微信客户端", lastToast());
    }
}
