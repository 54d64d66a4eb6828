/*
 * Shows the work-log list: sets the layout and toolbar title, then has a ListRizhiFragment added
 * to the R.id.vp container.
 */
package com.valronex.rizhi;

import android.os.Bundle;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

/**
 * The work-log list's screen: hosts ListRizhiFragment as ShangbaoListAct hosts the reports.
 */
public class RizhiListAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rizhi_list);
        initToolbar("日志");
        // Skips adding when the container already holds a fragment, as after recreation the
        // fragment manager restores the earlier one; adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.vp) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    ListRizhiFragment.newInstance(), R.id.vp);
        }
    }
}
