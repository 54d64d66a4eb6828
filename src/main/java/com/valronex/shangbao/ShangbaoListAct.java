/*
 * Hosts ShangBaoListFragment in the R.id.vp container, under a toolbar titled "上报".
 */
package com.valronex.shangbao;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

public class ShangbaoListAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rizhi_list);
        ButterKnife.bind(this);
        initToolbar("上报");
        // The fragment is added only when none is already in the container. A fragment the system
        // restores after recreation is reused, so no duplicate is stacked.
        ShangBaoListFragment fragment = (ShangBaoListFragment) getSupportFragmentManager().findFragmentById(R.id.vp);
        if (fragment == null) {
            fragment = ShangBaoListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.vp);
        }

    }
}
