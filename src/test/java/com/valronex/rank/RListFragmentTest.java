/*
 * Tests the ranking tab of MainAct. open logs in, taps the third tab and waits for the pinned
 * own-rank bar, and names waits for n rows with that bar visible. The tests cover the day's
 * ranking and the user's place, switching to yesterday with the date picker, and a like on a row
 * whose count survives a rebind while a second like is refused. They also cover the comment button
 * opening that row's comments, and a user with no steps that day.
 */
package com.valronex.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.home.MainAct;
import com.valronex.jiaoliu.PinLunListAct;
import com.valronex.rank.model.Rank;
import com.valronex.thumb.ThumbListActTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class RListFragmentTest extends AppTest {

    private MainAct act;
    private RecyclerView rv;

    /**
     * The tab at index 2 holds the ranking; rv_list is looked up only once rankLinearLayout
     * exists.
     */
    private void open(String name, String password) {
        login(name, password);
        act = Robolectric.buildActivity(MainAct.class).setup().get();
        act.tl2.getChildAt(2).performClick();
        waitUntil(() -> act.findViewById(R.id.rankLinearLayout) != null);
        rv = (RecyclerView) act.findViewById(R.id.rv_list);
    }

    /**
     * Waits for both n rows and a visible pinned bar, so the names read back belong to the
     * finished load.
     */
    private List<String> names(int n) {
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == n
                && act.findViewById(R.id.rankLinearLayout).getVisibility() == View.VISIBLE);
        List<String> out = new ArrayList<>();
        for (Object r : adapter.getData()) {
            out.add(((Rank) r).getUsername());
        }
        return out;
    }

    /**
     * Reads the rank text shown in the pinned bar.
     */
    private String pinned() {
        return ((TextView) act.findViewById(R.id.rankLinearLayout).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void dayRankingOtherDayAndSecondLikeRefused() {
        open("zhangsan", "123456");
        assertEquals(Arrays.asList("王五", "张三", "赵六"), names(3));
        assertEquals("第2名", pinned());

        Toolbar toolbar = (Toolbar) act.findViewById(R.id.toolbar_jiaolliu);
        toolbar.getMenu().performIdentifierAction(R.id.action_add, 0);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Yesterday is today minus one day in the calendar, so month and year roll back where
        // needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "第1名".equals(pinned()));
        assertEquals(Arrays.asList("张三", "李四", "王五"), names(3));

        View row = ThumbListActTest.row(rv, 1);
        row.findViewById(R.id.zcount).performClick();
        TextView count = (TextView) row.findViewById(R.id.zcount2);
        waitUntil(() -> "1".equals(count.getText().toString()));
        // Rebinding the row shows the count comes from the row's data, not only from the view set
        // on click.
        rv.getAdapter().notifyItemChanged(1); // the row is bound again, as when scrolled out and back
        row = ThumbListActTest.row(rv, 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.zcount2)).getText().toString());
        row.findViewById(R.id.zcount).performClick();
        // A second like is refused with a toast, and the stub still counts one step-type like for
        // that row's id.
        waitUntil(() -> "您已经点过赞".equals(lastToast()));
        assertEquals(1, server.state.likeCount("step", ((Rank) ((BaseQuickAdapter) rv.getAdapter()).getItem(1)).getId()));
    }

    @Test
    public void commentButtonOpensRowComments() {
        open("zhangsan", "123456");
        names(3);
        ThumbListActTest.row(rv, 0).findViewById(R.id.commentL).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(PinLunListAct.class.getName(), next.getComponent().getClassName());
        Rank first = (Rank) ((BaseQuickAdapter) rv.getAdapter()).getItem(0);
        // The comments screen gets the row's id as fromid.
        assertEquals(first.getId(), next.getStringExtra("fromid"));
    }

    @Test
    public void userWithoutStepsThatDaySeesNoData() {
        // This user still sees the three ranked users, but the pinned bar shows the no-data text.
        open("lisi", "admin888");
        assertEquals(Arrays.asList("王五", "张三", "赵六"), names(3));
        assertEquals("暂无数据", pinned());
    }
}
