/*
 * Checks ThumbListAct against the stub server. A row's photo must be cleared when its post has
 * lost its files by the time the list reloads, and taking back the like must remove the post from
 * the list. It also checks that a recreated screen loads again, and that a failed first page shows
 * an error view whose tap retries.
 */
package com.valronex.thumb;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

public class ThumbListActTest extends AppTest {

    /**
     * Lays the list out at 1080 by 1920 so view holders exist, then returns the row view for
     * adapter position i. It throws if that position has no laid-out holder.
     */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void takenBackLikeIsGoneAfterReload() {
        login();
        ActivityController<ThumbListAct> c = Robolectric.buildActivity(ThumbListAct.class).setup();
        final RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv_list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        View row = row(rv, 0);
        assertTrue(texts(row).contains("西山村两户邻里土地纠纷已调解"));
        ImageView photo = (ImageView) row.findViewById(R.id.commentitem_img);
        // The photo must have been loaded into the image view before the server's post is changed.
        waitUntil(() -> photo.getDrawable() instanceof TransitionDrawable);
        server.state.post("jl3").files.clear(); // its row, bound again, has no photo to show
        // The adapter's current list is kept so the wait below can tell when a reload has replaced
        // it.
        List before = adapter.getData();
        c.pause().resume();
        // The row must reuse the same ImageView, so a null drawable afterwards shows that
        // rebinding cleared the old photo, not that a fresh view started out blank.
        waitUntil(() -> adapter.getData() != before && row(rv, 0).findViewById(R.id.commentitem_img) == photo);
        assertNull(photo.getDrawable());
        // This button takes back the like, after which the server's like of u1 on jl3 must be
        // gone.
        row.findViewById(R.id.comment_reply).performClick();
        waitUntil(() -> server.state.like("jiaoliu", "jl3", "u1") == null);
        c.pause().resume();
        // With no like left, the reload returns no posts and the empty view is shown.
        waitUntil(() -> texts(rv).contains("暂无数据，点击刷新"));
        assertTrue(adapter.getData().isEmpty());
        assertNull(server.state.like("jiaoliu", "jl3", "u1"));
    }

    @Test
    public void recreatedScreenListsAgain() {
        login();
        // Recreates straight after setup, so c.get() is then the new instance, whose adapter must
        // still fill.
        ActivityController<ThumbListAct> c = Robolectric.buildActivity(ThumbListAct.class).setup().recreate();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) c.get().findViewById(R.id.rv_list)).getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
    }

    @Test
    public void failedFirstPageShowsTheErrorViewWhoseTapLoadsAgain() throws Exception {
        login();
        server.stop();
        ActivityController<ThumbListAct> c = Robolectric.buildActivity(ThumbListAct.class).setup();
        final RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.rv_list);
        waitUntil(() -> texts(rv).contains("加载失败，点击重试"));
        // The server is started again on port 8086 before the retry.
        server = StubServer.start(8086);
        ((ViewGroup) row(rv, 0)).getChildAt(0).performClick();
        waitUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 1);
    }
}
