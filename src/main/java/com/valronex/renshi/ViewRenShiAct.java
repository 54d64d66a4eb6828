/*
 * Hosts ViewFragment for the id passed in the launching intent under "fromid", inside a titled
 * base layout. Share results that come back with request code 20112 turn into a toast. The menu's
 * add action opens NewConnetAct with the same fromid.
 */
package com.valronex.renshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;
import com.valronex.base.utils.ToastUtil;

public class ViewRenShiAct extends BaseAct {
    String fromid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_title);
        ButterKnife.bind(this);
        // fromid is null if the intent lacks the extra; the fragment and NewConnetAct both receive
        // it unchanged.
        fromid = this.getIntent().getStringExtra("fromid");
        KLog.d(fromid);
        initToolbar("详情");
        ViewFragment fragment =
                (ViewFragment) getSupportFragmentManager().findFragmentById(com.valronex.R.id.vp);
        // After a configuration change the fragment manager has already restored the fragment in
        // R.id.vp, so it is only added on a fresh start; adding unconditionally would stack a
        // second copy.
        if (fragment == null) {
            fragment = ViewFragment.getInstance(fromid);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, com.valronex.R.id.vp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check is needed because a cancelled or finished share screen may return no
        // data.
        if (requestCode == 20112 && data != null) {
            // Missing extras default to -1, which falls into the default branches below and shows
            // no toast.
            int channel = data.getIntExtra("extra_show_channel", -1);
            int status = data.getIntExtra("extra_share_status", -1);
            onShareCallback(channel, status);
        }
    }

    private void onShareCallback(int channel, int status) {
        // Only channels 1 and 2 are reported; for example channel 1 with status 2 shows the
        // failure toast, while channel 3 or status 0 shows nothing.
        switch (channel) {
            case 1:
            case 2:
                switch (status) {
                    case 1:
                        ToastUtil.with(getBaseContext()).show("分享成功");
                        break;
                    case 2:
                        ToastUtil.with(getBaseContext()).show("分享失败");
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated menu, including action_add, visible.
        getMenuInflater().inflate(R.menu.menu_addjingkuang, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:

                Intent intent = new Intent(getBaseContext(), NewConnetAct.class);
                intent.putExtra("fromid", fromid);
                startActivity(intent);
                break;

            default:
                break;
        }

        // The base class still sees every item, so toolbar handling in BaseAct keeps working after
        // action_add is handled.
        return super.onOptionsItemSelected(item);
    }
}
