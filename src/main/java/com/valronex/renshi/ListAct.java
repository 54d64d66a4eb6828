/*
 * Hosts a RenshiListSelectFragment in the R.id.vp container. The "fromid" extra is only logged.
 */
package com.valronex.renshi;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

public class ListAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_notitle);
        ButterKnife.bind(this);
        String fromid =getIntent().getStringExtra("fromid");
        KLog.d(fromid);
        RenshiListSelectFragment fragment = (RenshiListSelectFragment) getSupportFragmentManager().findFragmentById(R.id.vp);
        // The fragment manager keeps fragments when the activity is recreated, so a new fragment
        // is created and added only if none is found in R.id.vp. This avoids stacking two copies.
        if (fragment == null) {
            fragment = RenshiListSelectFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.vp);
        }
    }
}
