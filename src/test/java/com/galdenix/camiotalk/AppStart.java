package com.galdenix.camiotalk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README): runs the app in its host as a device would. Starts the backend
 * stand-in, launches the launcher activity, lets the app's own flow run to the first screen that
 * waits for the user, prints that screen's name and writes a PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = LaunchSupport.startBackend();
        try {
            Intent launch = LaunchSupport.context().getPackageManager()
                    .getLaunchIntentForPackage(LaunchSupport.context().getPackageName());
            assertNotNull("no launcher activity", launch);
            Activity screen = LaunchSupport.open(launch);
            Intent next;
            // Follows each screen the app starts by itself, until one starts nothing within its 10
            // seconds.
            while ((next = nextStarted(screen)) != null) {
                screen = LaunchSupport.open(next);
            }
            String name = screen.getClass().getSimpleName();
            // Relative to the working directory of the test run.
            File png = new File("target/start/" + name + ".png");
            png.getParentFile().mkdirs();
            View decor = screen.getWindow().getDecorView();
            // The qualifiers w360dp-h640dp-mdpi give density 1, so the capture is at most 360x640
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app waits for the user on " + screen.getClass().getName()
                    + "; screenshot: " + png.getAbsolutePath());
        } finally {
            // Stops the backend even when an assertion fails, so the next run can bind again.
            server.stop();
        }
    }

    /** The screen that this one starts, with the clock run on as a device's: 10 s of its timers. */
    private static Intent nextStarted(Activity screen) {
        // Advances the paused main looper's clock by 10 s, running delayed posts such as splash
        // timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return LaunchSupport.nextStarted(screen, 10);
    }
}
