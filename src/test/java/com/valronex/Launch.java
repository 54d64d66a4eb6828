/*
 * Runs as a single JUnit test under Robolectric with native graphics, so drawing produces real
 * pixels. It does not extend AppTest, so no StubServer is started here.
 */
package com.valronex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start (build/start.sh): starts the Activity that the manifest names as
 * launcher, prints the texts on screen and saves a screenshot to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // The launcher is looked up rather than named, so the test follows the manifest; a
        // manifest without a launcher gives null here and fails at getComponent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the component is not an Activity; setup() takes
        // it through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs posted tasks so that texts set after the first frame are on screen before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launcher: " + activity.getClass().getName());
        for (String text : AppTest.texts(activity)) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        // Size comes from the decor view's last layout; at 0 by 0 createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there; PNG is
        // lossless, so the quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
