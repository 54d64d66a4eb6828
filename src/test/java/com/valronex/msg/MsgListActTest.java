/*
 * Tests the message list for a user with one unread message. Tapping it opens post jl2 in the
 * detail screen and marks message msg1 with status 1 on the stub server. The read menu then shows
 * a fragment whose list holds that message with its content.
 */
package com.valronex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.jiaoliu.JiaoLiuViewAct;
import com.valronex.thumb.ThumbListActTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class MsgListActTest extends AppTest {

    /**
     * Finds the stub message by id by a linear scan and returns null when none matches.
     */
    private State.Message msg1() {
        for (State.Message m : server.state.messages) {
            if (m.id.equals("msg1")) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void openedMessageShowsPostAndIsThenRead() {
        login("wangwu", "123456");
        MsgListAct act = Robolectric.buildActivity(MsgListAct.class).setup().get();
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rv_list);
        final BaseQuickAdapter unread = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> unread.getData().size() == 1);
        // ThumbListActTest.row supplies the view of the row at the given position.
        ThumbListActTest.row(rv, 0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(JiaoLiuViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("jl2", next.getStringExtra("processid"));
        // The read mark is sent in the background, so the status is polled.
        waitUntil(() -> msg1().status == 1);

        shadowOf(act).clickMenuItem(R.id.action_read);
        // The read list lives in a fragment, whose view exists only after it has been created.
        waitUntil(() -> act.baseFragment.getView() != null);
        RecyclerView readRv = (RecyclerView) act.baseFragment.getView().findViewById(R.id.rv_list);
        final BaseQuickAdapter read = (BaseQuickAdapter) readRv.getAdapter();
        waitUntil(() -> read.getData().size() == 1);
        assertTrue(texts(ThumbListActTest.row(readRv, 0)).contains(msg1().content));
    }
}
