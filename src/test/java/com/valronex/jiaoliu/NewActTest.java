/*
 * Tests the new-post screen end to end against the stub server. open grants location permission,
 * feeds a GPS fix and waits for the four tag chips. The first test types text, mentions a person
 * through SelectPersonAct, attaches a photo through a faked picker result, picks a tag and a card,
 * and submits. It then reads the newest post back through the API and checks the stored mention
 * markup, tag, photo, longitude, notification message and linked record. The second test submits
 * with parts missing, checks the toast each time, and checks that nothing was posted.
 */
package com.valronex.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.base.utils.EventUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.org.activity.SelectPersonAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.State;
import stubserver.StubServer;

public class NewActTest extends AppTest {

    /** A small PNG in the app's cache dir, as the photo picker would hand back. */
    static ArrayList<String> photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(f.getPath());
        return list;
    }

    private NewAct open() {
        login();
        // Permission and fix are set before the activity is built, so both are in place when it
        // starts. The longitude 120.15 is the value later found on the stored post as "120.15".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        final NewAct act = Robolectric.buildActivity(NewAct.class).setup().get();
        // Four child chips means the tags have been laid in; the first test taps the first of
        // them, whose stored tag is "t1".
        waitUntil(() -> act.tags.getChildCount() == 4);
        return act;
    }

    @Test
    public void postWithTagPhotoAndMentionComesFirstAndTellsThePerson() throws Exception {
        final NewAct act = open();
        act.neirong1.setText("路灯坏了\n东湖村");
        // @赵六: the picker lists the orgs under 全县; tapping 西山镇's name lists its people
        act.buttonNoCamera2.performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(SelectPersonAct.class.getName(), started.getComponent().getClassName());
        final SelectPersonAct pick = Robolectric.buildActivity(SelectPersonAct.class, started).setup().get();
        final RecyclerView orgs = pick.findViewById(R.id.unicom_list);
        // The wait needs both three adapter items and three laid-out rows, so that getChildAt(1)
        // returns a real row view to tap.
        waitUntil(() -> orgs.getAdapter().getItemCount() == 3 && rows(orgs) == 3);
        orgs.getChildAt(1).findViewById(R.id.text_layout).performClick();
        final View people = pick.findViewById(R.id.id_flowlayout);
        waitUntil(() -> texts(people).equals(Collections.singletonList("赵六")));
        ((ViewGroup) people).getChildAt(0).performClick();
        // Submitting from the picker's menu finishes it and appends "@" plus the chosen name to
        // the post text.
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        assertTrue(pick.isFinishing());
        assertEquals("路灯坏了\n东湖村@赵六", act.neirong1.getText().toString());

        act.buttonNoCamera.performClick();
        // receiveResult delivers the picker's photo path and formid straight to the activity's
        // result handler.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo()).putExtra("formid", "1111"));
        // the picked photo shows in the preview (a crossfade to it, not the broken-image icon)
        final RecyclerView preview = act.recyclerView;
        // A TransitionDrawable in the first preview row shows that the photo loaded, not a
        // fallback image.
        waitUntil(() -> rows(preview) == 1 && ((ImageView) preview.getChildAt(0)
                .findViewById(R.id.iv_photo)).getDrawable() instanceof TransitionDrawable);
        act.tags.getChildAt(0).performClick();
        // the card picked in renshi.ListAct arrives as its event
        EventUtil.sendEvent("dakcard2~~刘阿姨");
        assertEquals("刘阿姨", act.baseLablename44.getText().toString());
        act.baseSubmitBtn.performClick();
        // Waits for the screen to close and for the stub to hold three records, so the submit's
        // uploads have all arrived before the reads below.
        waitUntil(() -> act.isFinishing() && StubServer.state().records.size() == 3);

        // The list's first result is the newest post. The mention is stored as a span carrying the
        // user id "u4", and the last stub message is addressed to u4 with the new post's id as
        // objid.
        Jiaoliu first = ApiService.createWithRxAndJson().jiaoliuList(null, null, null).toBlocking().first().getResult().get(0);
        assertEquals("路灯坏了\n东湖村<span id='u4'>@赵六</span>", first.getNeirongX());
        assertEquals("t1", first.getTag());
        assertEquals(1, first.getZhaoPian().size());
        assertEquals("120.15", first.getLng());
        State.Message m = StubServer.state().messages.get(StubServer.state().messages.size() - 1);
        assertEquals("u4", m.userid);
        assertEquals(first.getId(), m.objid);
        State.Record linked = StubServer.state().records.get(2);
        assertEquals("card2", linked.fromid);
        assertEquals(1, linked.files.size());
    }

    @Test
    public void eachMissingPartIsNamedAndNothingIsSent() throws Exception {
        NewAct act = open();
        // Checks run in the order content, attachment, tag; each submit names only the first
        // missing part, so text alone still fails on the attachment.
        assertEquals("请输入内容", submit(act));
        act.neirong1.setText("路灯坏了");
        assertEquals("请选择附件", submit(act));
        act.buttonNoCamera.performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo()));
        assertEquals("请选择标签", submit(act));
        assertFalse(act.isFinishing());
        // The stub's post list still holds four posts, so none of the three attempts was sent.
        assertEquals(4, StubServer.state().posts.size());
    }

    private static String submit(NewAct act) {
        act.baseSubmitBtn.performClick();
        // Idling the main looper lets the click's toast be posted before lastToast reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return lastToast();
    }

    /**
     * Measures and lays out at a fixed 1080x1920 so the RecyclerView creates child views; the
     * result counts laid-out rows, not adapter items.
     */
    static int rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildCount();
    }
}
