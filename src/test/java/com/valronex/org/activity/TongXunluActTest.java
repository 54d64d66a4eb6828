/*
 * Tests the address book screen. Once loaded, it lists ten people and shows the three departments
 * under the department root. A submitted search then narrows the list to the two matching people.
 */
package com.valronex.org.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TongXunluActTest extends AppTest {

    /**
     * Lays out the whole window so texts can find the views, but counts the adapter's items, not
     * the laid-out rows.
     */
    private static int rows(TongXunluAct act) {
        View decor = act.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return ((RecyclerView) act.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    @Test
    public void showsDepartmentsAndPeopleAndSearchNarrows() {
        login();
        final TongXunluAct act = Robolectric.buildActivity(TongXunluAct.class).setup().get();
        // ten people in the seed, and the department root's three departments
        waitUntil(() -> rows(act) == 10 && texts(act).contains("民政局"));
        assertTrue(texts(act).contains("县委办公室"));
        assertTrue(texts(act).contains("周建国"));

        ((SearchView) act.findViewById(R.id.sh)).setQuery("周", true);
        waitUntil(() -> rows(act) == 2);
        assertTrue(texts(act).contains("蒋周明"));
        assertFalse(texts(act).contains("吴丽华"));
    }
}
