/*
 * Hosts MyJiaoLiuListFragment in the R.id.vp container of a layout that has no title bar.
 */
package com.valronex.jiaoliu;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

public class MyJiaoLiuListAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_notitle);
        ButterKnife.bind(this);
        // fromid is only logged here and is not passed on to the fragment.
        String fromid = getIntent().getStringExtra("fromid");
        KLog.d(fromid);
        // Looks for an existing fragment first, so that after the activity is recreated the
        // restored fragment is reused instead of a second one being added.
        MyJiaoLiuListFragment fragment = (MyJiaoLiuListFragment) getSupportFragmentManager().findFragmentById(R.id.vp);

        if (fragment == null) {
            fragment = MyJiaoLiuListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.vp);
        }
    }

}
