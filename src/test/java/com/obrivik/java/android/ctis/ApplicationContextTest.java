/*
 * Checks the start of the application under Robolectric: the stub server's first recorded
 * analytics call must be SessionStart. It also checks that TypefaceHelper gives a text view's
 * normal and italic styles typefaces of their own.
 */
package com.obrivik.java.android.ctis;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void startSendsSessionStartAndRegistersTheTypefaces() throws Exception {
        // Waits for the first analytics entry to arrive, then requires the one at index 0 to be
        // SessionStart.
        StandIn.await(() -> !sServer.analytics().isEmpty());
        assertEquals("SessionStart", sServer.analytics().get(0).get("action").getAsString());

        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        TextView normal = new TextView(activity);
        TextView italic = new TextView(activity);
        // setTypeface(null, ITALIC) gives this view the italic style with no typeface of its own.
        italic.setTypeface(null, Typeface.ITALIC);
        layout.addView(normal);
        layout.addView(italic);
        activity.setContentView(layout);
        // Runs after setContentView, so both views are already in the activity's hierarchy.
        TypefaceHelper.typeface(activity);

        assertNotNull(normal.getTypeface());
        // The normal face must differ from the platform default, and the italic view must get a
        // different face from the normal one.
        assertNotEquals(Typeface.DEFAULT, normal.getTypeface());
        assertNotEquals(normal.getTypeface(), italic.getTypeface());
    }
}
