package com.valronex.activity.home;

import android.os.Bundle;

import com.valronex.activity.base.BaseAct;

/**
 * Started by UnicomAct's search and list taps, which pass their filters under FORMPARAMS.
 */
public class UnicomPhoneAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
