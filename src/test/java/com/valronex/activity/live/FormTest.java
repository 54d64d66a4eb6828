/*
 * Exercises the server-driven forms against the stub server: the work-log and report lists, the
 * read-only view, and editing a record then seeing it after reload. It also covers a new card with
 * a photo, a failed submit, the village and person pickers feeding a workflow step, and FormUtil's
 * parsing of a raw form page. Tests log in, open a screen with Robolectric, and poll with
 * waitUntil until the asynchronous load lands. They then check either the views or what FormState
 * and State on the stub server recorded.
 */
package com.valronex.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.home.SelectUnicomAct;
import com.valronex.base.utils.FormUtil;
import com.valronex.interfaces.ApiService;
import com.valronex.model.GovernOrVillagesVo;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;
import com.valronex.org.activity.SelectPersonAct;
import com.valronex.photo.PickerActivity;
import com.valronex.renshi.NewRenWuAct;
import com.valronex.rizhi.RizhiListAct;
import com.valronex.shangbao.ShangbaoListAct;
import com.valronex.workflow.WfprocessAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import stubserver.FormState;
import stubserver.State;
import stubserver.StubServer;

/** Issue 15: the server's forms (view, edit, new card), the work-log and report lists, the pickers, FormUtil. */
public class FormTest extends AppTest {

