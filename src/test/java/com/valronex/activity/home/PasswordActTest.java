/*
 * Fills PasswordAct's three password fields after a login and taps its button, then checks the
 * outcome in the app (toasts, field errors, next screen, Storage) and on the StubServer, either by
 * logging in with each password or by reading the stored user.
 */
package com.valronex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.base.https.NetworkManager;
import com.valronex.base.utils.Storage;
import com.valronex.interfaces.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Reply;
import stubserver.StubServer;
import stubserver.UserRoutes;

public class PasswordActTest extends AppTest {

    /**
     * Logs in first so Storage holds a user; the ids and values arrays are paired by index: old
     * password, first new, second new.
     */
    private PasswordAct change(String old, String new1, String new2) {
        login();
        PasswordAct act = Robolectric.buildActivity(PasswordAct.class).setup().get();
        int[] ids = {R.id.oldpassword, R.id.newpassword1, R.id.newpassword2};
        String[] values = {old, new1, new2};
        for (int i = 0; i < 3; i++) {
            ((TextInputLayout) act.findViewById(ids[i])).getEditText().setText(values[i]);
        }
        act.findViewById(R.id.button6).performClick();
        // lets ButterKnife's click debounce re-enable clicks for the next test
        shadowOf(act.getMainLooper()).idle();
        return act;
    }

    /**
     * Returns the errcode of a direct login as zhangsan; the tests use 0 for accepted and 1 for a
     * refused password.
     */
    private static int loginCode(String password) {
        return ApiService.createWithRxAndJson().login("zhangsan", password).toBlocking().first().getErrcode();
    }

    @Test
    public void changeOpensLoginAndOldPasswordFails() {
        change("123456", "abc123", "abc123");
        waitUntil(() -> "修改密码成功".equals(lastToast()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read by component, so an
        // implicit intent that lands on LoginAct also passes.
        assertEquals(LoginAct.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Null shows that the success path clears the stored user.
        assertNull(Storage.getUserInfo());
        // 1 for the old password and 0 for the new one show the server's password changed, not
        // only the app's.
        assertEquals(1, loginCode("123456"));
        assertEquals(0, loginCode("abc123"));
    }

    @Test
    public void wrongOldPasswordChangesNothing() {
        change("999999", "abc123", "abc123");
        waitUntil(() -> "修改密码失败".equals(lastToast()));
        assertNotNull(Storage.getUserInfo());
        // Reads the StubServer state directly: the stored password is still 123456.
        assertEquals("123456", StubServer.state().user("u1").password);
    }

    @Test
    public void differingNewPasswordsAreNotSent() {
        PasswordAct act = change("123456", "abc123", "abc124");
        // The mismatch is caught before anything is sent: the error lands on the second
        // new-password field.
        assertEquals("密码不一致", ((TextInputLayout) act.findViewById(R.id.newpassword2)).getError().toString());
        // The toast text ends with a space, and assertEquals needs it exactly.
        assertEquals("输入的新密码不一致 ", lastToast());
        assertEquals("123456", StubServer.state().user("u1").password);
    }

    @Test
    public void emptyOldPasswordIsNotSent() {
        PasswordAct act = change("", "abc123", "abc123");
        // a request sent would have run its callback once the client is idle
        waitUntil(() -> NetworkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        assertEquals("请输入原来的密码", ((TextInputLayout) act.findViewById(R.id.oldpassword)).getError().toString());
        // No toast at all, since a sent request would have toasted either its success or its
        // failure text.
        assertNull(lastToast());
    }

    @Test
    public void serverErrorSaysChangeFailed() {
        // Replaces the changepwd route of /ext/UserAction with a 500 and an empty body, so the
        // failure toast must come from an HTTP error.
        server.route("/ext/UserAction", "changepwd", r -> new Reply(500, "text/plain", new byte[0]));
        try {
            change("123456", "abc123", "abc123");
            waitUntil(() -> "修改密码失败".equals(lastToast()));
        } finally {
            // Puts the normal user routes back even when the wait fails.
            UserRoutes.register(server);
        }
    }
}
