/*
 * Tests the comment list of post jl1. comment opens the input dialog with the floating button,
 * types text, optionally attaches photos through a faked picker result, sends, and waits until the
 * list reaches an expected size. The tests check that new comments are listed newest first with
 * their own photos and that the post's reply count rises to 4. They also check that a person
 * picked by SelectEvent is appended after the typed lines, and that a recreated activity loads the
 * comments again.
 */
package com.valronex.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.base.utils.EventUtil;
import com.valronex.events.SelectEvent;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.adapter.ContentAdapter;
import com.valronex.jiaoliu.model.Content;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class PinLunListActTest extends AppTest {

    /**
     * Reads the rows behind rv_list through the ContentAdapter; the cast throws if another adapter
     * is set.
     */
    private static List<Content.ResultBean> shown(PinLunListAct act) {
        return ((ContentAdapter) ((RecyclerView) act.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private void comment(PinLunListAct act, String text, ArrayList<String> photos, int rowsAfter) {
        act.findViewById(R.id.myFAB).performClick();
        // Idling lets the fragment create its dialog, so dialog.getView is not read before the
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a field of the ContentListFragment held in the vp container.
        View dialog = ((ContentListFragment) act.getSupportFragmentManager().findFragmentById(R.id.vp)).dialog.getView();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        if (photos != null) {
            dialog.findViewById(R.id.select_img).performClick();
            shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos).putExtra("formid", "1111"));
        }
        dialog.findViewById(R.id.comment_btn).performClick();
        // The expected row count is the only signal that the send finished and the list was
        // refreshed.
        waitUntil(() -> shown(act).size() == rowsAfter);
    }

    @Test
    public void commentWithPhotoIsListedAndTheNextCarriesNone() throws Exception {
        login();
        PinLunListAct act = Robolectric.buildActivity(PinLunListAct.class, new Intent().putExtra("fromid", "jl1")).setup().get();
        waitUntil(() -> shown(act).size() == 2);
        comment(act, "已清理", NewActTest.photo(), 3);
        comment(act, "谢谢", null, 4);

        // Newest first: the comment sent last is at 0 and the photo comment at 1.
        assertEquals("谢谢", shown(act).get(0).getContent());
        assertEquals(0, shown(act).get(0).getZhaoPian().size());
        assertEquals("已清理", shown(act).get(1).getContent());
        assertEquals(1, shown(act).get(1).getZhaoPian().size());
        // The stub's fourth stored comment, the one sent without photos, has no files, so the
        // first comment's photo did not carry over.
        assertEquals(0, StubServer.state().comments.get(3).files.size());
        // The post's reply field, read back through the API, is the string "4" after two comments
        // were added to the two already there.
        assertEquals("4", ApiService.createWithRxAndJson().jiaoliuList("jl1", null, null).toBlocking().first()
                .getResult().get(0).getReply());
    }

    @Test
    public void pickedPersonFollowsTheTypedLines() {
        login();
        PinLunListAct act = Robolectric.buildActivity(PinLunListAct.class, new Intent().putExtra("fromid", "jl1")).setup().get();
        act.findViewById(R.id.myFAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = ((ContentListFragment) act.getSupportFragmentManager().findFragmentById(R.id.vp)).dialog.getView().findViewById(R.id.edit_text);
        edit.setText("已清理\n请查看");
        Map<String, String> picks = new ArrayMap<>();
        picks.put("KEY_SELECTED", "u3");
        picks.put("NAME_SELECTED", "王五");
        EventUtil.sendEvent(new SelectEvent(picks));
        // The picked name follows the typed lines as "@" plus the name and a trailing space.
        assertEquals("已清理\n请查看@王五 ", edit.getText().toString());
    }

    @Test
    public void recreatedListShowsThePostsComments() {
        login();
        ActivityController<PinLunListAct> c = Robolectric.buildActivity(PinLunListAct.class, new Intent().putExtra("fromid", "jl1")).setup();
        waitUntil(() -> shown(c.get()).size() == 2);
        // recreate destroys the activity and builds a new one, so the wait reads the fresh
        // instance through c.get().
        c.recreate();
        waitUntil(() -> shown(c.get()).size() == 2);
    }
}
