package com.valronex.list;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ActivityUtils;

/**
 * Hosts one ListBaseFragment in R.id.vp. Subclasses must set baseFragment and title before init()
 * runs, for example in initView().
 */
public class ListBaseAct extends BaseAct {
    public ListBaseFragment baseFragment ;
    public String title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rizhi_list);
        ButterKnife.bind(this);
        initView();
        init();
    }

    public void  initView(){

    }

    /**
     * Adds baseFragment to R.id.vp. A fragment restored there after recreation has none of the
     * fields ListBaseFragment.newInstance set, so baseFragment replaces it and no second copy is
     * stacked.
     */
    public void init(){
        initToolbar(title);
        ListBaseFragment fragment =
                (ListBaseFragment) getSupportFragmentManager().findFragmentById(R.id.vp);

        if (fragment == null) {
            // Create the fragment
            fragment = baseFragment;
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.vp);
        } else {
            // at once, before the restored fragment builds its view
            getSupportFragmentManager().beginTransaction().replace(R.id.vp, baseFragment).commitNow();
        }
    }
}
