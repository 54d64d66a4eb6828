// Stand-in for com.shuyu.videorecord (video recording with the camera): there is no camera here,
// so the recording is cancelled at once.
package com.shuyu.videorecord;

import android.app.Activity;
import android.os.Bundle;

public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
