/*
 * Shows comments for the item whose id arrives in the "fromid" intent extra, by hosting a
 * ContentListFragment in the R.id.vp container.
 */
package com.valronex.jiaoliu;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

public class PinLunListAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rizhi_list);
        ButterKnife.bind(this);
        String fromid = getIntent().getStringExtra("fromid");
        KLog.d(fromid);
        initToolbar("评论");


        ContentListFragment fragment = (ContentListFragment) getSupportFragmentManager().findFragmentById(R.id.vp);
        // A fragment already in the container is reused, so a second copy is not added; only a
        // newly created fragment receives fromid.
        if (fragment == null) {
            // Create the fragment
            fragment = ContentListFragment.newInstance(fromid);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.vp);
        }


    }
}
