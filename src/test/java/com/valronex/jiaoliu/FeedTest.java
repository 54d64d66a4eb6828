/*
 * Tests the shared post feed in MainAct's second tab and the user's own posts screen against the
 * stub server. It covers listing, liking, search by tag and region, a person pick kept across
 * pause, sharing, an admin finishing a post, and NewPageService4 paging. The helpers read a list's
 * post ids through its adapter and lay a RecyclerView out tall so a row can be found by position.
 * feed() opens the tab and waits for the first page, and each test logs in first.
 */
package com.valronex.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.home.MainAct;
import com.valronex.base.utils.EventUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.NewPageService4;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.list.SearchViewAct;
import com.xyzlf.share.library.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import stubserver.State;
import stubserver.StubServer;

public class FeedTest extends AppTest {

    private static BaseQuickAdapter adapter(View rv) {
        // Assumes the view is a RecyclerView whose adapter is a BaseQuickAdapter.
        return (BaseQuickAdapter) ((RecyclerView) rv).getAdapter();
    }

    private static String ids(Activity act) {
        List<String> out = new ArrayList<>();
        // Reads ids from the adapter's data, so rows not laid out still count; a list with no
        // posts gives the text [].
        for (Object o : adapter(act.findViewById(R.id.rv_list)).getData()) {
            out.add(((Jiaoliu) o).getId());
        }
        return out.toString();
    }

