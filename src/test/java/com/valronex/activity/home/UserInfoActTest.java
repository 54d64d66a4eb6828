/*
 * Drives the signed-in user's profile screen through Robolectric against the stub server. It
 * covers the profile counts, the rows and menu item that start other screens, and the photo change
 * from picker through crop to upload. It also covers the track page opened in the web screen. Each
 * test opens the screen with open(), which logs in first, and then checks either the started
 * intents or what the server's shared State holds after the app has talked to it.
 */
package com.valronex.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lyx.uploadimgdemo.CutPictureAty;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.base.HybridActivity;
import com.valronex.jiaoliu.MyJiaoLiuListAct;
import com.valronex.msg.MsgListAct;
import com.valronex.photo.PickerActivity;
import com.valronex.thumb.ThumbListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.State;
import stubserver.StubServer;

public class UserInfoActTest extends AppTest {

    /**
     * Logs in before building so the screen's first requests carry the session; setup() runs
     * create, start and resume.
     */
    private UserInfoAct open() {
        login();
        return Robolectric.buildActivity(UserInfoAct.class).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view; an absent id gives a
     * NullPointerException rather than a failed assertion.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRankAndRowsAndMenuOpenPages() {
        UserInfoAct act = open();
        assertEquals("张三", text(act, R.id.profile_myname));
        // The friends count arrives from the server after setup, so it is polled; the statuses
        // count is read only once that has landed.
        waitUntil(() -> text(act, R.id.profile_friends_count).equals("2"));
        assertEquals("6500", text(act, R.id.profile_statuses_count));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and
        // getNextStartedActivity consumes each intent so every click is checked against its own
        // start.
        int[] rows = {R.id.xuhejilText3, R.id.xuhejilText4, R.id.jiaoliu, R.id.xuhejilText2};
        Class<?>[] screens = {ThumbListAct.class, MsgListAct.class, MyJiaoLiuListAct.class, HybridActivity.class};
        for (int i = 0; i < rows.length; i++) {
            act.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }
        // The menu item opens a page whose address travels in the processid extra.
        act.onOptionsItemSelected(new RoboMenuItem(R.id.action_me));
        assertEquals("http://oa.example:8086/app", shadowOf(act).getNextStartedActivity().getStringExtra("processid"));
    }

    @Test
    public void photoChangeUploadsAndBecomesUsersPhoto() throws Exception {
        UserInfoAct act = open();
        ShadowActivity sa = shadowOf(act);
        // Tapping the photo starts the picker for a result; the test answers it itself with a 40
        // by 20 PNG written to the cache directory.
        act.findViewById(R.id.profile_myimg).performClick();
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(act.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer carries the chosen paths under SELECTED_PHOTOS, and on it the screen
        // starts the crop screen for a result.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        Intent cut = sa.getNextStartedActivityForResult().intent;
        // The crop screen, built from the screen's own intent, sets its result during setup; that
        // result is handed back unchanged so the screen uploads the file named by its path extra.
        CutPictureAty crop = Robolectric.buildActivity(CutPictureAty.class, cut).setup().get();
        Intent cropped = shadowOf(crop).getResultIntent();
        sa.receiveResult(cut, shadowOf(crop).getResultCode(), cropped);
        // The upload is asynchronous; the success toast marks its end.
        waitUntil(() -> "更换头像成功".equals(lastToast()));
        State st = StubServer.state();
        // The user's photo field names an attachment whose bytes equal the cropped file, so the
        // cropped image, not the picked one, was sent.
        State.Attachment a = st.attachment(st.user("u1").photo);
        assertEquals("u1", a.userid);
        assertArrayEquals(Files.readAllBytes(new File(cropped.getStringExtra("path")).toPath()), a.data);
    }

    @Test
    public void trackPageShowsTodaysPointsWithTheSession() throws Exception {
        UserInfoAct act = open();
        State st = StubServer.state();
        // Seeds one point for today and one for an old day; only today's should reach the page.
        for (String day : new String[] {State.today(), "2020-01-01"}) {
            State.TrackPoint t = new State.TrackPoint();
            t.userid = "u1";
            // Chained assignments fill several fields with one value: lat gets the day string, and
            // type, lng, step and validstep all get 1.
            t.day = t.lat = day;
            t.time = day + " 08:30:00";
            t.type = t.lng = t.step = t.validstep = "1";
            st.track.add(t);
        }
        act.findViewById(R.id.xuhejilText).performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        String url = page.getStringExtra("processid");
        // The address carries the user id u1 and today's date as d.
        assertEquals("http://oa.example:8086//map/track.jsp?id=u1&d=" + State.today(), url);
        HybridActivity web = Robolectric.buildActivity(HybridActivity.class, page).setup().get();
        // The web screen's WebView is taken as the first child of the content view.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The login session must be present in the CookieManager for this address, so the page's
        // requests carry it.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains(StubServer.COOKIE + "="));

        // The shadow WebView only records the URL, so the same page is fetched with that cookie
        // and must list today's row with a count of one point, leaving the old day out.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", cookie).build()).execute().body().string();
        assertTrue(html, html.contains(State.today() + ",1") && html.contains("1点"));
    }
}
