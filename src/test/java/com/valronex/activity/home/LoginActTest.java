/*
 * Drives LoginAct through its own form against the StubServer: a good password must finish the
 * screen, start MainAct and keep user and login info; a wrong one must toast and keep nothing; and
 * a dropped server session must be recovered by the next API call on its own.
 */
package com.valronex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.base.https.NetworkManager;
import com.valronex.base.utils.Storage;
import com.valronex.interfaces.ApiService;
import com.valronex.rank.model.Myrank;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.ConnectionPool;

import stubserver.StubServer;

public class LoginActTest extends AppTest {

    /**
     * Builds and shows a fresh LoginAct, fills both fields and taps login; the request runs
     * asynchronously, so callers wait with waitUntil before checking.
     */
    private LoginAct loginWith(String name, String password) {
        ActivityController<LoginAct> controller = Robolectric.buildActivity(LoginAct.class).setup();
        LoginAct act = controller.get();
        ((EditText) act.findViewById(R.id.name)).setText(name);
        ((EditText) act.findViewById(R.id.password)).setText(password);
        act.findViewById(R.id.login).performClick();
        return act;
    }

    @Test
    public void goodPasswordOpensHomeAndKeepsUser() {
        final LoginAct act = loginWith("zhangsan", "123456");
        // Finishing is the sign that the login answer arrived and was handled; the started intent
        // is only read after that.
        waitUntil(() -> act.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        // u1 is zhangsan's id in the StubServer seed; PasswordActTest reads the same user by it.
        assertEquals("u1", Storage.getUserInfo().getUserid());
        assertEquals("zhangsan", Storage.getLoginInfo()[0]);
    }

    @Test
    public void wrongPasswordStaysAndSaysSo() {
        final LoginAct act = loginWith("zhangsan", "wrong");
        waitUntil(() -> lastToast() != null);
        assertTrue(lastToast().contains("登录失败"));
        assertTrue(!act.isFinishing());
        // Null shows that a failed login wrote no user into Storage.
        assertNull(Storage.getUserInfo());
    }

    @Test
    public void droppedSessionLogsInAgain() {
        login();
        // Makes the server forget every session, so the next call's first answer is the login page
        // and the client has to log in again by itself.
        StubServer.dropSessions();
        Myrank rank = ApiService.createWithRxAndJson().myRank(null).toBlocking().first();
        assertNotNull(rank);
        // errcode 0 shows the call repeated after the automatic login succeeded.
        assertEquals(0, rank.getErrcode());
        // the first answer (the login page) was closed: no connection is left in use
        ConnectionPool pool = NetworkManager.getInstance().getClient().connectionPool();
        // Equal counts mean every pooled connection is idle; one left unclosed would count as in
        // use.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }
}