    /**
     * RecyclerView creates child views only after measure and layout, so the list is laid out at a
     * fixed 1080 by 1920 before its children are read or clicked; a row past that height has no
     * child view.
     */
    private static RecyclerView laidOut(Activity act) {
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int rows(Activity act) {
        // Counts the adapter's data rather than the child views, so rows below the laid-out height
        // still count.
        return ((BaseQuickAdapter) laidOut(act).getAdapter()).getData().size();
    }

    // the field row whose label is the text given
    private static View row(Activity act, String label) {
        // Each child of the base container is one field row; rows without a label view are
        // skipped, and no match throws an AssertionError.
        LinearLayout base = (LinearLayout) act.findViewById(R.id.base);
        for (int i = 0; i < base.getChildCount(); i++) {
            View v = base.getChildAt(i).findViewById(R.id.base_lablename);
            if (v != null && label.equals(((TextView) v).getText().toString())) {
                return base.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void workLogOpensReadOnlyWithItsValues() throws Exception {
        login();
        // The stored record's content is changed before the list loads, so the list must show the
        // server's current value, with the ampersand kept as text.
        FormState.of(StubServer.state()).record("zcrj1").values.put("neirong", "走访陈大爷 & 家属");
        final RizhiListAct list = Robolectric.buildActivity(RizhiListAct.class).setup().get();
        // Four seeded work logs; the load is asynchronous, so it is polled.
        waitUntil(() -> rows(list) == 4);
        assertTrue(texts(laidOut(list)).contains("走访陈大爷 & 家属"));
        // The third row must open record zcrj3, which ties the list order to the stored records.
        laidOut(list).getChildAt(2).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("zcrj3", open.getStringExtra("processid"));
        final ViewAct view = Robolectric.buildActivity(ViewAct.class, open).setup().get();
        waitUntil(() -> texts(view).contains("东湖村村委会"));
        assertTrue(texts(view).containsAll(Arrays.asList("矛盾调解", "东湖村", "调解东湖村两户宅基地边界纠纷，双方达成一致。")));
        // Read-only is checked by the view type: on the view screen the place field is not an
        // EditText.
        assertFalse(row(view, "地点").findViewById(R.id.base_field) instanceof EditText);
    }

    @Test
    public void reportListShowsTheReportsNewestFirst() throws Exception {
        login();
        // The angle brackets and ampersand show the content must come out as plain text, not as
        // markup.
        FormState.of(StubServer.state()).record("hqxx1").values.put("neirong", "小桥护栏 <破损> & 松动");
        final ActivityController<ShangbaoListAct> ctl = Robolectric.buildActivity(ShangbaoListAct.class).setup();
        final ShangbaoListAct list = ctl.get();
        waitUntil(() -> rows(list) == 3);
        assertTrue(texts(laidOut(list)).contains("小桥护栏 <破损> & 松动"));
        // Newest first: the top row is hqxx3, the last of the three.
        laidOut(list).getChildAt(0).performClick();
        assertEquals("hqxx3", shadowOf(list).getNextStartedActivity().getStringExtra("processid"));
        ctl.recreate(); // the restored list keeps its layout
        // After recreate the controller holds a new activity, so ctl.get() is asked again instead
        // of reusing list.
        waitUntil(() -> ctl.get().findViewById(R.id.rv_list) != null && rows(ctl.get()) == 3);
    }

    @Test
    public void editChangesAValueAndTheViewShowsItAfterReload() throws Exception {
        login();
        final ViewAct view = Robolectric.buildActivity(ViewAct.class,
                new Intent().putExtra("processid", "zcrj1")).setup().get();
        // Waits for the record's value to show, so the edit menu acts on a loaded form.
        waitUntil(() -> texts(view).contains("东湖村三组"));
        view.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(EditAct.class.getName(), edit.getComponent().getClassName());
        final EditAct act = Robolectric.buildActivity(EditAct.class, edit).setup().get();
        // The submit button exists only once the form has been built from the server's page.
        waitUntil(() -> act.findViewById(R.id.base_submit_btn) != null);
        ((EditText) row(act, "地点").findViewById(R.id.base_field)).setText("东湖村五组");
        act.findViewById(R.id.base_submit_btn).performClick();
        // Finishing marks a successful save; the stored didian value is then read straight from
        // the server state.
        waitUntil(() -> act.isFinishing());
        assertEquals("东湖村五组", FormState.of(StubServer.state()).record("zcrj1").values.get("didian"));
        // The earlier view screen shows the new value without the test rebuilding it.
        waitUntil(() -> texts(view).contains("东湖村五组"));
    }

    @Test
    public void newCardFromTheFormIsListedAndAnEmptyRequiredFieldIsRefused() throws Exception {
        login();
        final NewRenWuAct act = Robolectric.buildActivity(NewRenWuAct.class).setup().get();
        waitUntil(() -> act.findViewById(R.id.base_submit_btn) != null);
        // Remembers the card count so the new card can be found at that index afterwards.
        int cards = StubServer.state().cards.size();
        act.findViewById(R.id.base_submit_btn).performClick();
        // With the required name empty, the submit is refused with a toast naming that field.
        assertTrue(lastToast(), lastToast().contains("姓名"));
        ((EditText) row(act, "姓名").findViewById(R.id.base_field)).setText("刘老汉");
        ((EditText) row(act, "基本情况").findViewById(R.id.base_field)).setText("独居老人");
        // the photo field's picker answers with a file
        act.findViewById(R.id.button_no_camera).performClick();
        // The answer is handed in against this intent and repeats its formid extra alongside the
        // chosen path.
        Intent pick = shadowOf(act).getNextStartedActivity();
        File photo = new File(act.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three arbitrary bytes suffice; the card is only checked for holding one file.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("formid", pick.getStringExtra("formid")).putStringArrayListExtra(PickerActivity.SELECTED_PHOTOS, paths));
        act.findViewById(R.id.base_submit_btn).performClick();
        // The new card is appended at index cards.
        waitUntil(() -> StubServer.state().cards.size() == cards + 1);
        State.Card card = StubServer.state().cards.get(cards);
        assertEquals("刘老汉", card.name);
        assertEquals(1, card.files.size());
    }

    @Test
    public void failedSubmitSaysSoAndKeepsTheForm() {
        login();
        final NewRenWuAct act = Robolectric.buildActivity(NewRenWuAct.class).setup().get();
        waitUntil(() -> act.findViewById(R.id.base_submit_btn) != null);
        ((EditText) row(act, "姓名").findViewById(R.id.base_field)).setText("刘老汉");
        ((EditText) row(act, "基本情况").findViewById(R.id.base_field)).setText("独居老人");
        // Stopping the stub server makes the submit's request fail.
        server.stop();
        act.findViewById(R.id.base_submit_btn).performClick();
        waitUntil(() -> "提交失败，请稍后".equals(lastToast()));
        // The activity is not finishing, so the form stays open after the failure.
        assertFalse(act.isFinishing());
    }

    @Test
    public void pickersResultsLandInTheirFields() throws Exception {
        login();
        final WfprocessAct act = Robolectric.buildActivity(WfprocessAct.class,
                new Intent().putExtra("processid", "wfp1")).setup().get();
        waitUntil(() -> act.findViewById(R.id.base_submit_btn) != null);
        // the village row opens SelectUnicomAct: the county's towns as tabs, a town's villages listed
        row(act, "所在村").findViewById(R.id.village_select).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        final SelectUnicomAct village = Robolectric.buildActivity(SelectUnicomAct.class, open).setup().get();
        final ListView lv = (ListView) village.findViewById(R.id.unicom_list);
        // The first tab's list holds two villages once loaded.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        ((ViewGroup) village.findViewById(R.id.tl_3)).getChildAt(1).performClick();
        waitUntil(() -> "西山村".equals(((GovernOrVillagesVo) lv.getAdapter().getItem(0)).getText()));
        // tapping the same tab again loads that tab's list again
        final Object shown = lv.getAdapter();
        ((ViewGroup) village.findViewById(R.id.tl_3)).getChildAt(1).performClick();
        // The contents stay the same, so a new adapter instance is what proves the list was loaded
        // again.
        waitUntil(() -> lv.getAdapter() != shown);
        assertEquals("西山村", ((GovernOrVillagesVo) lv.getAdapter().getItem(0)).getText());
        // Picking the first village finishes the picker with a result, which is handed back to the
        // form.
        lv.performItemClick(null, 0, 0);
        shadowOf(act).receiveResult(open, shadowOf(village).getResultCode(), shadowOf(village).getResultIntent());
        // The field shows the village name, while the value submitted is its code 221, checked
        // below.
        assertEquals("西山村", ((TextView) row(act, "所在村").findViewById(R.id.base_field)).getText().toString());
        // the person row opens SelectPersonAct
        row(act, "经办人").findViewById(R.id.village_select).performClick();
        open = shadowOf(act).getNextStartedActivity();
        SelectPersonAct person = Robolectric.buildActivity(SelectPersonAct.class, open).setup().get();
        final ViewGroup tags = (ViewGroup) person.findViewById(R.id.id_flowlayout);
        // The person tags arrive asynchronously.
        waitUntil(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        // The submit menu item returns the tapped person as the picker's result.
        person.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        shadowOf(act).receiveResult(open, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        assertEquals("张三", ((TextView) row(act, "经办人").findViewById(R.id.base_field)).getText().toString());
        ((EditText) row(act, "处理结果").findViewById(R.id.base_field)).setText("已清理");
        act.findViewById(R.id.base_submit_btn).performClick();
        final FormState.Step step = FormState.of(StubServer.state()).step("wfp1");
        // The step's status turning to 1 marks that the submit reached the server; cun and jbr
        // hold the village code and the user id, not the shown names.
        waitUntil(() -> "1".equals(step.status));
        assertEquals("221", step.values.get("cun"));
        assertEquals("u1", step.values.get("jbr"));
    }

    @Test
    public void formUtilReadsThePageAndTheBodyLeavesSelectListsOut() throws Exception {
        // The page is three parts split by @@@@@@: a JSON form description, the form's HTML, and a
        // JSON array of comments, here with one entry.
        String page = "[{\"formid\":\"ut_zcrj\",\"formfields\":[{\"id\":\"a\",\"displaytype\":1},"
                + "{\"id\":\"b\",\"displaytype\":5},{\"id\":\"c\",\"displaytype\":4}],"
                + "\"formviewfields\":[{\"displaymode\":\"3\",\"formula\":\"f\"},{},{}]}]@@@@@@"
                + "<form id=mainForm><input type=hidden name=processid value=p1><table><tbody><tr><td>"
                + "<input name=a value=null><select name=b onchange=x()><option value=1>甲</option>"
                + "<option value=2 selected>乙</option></select><span id=bspan>乙</span>"
                + "<input type=checkbox name=c value=1><a href='/filedownload.do?attachid=f1&x=1'>p.png</a>"
                + "</td></tr></tbody></table><a onclick=application_form_edit()>编辑</a></form>@@@@@@[{}]";
        FormData d = FormUtil.getDataWithString(page, 0);
        Map<String, String> p = d.getFormparams();
        List<Formfield> f = d.getFormfields();
        assertEquals("p1", p.get("processid"));
        // An input whose value is the text null yields an empty value.
        assertEquals("", f.get(0).getValue());
        assertEquals("3", f.get(0).getDisplaymode());
        // For a select, value is the selected option's value and showValue its label.
        assertEquals("2", f.get(1).getValue());
        assertEquals("乙", f.get(1).getShowValue());
        // The select's labels and values are kept as two JSON arrays joined by @@ under the key
        // name+select.
        assertEquals("[\"甲\",\"乙\"]@@[\"1\",\"2\"]", p.get("b+select"));
        // An unchecked checkbox gives an empty value.
        assertEquals("", p.get("c"));
        // A download link is keyed by its attachid, with the link text appended as filename.
        assertEquals("/filedownload.do?attachid=f1&x=1&filename=p.png", p.get("f1"));
        assertEquals(1, d.getComments().size());
        // The edit link makes the page editable; the same page with formid ut_cards is not.
        assertTrue(d.isEdit());
        assertFalse(FormUtil.getDataWithString(page.replace("ut_zcrj", "ut_cards"), 0).isEdit());
        Buffer body = new Buffer();
        // The body built from the params writes a form part per field, including b and processid,
        // but leaves the +select keys out.
        ApiService.getRequestBody(p, null).writeTo(body);
        String sent = body.readUtf8();
        assertTrue(sent.contains("name=\"b\"") && sent.contains("name=\"processid\""));
        assertFalse(sent.contains("+select"));
    }
}
