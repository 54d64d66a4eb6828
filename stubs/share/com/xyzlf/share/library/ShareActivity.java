// Stand-in for the xyzlf share library (com.xyzlf.share.library): the share screen. The channels
// (1 WeChat friend, 2 WeChat moments) need WeChat, which this phone lacks, so every share fails.
package com.xyzlf.share.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareActivity extends Activity {

    public static final String EXTRA_SHOW_CHANNEL = "extra_show_channel";
    public static final String EXTRA_SHARE_STATUS = "extra_share_status";

    /** extra_share_status values: 1 shared, 2 failed. */
    public static final int STATUS_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(EXTRA_SHOW_CHANNEL, getIntent().getIntExtra(EXTRA_SHOW_CHANNEL, -1));
        data.putExtra(EXTRA_SHARE_STATUS, STATUS_FAILED);
        setResult(RESULT_OK, data);
        finish();
    }
}
