/*
 * Drives the card screens of the renshi package end to end against the stub server: the card list
 * on the main screen's fourth tab, the card detail with its record timeline, photos and share, the
 * new-card and new-record forms, and the card picker used by a post. Each test logs in and builds
 * the activities with Robolectric. It then presses their views and checks what is shown, which
 * activity was started next, the last toast, or what the stub server's State holds afterwards. The
 * helpers below lay views out, answer the photo picker and submit forms, so the tests stay short.
 */
package com.valronex.renshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.home.MainAct;
import com.valronex.base.utils.EventUtil;
import com.valronex.events.SelectEvent;
import com.valronex.org.activity.SelectPersonAct;
import com.valronex.photo.PagerActivity;
import com.valronex.photo.PickerActivity;
import com.xyzlf.share.library.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.State;
import stubserver.StubServer;

public class RenshiTest extends AppTest {

    /**
     * Measures and lays out the view at exactly 1080 by 4000 pixels. A RecyclerView only creates
     * rows after layout, so without this getChildAt returns null, and the tall height lets every
     * row of a short list be bound at once.
     */
    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    // the picker's answer: a small JPEG
    private static void pickPhoto(Activity act) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        act.findViewById(R.id.button_no_camera).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    private static void submit(Activity act) {
        act.findViewById(R.id.base_submit_btn).performClick();
        // Running the main looper's queued tasks lets click handling posted there, such as
        // validation toasts, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainAct> cardsTab() {
        ActivityController<MainAct> ctl = Robolectric.buildActivity(MainAct.class).setup();
        // The fourth child of tl2 is the tab that shows the card list.
        ctl.get().tl2.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ctl;
    }

    private static ActivityController<ViewRenShiAct> detail(String id) {
        // The detail screen reads the card id from the fromid extra.
        return Robolectric.buildActivity(ViewRenShiAct.class, new Intent().putExtra("fromid", id)).setup();
    }

