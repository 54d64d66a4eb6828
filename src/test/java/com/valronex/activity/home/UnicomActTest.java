package com.valronex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class UnicomActTest extends AppTest {

    @Test
    public void organisationTapListsItsPeople() {
        login();
        UnicomAct act = Robolectric.buildActivity(UnicomAct.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.unicom_list);
        // the first tab is the county's first organisation, 东湖镇: its villages are the list
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(texts(act).contains("西山镇"));
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = shadowOf(act).getNextStartedActivity();
        HashMap<?, ?> params = (HashMap<?, ?>) next.getSerializableExtra("FORMPARAMS");
        assertEquals("211", params.get("concs_human_orgid_value"));
        final UnicomPhoneAct phones = Robolectric.buildActivity(UnicomPhoneAct.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) phones.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertTrue(texts(rv).contains("钱志强"));
        assertTrue(texts(rv).contains("冯秀英"));
    }
}