    /** Lays the list out tall enough for every row and returns row i. */
    private static View row(View rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // findViewByPosition returns null for a position with no laid-out view.
        return ((RecyclerView) rv).getLayoutManager().findViewByPosition(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ActivityController<MainAct> feed() {
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        // tl2's second child is the feed tab; the list is built after the click, so the wait first
        // checks that rv_list exists.
        c.get().tl2.getChildAt(1).performClick();
        waitUntil(() -> c.get().findViewById(R.id.rv_list) != null && !ids(c.get()).equals("[]"));
        return c;
    }

    @Test
    public void feedShowsPostsAndLikeCountsTappedRow() {
        login();
        MainAct act = feed().get();
        View rv = act.findViewById(R.id.rv_list);
        assertEquals("[jl2, jl1]", ids(act));
        assertEquals(2, adapter(rv).getItemCount()); // a short first page ends loading: no footer
        // Row 1 is jl1, the older post, whose row shows author, content, tag, place and village.
        assertTrue(texts(row(rv, 1)).containsAll(Arrays.asList("王五", "东湖村口垃圾堆放，需要清理", "环境卫生", "东湖村村口", "东湖村")));
        row(rv, 1).findViewById(R.id.feedlikeL).performClick();
        // The like raises jl1's count from 1 to 2, while jl2 stays at 0 and the server counts 2
        // likes.
        waitUntil(() -> "2".equals(text(row(rv, 1), R.id.feedlike)));
        assertEquals("0", text(row(rv, 0), R.id.feedlike));
        assertEquals(2, StubServer.state().likeCount("jiaoliu", "jl1"));
    }

    @Test
    public void recreatedFeedShowsItsPosts() {
        login();
        ActivityController<MainAct> c = feed();
        // Recreating gives a new MainAct whose list must load again in the same order.
        c.recreate();
        waitUntil(() -> c.get().findViewById(R.id.rv_list) != null && !ids(c.get()).equals("[]"));
        assertEquals("[jl2, jl1]", ids(c.get()));
    }

    @Test
    public void searchPickShowsOnlyThatTagOrRegion() {
        login();
        ActivityController<MainAct> c = feed();
        MainAct act = c.get();
        ((Toolbar) act.findViewById(R.id.toolbar_jiaolliu)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent search = shadowOf(act).getNextStartedActivity();
        SearchViewAct tags = Robolectric.buildActivity(SearchViewAct.class, search).setup().get();
        View tagList = tags.findViewById(R.id.list_tag);
        // Four tags; tapping the first closes the search and filters the feed to jl1.
        waitUntil(() -> adapter(tagList).getData().size() == 4);
        row(tagList, 0).performClick();
        assertTrue(tags.isFinishing());
        waitUntil(() -> ids(act).equals("[jl1]"));

        // A second search screen from the same intent tests the region list.
        SearchViewAct orgs = Robolectric.buildActivity(SearchViewAct.class, search).setup().get();
        View orgList = orgs.findViewById(R.id.list);
        waitUntil(() -> adapter(orgList).getData().size() == 1);
        row(orgList, 0).findViewById(R.id.base_more_layout).performClick(); // 全县
        // Opening the county level lists three entries; the second is a town whose pick filters
        // the feed to jl3.
        waitUntil(() -> adapter(orgList).getData().size() == 3);
        assertEquals("西山镇", text(row(orgList, 1), R.id.text));
        row(orgList, 1).findViewById(R.id.text_layout).performClick();
        waitUntil(() -> ids(act).equals("[jl3]"));
        View rv = act.findViewById(R.id.rv_list);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.dianz).getVisibility()); // jl3 has no place

        // a person pick (SelectPersonAct) keeps the search
        Map<String, String> picks = new ArrayMap<>();
        picks.put("KEY_SELECTED", "u3");
        picks.put("NAME_SELECTED", "王五");
        // The person pick arrives as an event; after pause and resume the list reloads, yet still
        // holds only jl3, so the search filter is kept.
        EventUtil.sendEvent(new SelectEvent(picks));
        List before = adapter(rv).getData();
        c.pause().resume();
        // A new data list shows the reload happened.
        waitUntil(() -> adapter(rv).getData() != before);
        assertEquals("[jl3]", ids(act));
    }

    @Test
    public void myPostsShowsOnlyOwnAndTheShareResult() {
        login();
        MyJiaoLiuListAct act = Robolectric.buildActivity(MyJiaoLiuListAct.class).setup().get();
        waitUntil(() -> !ids(act).equals("[]"));
        // Only the logged-in user's post jl2 is listed.
        assertEquals("[jl2]", ids(act));
        row(act.findViewById(R.id.rv_list), 0).findViewById(R.id.shangbao).performClick();
        // The share menu is a MaterialDialog whose items form a RecyclerView, laid out by row()
        // like the feed.
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        row(items, 1).performClick(); // 朋友圈
        Intent share = shadowOf(act).getNextStartedActivityForResult().intent;
        Activity shareAct = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share screen's result from setup is handed back, and a failed share ends with the
        // failure toast.
        shadowOf(act).receiveResult(share, shadowOf(shareAct).getResultCode(), shadowOf(shareAct).getResultIntent());
        assertEquals("分享失败", lastToast());
    }

    @Test
    public void adminFinishesAPost() {
        // An admin login sees all four posts, including the finished jl4.
        login("lisi", "admin888");
        MainAct act = feed().get();
        View rv = act.findViewById(R.id.rv_list);
        assertEquals("[jl4, jl3, jl2, jl1]", ids(act));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.chulib).getVisibility()); // jl4 is finished
        TextView finish = (TextView) row(rv, 1).findViewById(R.id.chulib);
        finish.performClick();
        // After finishing, the button's text empties and it stops taking clicks; the server marks
        // jl3 FINISHED.
        waitUntil(() -> finish.getText().length() == 0 && !finish.isClickable());
        assertEquals(State.Post.FINISHED, StubServer.state().post("jl3").status);
    }

    private static List page(Observable o) {
        // A one-slot array lets the lambda store the result, which may come later, so it is
        // polled.
        final List[] out = {null};
        o.subscribe(r -> out[0] = (List) r);
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void twoListsPageApart() {
        login();
        // Adds 20 posts by u1 in org 21 on top of the seed, so each list's first page is full.
        for (int i = 0; i < 20; i++) {
            State.Post p = new State.Post();
            p.id = "p" + i;
            p.userid = "u1";
            p.orgid = "21";
            p.neirong = "post " + i;
            p.created = State.now();
            StubServer.state().posts.add(p);
        }
        NewPageService4<Jiaoliu> a = new NewPageService4<>("/ext/Jiaoliu?action=getlist", new HashMap<>(), Jiaoliu.class);
        NewPageService4<Jiaoliu> b = new NewPageService4<>("/ext/Jiaoliu?action=mylist", new HashMap<>(), Jiaoliu.class);
        // Each service pages on its own: a gives 20, then 4, then 0, while b, started in between,
        // still gets its own first 20 and then 1.
        assertEquals(20, page(a.init()).size());
        assertEquals(4, page(a.more()).size());
        assertEquals(20, page(b.init()).size());
        assertEquals(0, page(a.more()).size());
        assertEquals(1, page(b.more()).size());
    }
}
