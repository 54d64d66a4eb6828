package com.valronex.org.activity;

import android.os.Bundle;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

/**
 * Hosts the contacts (TongXunluFragment) in R.id.vp.
 */
public class TongXunluAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rizhi_list);
        initToolbar("通讯录");
        if (getSupportFragmentManager().findFragmentById(R.id.vp) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), TongXunluFragment.create(), R.id.vp);
        }
    }
}
