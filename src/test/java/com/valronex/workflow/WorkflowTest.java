/*
 * Checks two workflow screens against the stub server. ViewProcessAct must show a complaint step
 * with the rows of its complaint. In WfprocessAct, a plain step is handled by filling its result
 * field and submitting, after which the server's step is marked handled and holds that text.
 */
package com.valronex.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubserver.FormState;
import stubserver.StubServer;

/** Issue 16: a workflow step viewed and handled. */
public class WorkflowTest extends AppTest {

    @Test
    public void complaintStepShowsTheComplaintsRows() {
        login();
        final ViewProcessAct act = Robolectric.buildActivity(ViewProcessAct.class,
                new Intent().putExtra("processid", "wfp1").putExtra("workflowid", "wf_tousu")).setup().get();
        waitUntil(() -> texts(act).contains("东湖河"));
        assertTrue(texts(act).containsAll(Arrays.asList("河道别名", "东湖河东段", "河道内漂浮垃圾较多，岸边有人倾倒建筑垃圾。",
                "2024-05-09 10:20:00", "王先生", "所在村", "经办人", "处理结果")));
    }

    @Test
    public void handlingAPlainStepSendsCljgAndTheStepIsHandled() throws Exception {
        login();
        final WfprocessAct act = Robolectric.buildActivity(WfprocessAct.class,
                new Intent().putExtra("processid", "wfp2")).setup().get();
        // The submit button only exists once the step's form has been built.
        waitUntil(() -> act.findViewById(R.id.base_submit_btn) != null);
        // the reported record it comes from, then the step's own fields
        assertTrue(texts(act).contains("东湖村村口小桥护栏破损，存在安全隐患。"));
        LinearLayout base = (LinearLayout) act.findViewById(R.id.base);
        EditText cljg = null;
        // Finds the row whose label reads 处理结果 and takes its text field. If no row matches, cljg
        // stays null and setText fails the test.
        for (int i = 0; i < base.getChildCount(); i++) {
            TextView label = (TextView) base.getChildAt(i).findViewById(R.id.base_lablename);
            if (label != null && "处理结果".equals(label.getText().toString())) {
                cljg = (EditText) base.getChildAt(i).findViewById(R.id.base_field);
            }
        }
        cljg.setText("护栏已修复");
        act.findViewById(R.id.base_submit_btn).performClick();
        waitUntil(() -> act.isFinishing());
        FormState.Step step = FormState.of(StubServer.state()).step("wfp2");
        // Status "1" is what the server records for a handled step, with the typed text kept as
        // its cljg.
        assertEquals("1", step.status);
        assertEquals("护栏已修复", step.cljg);
    }
}
