/*
 * Checks MainAct after a login, with the location and sensor services shadowed: its four bottom
 * tabs and fragment switching, a GPS fix reaching App.LATITUDE and App.LONGITUDE, the prompts when
 * GPS or the step counter is missing, the resume-walk dialog raised by an open walk in the
 * StubServer state, and the double back press that broadcasts a close and exits.
 */
package com.valronex.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valronex.App;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.jiaoliu.JiaoLiuListFragment;
import com.valronex.locationservicedemo.MainActivity;
import com.valronex.locationservicedemo.MainFragment;
import com.valronex.locationservicedemo.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

public class MainActTest extends AppTest {

    /**
     * Sets the shadowed GPS provider state and optionally adds a step-counter sensor before the
     * login and before MainAct is built, so the Activity sees them from its first lifecycle calls.
     */
    private MainAct open(boolean gps, boolean stepSensor) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (stepSensor) {
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        }
        login();
        return Robolectric.buildActivity(MainAct.class).setup().get();
    }

    /**
     * Collects the content text of every dialog shown so far; each is cast to MaterialDialog, so
     * any other dialog type fails the test with ClassCastException.
     */
    private static List<String> dialogs() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.add(((MaterialDialog) d).getContentView().getText().toString());
        }
        return out;
    }

    @Test
    public void fourTabsTapShowsThatTabAndFixLandsInApp() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2745);
        fix.setLongitude(120.1555);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is given before MainAct starts; the last two asserts show it still reaches
        // App.LATITUDE and App.LONGITUDE.
        shadowOf(lm).simulateLocation(fix);
        MainAct act = open(true, true);
        assertEquals(4, act.tl2.getChildCount());
        assertEquals("[地图, 民情圈, 脚印, 档案卡]", texts(act.tl2).toString());
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
        act.tl2.getChildAt(1).performClick();
        // Runs the fragment transaction the tab tap posted, so the container is checked after the
        // switch.
        shadowOf(act.getMainLooper()).idle();
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof JiaoLiuListFragment);
        // With GPS on and a step counter present, no prompt may appear.
        assertTrue(dialogs().isEmpty());
        assertEquals(30.2745, App.LATITUDE, 1e-9);
        assertEquals(120.1555, App.LONGITUDE, 1e-9);
    }

    @Test
    public void gpsOffAndNoStepCounterEachAsk() {
        // App.LATITUDE is static and keeps whatever an earlier test in the same process left, so a
        // known value is set first to tell that the missing fix did not change it.
        App.LATITUDE = 30.2745;
        shadowOf(open(false, false).getMainLooper()).idle();
        // Both prompts appear, in this order: the GPS one first, then the step-counter one.
        assertEquals("[请打开GPS, 您的手机不支持硬件计步]", dialogs().toString());
        // no fix: the last known position stays
        assertEquals(30.2745, App.LATITUDE, 1e-9);
    }

    /**
     * Adds an open walk wk9 for u1 to the server state before MainAct starts, so its startup check
     * finds it and asks about resuming; the dialog is returned for the caller to answer.
     */
    private MaterialDialog resumeDialog() {
        State.Walk w = new State.Walk();
        w.id = "wk9";
        w.userid = "u1";
        w.open = true;
        StubServer.state().walks.add(w);
        open(true, true);
        assertEquals("[是否继续上次走村]", dialogs().toString());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void resumeWalkContinueOpensWalkScreen() {
        // The negative button is the continue choice here: it starts locationservicedemo's
        // MainActivity.
        resumeDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeWalkEndClosesIt() {
        // The positive button ends the walk through the server; the test waits until the
        // StubServer reports no open walk for u1.
        resumeDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> StubServer.state().openWalk("u1") == null);
    }

    /**
     * System.setSecurityManager is deprecated for removal, hence the suppression; newer JVMs
     * refuse it unless allowed at startup.
     */
    @Test
    @SuppressWarnings("removal")
    public void backTwiceSendsCloseAndExits() {
        MainAct act = open(true, true);
        // One ACTION_DOWN event serves both presses; onKeyDown is called directly, with no key
        // dispatch involved.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press returns true, consuming the key, and only shows the hint toast.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", lastToast());
        // the second press ends the process: System.exit is refused here to see it called
        SecurityManager keep = System.getSecurityManager();
        // checkExit turns System.exit into a catchable SecurityException whose message carries the
        // status; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        String exit = null;
        try {
            act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(keep);
        }
        // exit stays null if the second press returned normally; "exit 0" shows System.exit was
        // reached with status 0.
        assertEquals("exit 0", exit);
        // The close broadcast is recorded first even though exit threw, so it is sent before the
        // exit call.
        assertEquals(Utils.CLOSE_BROADCAST_INTENT_ACTION_NAME,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
