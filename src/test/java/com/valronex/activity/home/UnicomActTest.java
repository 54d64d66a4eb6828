/*
 * Walks UnicomAct against the StubServer seed: each tab in tl_3 loads a ListView of
 * GovernOrVillagesVo rows, and tapping a row or submitting a name search starts UnicomPhoneAct,
 * whose listed names are then checked.
 */
package com.valronex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.model.GovernOrVillagesVo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;

public class UnicomActTest extends AppTest {

    // the names UnicomPhoneAct lists for the intent UnicomAct started
    private List<String> phones(UnicomAct act) {
        // Builds UnicomPhoneAct from the intent UnicomAct started, so the phone screen gets the
        // same extras.
        Intent next = shadowOf(act).getNextStartedActivity();
        final UnicomPhoneAct phones = Robolectric.buildActivity(UnicomPhoneAct.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) phones.findViewById(R.id.rv_list);
        // The phone list loads asynchronously; this waits until it has rows.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only after a measure and layout; without this pass
        // texts would find no rows, and it only sees rows inside this 1080 by 1920 area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Both ways into the phone list send FORMPARAMS with concs_human_orgid_checkbox set to
        // "1".
        assertEquals("1", ((HashMap<?, ?>) next.getSerializableExtra("FORMPARAMS")).get("concs_human_orgid_checkbox"));
        return texts(rv);
    }

    @Test
    public void organisationTapListsItsPeople() {
        login();
        UnicomAct act = Robolectric.buildActivity(UnicomAct.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.unicom_list);
        // the first tab is the county's first organisation, 东湖镇: its villages are the list
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(texts(act).contains("西山镇"));
        // Two rows for that organisation in the seed.
        assertEquals(2, list.getAdapter().getCount());
        // 西山镇's tab lists its villages
        final Object first = list.getAdapter();
        ((ViewGroup) act.findViewById(R.id.tl_3)).getChildAt(1).performClick();
        // A new adapter object is the sign that the tab's list arrived, since each load sets a
        // fresh adapter.
        waitUntil(() -> list.getAdapter() != first);
        assertEquals("西山村", ((GovernOrVillagesVo) list.getAdapter().getItem(0)).getText());
        // tapping the same tab again loads that tab's list again
        final Object second = list.getAdapter();
        ((ViewGroup) act.findViewById(R.id.tl_3)).getChildAt(1).performClick();
        waitUntil(() -> list.getAdapter() != second);
        assertEquals("西山村", ((GovernOrVillagesVo) list.getAdapter().getItem(0)).getText());
        // getView builds a fresh row for position 0 to pass as the clicked view; the id passed is
        // 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        List<String> names = phones(act);
        // The tapped row's list must include 褚晓燕 and leave out 卫东升.
        assertTrue(names.contains("褚晓燕") && !names.contains("卫东升"));
    }

    @Test
    public void nameSearchListsMatchesOfEveryOrganisation() {
        login();
        UnicomAct act = Robolectric.buildActivity(UnicomAct.class).setup().get();
        // true submits the query at once, taking the search path with no tab or row tap.
        act.searchView.setQuery("周", true);
        List<String> names = phones(act);
        // 周 matches both at the start and inside a name; a name without it stays out.
        assertTrue(names.contains("周建国") && names.contains("蒋周明") && !names.contains("钱志强"));
    }
}
