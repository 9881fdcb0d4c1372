/*
 * Drives the app's launch as one Robolectric test. The launcher intent from the package manager
 * names the first activity, which is built and set up. The main looper is then advanced so that
 * activity can start the next one, which is built from the captured intent. The texts of both
 * screens are printed, and the second screen's view tree is drawn at 480 by 800 into a PNG. The
 * stub server is started first so both screens can reach it, and it is stopped at the end.
 */
package com.obrivik.java.android.ctis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obrivik.java.testing.Taps;
import com.obrivik.java.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the web API stand-in, launches the app from its launcher
 * entry with Robolectric as the host, lets the splash hand over, then prints the visible screen's
 * text and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StandIn.start();
        // getLaunchIntentForPackage resolves the activity declared as the launcher in the
        // manifest, so the test follows whatever entry point the app declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("Launched", splash);

        // This advances the paused main looper by 2500 ms of virtual time, which runs the delayed
        // work the first activity posted. getNextStartedActivity then returns the intent it
        // started, or null if it started none in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print("Then", screen);

        // Measure and layout must come before draw so every view has its bounds. The bitmap
        // matches those 480 by 800 bounds, and the class's NATIVE graphics mode makes the canvas
        // really rasterize.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        // PNG is lossless, so the quality of 100 is ignored. The relative path resolves against
        // the working directory, and the target directory must already exist or the
        // FileOutputStream constructor throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    /**
     * Prints the label and the activity's simple class name, then each text from Taps.texts on its
     * own line.
     */
    private static void print(String label, Activity activity) {
        System.out.println(label + ": " + activity.getClass().getSimpleName() + "\n" + String.join("\n", Taps.texts(activity)));
    }
}
