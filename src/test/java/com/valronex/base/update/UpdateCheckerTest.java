/*
 * Runs the update check against the stub server's version record twice. With the seeded version no
 * dialog appears; with versionCode 2 a dialog offers the download. Pressing its positive button
 * starts DownloadService, which the test then runs by hand to save the package and start the
 * installer.
 */
package com.valronex.base.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valronex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

public class UpdateCheckerTest extends AppTest {
    private static final String URL = "http://server.example:8086/app/version.json";

    @Test
    public void newerVersionOffersTheDownloadAndSameVersionDoesNot() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // the seed's version is the app's own: the answer comes back and nothing is shown
        shadowOf(Looper.getMainLooper()).idle();
        UpdateChecker.checkForDialog(act, URL);
        // Waits up to about ten seconds, 500 rounds of 20 ms, for the check's background answer to
        // be posted to the main looper.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // A posted task proves the answer came back, so the missing dialog is a real no-update
        // result rather than a pending one.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the served versionCode makes the next check see a newer version.
        StubServer.state().update.versionCode = 2;
        UpdateChecker.checkForDialog(act, URL);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 更新 starts DownloadService, which saves the apk and hands it to the installer
        Intent download = shadowOf(act).getNextStartedService();
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, download).create().get();
        // onHandleIntent is called directly, so the download runs synchronously on the test
        // thread.
        service.onHandleIntent(download);
        // The installer is started from the application context, so its intent is read from the
        // application's shadow.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved as update.apk under the service's external Download folder.
        File apk = new File(service.getExternalFilesDir("Download"), "update.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("stand-in"));
    }
}