    private static int records(Activity act) {
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.list_tag);
        // Gives -1 while the timeline has no adapter yet, so a wait for a count never mistakes an
        // unbound list for an empty one.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void listShowsServerCardsAndOpensDetail() {
        login();
        MainAct main = cardsTab().get();
        waitUntil(() -> texts(main).contains("刘阿姨"));
        RecyclerView rv = laidOut((RecyclerView) main.findViewById(R.id.rv_list));
        assertTrue(texts(rv).containsAll(Arrays.asList("陈大爷", "2024-04-20", "东湖村")));
        // Row 1 is expected to be card1, the id checked in the extra below.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewRenShiAct.class.getName(), next.getComponent().getClassName());
        assertEquals("card1", next.getStringExtra("fromid"));
    }

    @Test
    public void listLoadsTheNextPageAtItsEnd() {
        login();
        for (int i = 0; i < 21; i++) {
            State.Card c = new State.Card();
            c.id = c.name = "x" + i;
            c.userid = "u1";
            c.created = "2024-05-01 08:00:00";
            StubServer.state().cards.add(c);
        }
        MainAct main = cardsTab().get();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_list);
        // 23 is the two cards the stub server starts with (formsStopOnBlankTextOrNoPhoto counts
        // them) plus the 21 added above. Laying the list out inside the condition keeps its end in
        // view, so the further page can be requested.
        waitUntil(() -> ((BaseQuickAdapter) laidOut(rv).getAdapter()).getData().size() == 23);
    }

    @Test
    public void detailBindsFieldsRecordsPhotosAndShareResult() {
        login();
        ViewRenShiAct act = detail("card1").get();
        // Both the card fields and its two records must be present, since both are asserted below.
        waitUntil(() -> texts(act).contains("张三") && records(act) == 2);
        assertTrue(texts(act).containsAll(Arrays.asList("陈大爷", "五保户", "独居老人，子女在外务工", "13700000001")));
        List<String> rec = texts(laidOut((RecyclerView) act.findViewById(R.id.list_tag)));
        assertTrue(rec.indexOf("上门走访，身体状况良好") >= 0);
        // The records must appear in this order, the first one above the second.
        assertTrue(rec.indexOf("上门走访，身体状况良好") < rec.indexOf("送去米油，屋顶需修缮"));

        laidOut((RecyclerView) act.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent pager = shadowOf(act).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), pager.getComponent().getClassName());
        // The photo list handed to the pager must have the card's attachment att10 as its first
        // entry.
        assertTrue(((List<?>) pager.getSerializableExtra("photos")).get(0).toString().contains("att10"));

        // Tapping the name opens a confirm dialog, and its positive button starts the share
        // activity.
        act.findViewById(R.id.base_field_name).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent share = shadowOf(act).getNextStartedActivity();
        ShareActivity sent = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Runs the real ShareActivity with the request and relays its result code and intent back
        // to the detail screen, which is expected to report the share as failed.
        shadowOf(act).receiveResult(share, shadowOf(sent).getResultCode(), shadowOf(sent).getResultIntent());
        assertEquals("分享失败", lastToast());
    }

    @Test
    public void newCardWithPhotoIsListed() throws Exception {
        login();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.16);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        ActivityController<MainAct> mainCtl = cardsTab();
        ((Toolbar) mainCtl.get().findViewById(R.id.toolbar_jiaolliu)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // Building NewAct from the exact intent the add action started keeps any extras the list
        // screen put in it.
        NewAct act = Robolectric.buildActivity(NewAct.class, shadowOf(mainCtl.get()).getNextStartedActivity()).setup().get();
        // The main screen is paused while the form is on top and resumed at the end, where its
        // list is expected to include the new card.
        mainCtl.pause();
        ((EditText) act.findViewById(R.id.neirong1)).setText("独居，行动不便\n<需照看>");
        // This button opens person selection, but the pick is then delivered as a SelectEvent
        // rather than as an activity result.
        act.findViewById(R.id.button_no_camera2).performClick();
        assertEquals(SelectPersonAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> people = new HashMap<>();
        people.put("KEY_SELECTED", "u3");
        people.put("NAME_SELECTED", "王五");
        // KEY_SELECTED and NAME_SELECTED become the mention appended to the description, asserted
        // below as the span for u3 with @王五.
        EventUtil.sendEvent(new SelectEvent(people));
        ((EditText) act.findViewById(R.id.base_field)).setText("孙大伯");
        ((EditText) act.findViewById(R.id.base_field_haoma)).setText("13700000009");
        ((Spinner) act.findViewById(R.id.base_field_leixing)).setSelection(3);
        pickPhoto(act);
        submit(act);
        // The form finishing marks that the card was saved.
        waitUntil(act::isFinishing);

        State st = StubServer.state();
        // The new card is the last one added to the server's list.
        State.Card card = st.cards.get(st.cards.size() - 1);
        assertEquals("孙大伯", card.name);
        // The typed text is kept as entered, angle brackets included, and the selected person is
        // appended as a span carrying the id u3 and the text @王五.
        assertEquals("独居，行动不便\n<需照看><span id='u3'>@王五</span>", card.profile);
        assertEquals("残疾人", st.cardTypeName(card.type));
        assertEquals(1, card.files.size());
        // 30.28 is the latitude simulated at the start, so the card carries the device's fix.
        assertEquals(30.28, Double.parseDouble(card.lat), 1e-6);
        mainCtl.resume();
        waitUntil(() -> texts(mainCtl.get()).contains("孙大伯"));
    }

    @Test
    public void detailSurvivesRecreation() {
        login();
        ActivityController<ViewRenShiAct> ctl = detail("card1");
        waitUntil(() -> texts(ctl.get()).contains("陈大爷"));
        // recreate replaces the activity, so ctl.get() afterwards returns the new instance, which
        // must load the card and its two records again.
        ctl.recreate();
        waitUntil(() -> texts(ctl.get()).contains("陈大爷") && records(ctl.get()) == 2);
    }

    @Test
    public void shareWithoutTheCardSaysSo() {
        login();
        // Stopping the server here means the detail screen never gets its card, so the share has
        // nothing to send.
        server.stop(); // the card request fails
        ViewRenShiAct act = detail("card1").get();
        act.findViewById(R.id.base_field_name).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("分享失败", lastToast());
    }

    @Test
    public void newCardWithoutAFixHasNoPlace() throws Exception {
        login(); // the device has no fix
        NewAct act = Robolectric.buildActivity(NewAct.class).setup().get();
        ((EditText) act.findViewById(R.id.neirong1)).setText("屋顶漏雨");
        pickPhoto(act);
        submit(act);
        waitUntil(act::isFinishing);
        // Index 2 is the first card after the two the server starts with.
        State.Card card = StubServer.state().cards.get(2);
        // Without a fix, both the coordinates and the place name are sent as empty strings.
        assertEquals("", card.lat);
        assertEquals("", card.location);
    }

    @Test
    public void newRecordThatFailsStaysFilled() throws Exception {
        login();
        NewConnetAct act = Robolectric.buildActivity(NewConnetAct.class, new Intent().putExtra("fromid", "card1")).setup().get();
        ((EditText) act.findViewById(R.id.neirong1)).setText("屋顶已修好");
        pickPhoto(act);
        // The server stops after the photo was picked and before submit, so only the submission
        // fails.
        server.stop();
        submit(act);
        waitUntil(() -> "提交失败，请稍后".equals(lastToast()));
        // On failure the form stays open and keeps what was typed, so the user can try again.
        assertTrue(!act.isFinishing());
        assertEquals("屋顶已修好", ((EditText) act.findViewById(R.id.neirong1)).getText().toString());
    }

    @Test
    public void newRecordEndsTheTimeline() throws Exception {
        login();
        ActivityController<ViewRenShiAct> ctl = detail("card1");
        ViewRenShiAct view = ctl.get();
        waitUntil(() -> records(view) == 2);
        shadowOf(view).clickMenuItem(R.id.action_add);
        // The detail screen is paused and stopped while the record form is on top, and restarted
        // afterwards, as on a device.
        ctl.pause().stop();
        NewConnetAct act = Robolectric.buildActivity(NewConnetAct.class, shadowOf(view).getNextStartedActivity()).setup().get();
        ((EditText) act.findViewById(R.id.neirong1)).setText("屋顶已修好");
        pickPhoto(act);
        submit(act);
        waitUntil(act::isFinishing);

        // After returning, the timeline is expected to reload and show the new record last, at
        // index 2, with its one photo.
        ctl.restart().resume();
        waitUntil(() -> records(view) == 3);
        View last = laidOut((RecyclerView) view.findViewById(R.id.list_tag)).getChildAt(2);
        assertEquals("屋顶已修好", ((TextView) last.findViewById(R.id.weibo_Content)).getText().toString());
        assertEquals(1, ((RecyclerView) last.findViewById(R.id.weibo_image)).getAdapter().getItemCount());
    }

    @Test
    public void pickedCardShowsOnThePost() {
        login();
        // Fully qualified because this package has its own NewAct for cards.
        com.valronex.jiaoliu.NewAct post = Robolectric.buildActivity(com.valronex.jiaoliu.NewAct.class).setup().get();
        post.findViewById(R.id.button_no_camera3).performClick();
        // The card picker is built from the request the post screen started.
        ListAct picker = Robolectric.buildActivity(ListAct.class, shadowOf(post).getNextStartedActivity()).setup().get();
        waitUntil(() -> texts(picker).contains("陈大爷"));
        laidOut((RecyclerView) picker.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        // Choosing a card ends the picker. No result is relayed here with receiveResult, yet the
        // post must show the card's name in a label that is now visible.
        assertTrue(picker.isFinishing());
        TextView linked = (TextView) post.findViewById(R.id.base_lablename44);
        assertEquals(View.VISIBLE, linked.getVisibility());
        assertEquals("陈大爷", linked.getText().toString());
    }

    @Test
    public void formsStopOnBlankTextOrNoPhoto() {
        login();
        NewAct card = Robolectric.buildActivity(NewAct.class).setup().get();
        // An empty form stops at the text check first, and once text is filled in, at the
        // attachment check.
        submit(card);
        assertEquals("请输入内容", lastToast());
        ((EditText) card.findViewById(R.id.neirong1)).setText("有内容");
        submit(card);
        assertEquals("请选择附件", lastToast());
        NewConnetAct rec = Robolectric.buildActivity(NewConnetAct.class, new Intent().putExtra("fromid", "card1")).setup().get();
        ((EditText) rec.findViewById(R.id.neirong1)).setText("有内容");
        submit(rec);
        assertEquals("请选择附件", lastToast());
        assertTrue(!card.isFinishing() && !rec.isFinishing());
        // Neither form reached the server, which still holds its two starting cards and two
        // records.
        assertEquals(2, StubServer.state().cards.size());
        assertEquals(2, StubServer.state().records.size());
    }
}
