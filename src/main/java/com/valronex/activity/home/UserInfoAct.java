/*
 * Hosts the profile screen: it shows a titled toolbar, places a UserInfoFragment in the R.id.vp
 * container, and adds a menu action that opens HybridActivity on a fixed web address.
 */
package com.valronex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.activity.base.HybridActivity;
import com.valronex.base.utils.ActivityUtils;

public class UserInfoAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_title);
        ButterKnife.bind(this);

        initToolbar("我");

        //set content here
        UserInfoFragment userInfoFragment = (UserInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.vp);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when the container is empty; otherwise a second copy would stack
        // over the first.
        if (userInfoFragment == null) {
            userInfoFragment = UserInfoFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), userInfoFragment, R.id.vp);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true keeps the inflated menu_me items visible.
        getMenuInflater().inflate(R.menu.menu_me, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_me:
                Intent intent = new Intent(getBaseContext(), HybridActivity.class);
                // The page address is passed to HybridActivity under the "processid" key.
                intent.putExtra("processid", "http://oa.example:8086/app");
                startActivity(intent);
                break;
        }
        // The base-class handler runs for every item, including action_me after the launch, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }


}
