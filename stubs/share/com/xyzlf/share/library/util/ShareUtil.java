// Stand-in for the xyzlf share library (com.xyzlf.share.library): starts a share on a channel.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;

import com.xyzlf.share.library.ShareActivity;
import com.xyzlf.share.library.bean.ShareEntity;

public class ShareUtil {

    /**
     * Starts ShareActivity for a result; the activity's onActivityResult gets requestCode with
     * extras "extra_show_channel" (the channel) and "extra_share_status".
     */
    public static void startShare(Activity activity, int channel, ShareEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(ShareActivity.EXTRA_SHOW_CHANNEL, channel);
        activity.startActivityForResult(intent, requestCode);
    }
}
