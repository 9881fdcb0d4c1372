/*
 * Drives the base splash, disclaimer and about fragments through small subclasses hosted by
 * LibraryHost, with Robolectric's main looper advanced by hand to fire delayed work. Splash counts
 * how often the base class calls back when the splash ends, so the first test can check the exact
 * moment of that call and that a tap gives exactly one. The disclaimer's accept click must store a
 * flag in the default shared preferences, and the about click must leave the back stack empty. The
 * last test resets TypefaceHelper, reruns ApplicationContext.onCreate and checks that plain and
 * italic text get different registered faces.
 */
package com.obrivik.java.android.app.base.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.obrivik.java.android.app.ApplicationContext;
import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, disclaimer and about screens, and the library's Application class. */
@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    /**
     * Counts calls of the end callback handed to the base onCreateView; the tests read timeouts to
     * see whether and when the splash ended.
     */
    public static class Splash extends BasicSplashFragment {
        int timeouts;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The 1000 is the delay that the test's idleFor steps are measured against: after 999
            // ms the count is still 0, and one more millisecond makes it 1.
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.view_basic_empty_holder_item, 1000,
                    () -> timeouts++, new BasicSplashPrepareListener() {
                        @Override
                        public void onPrepare(View rootView) {
                            // Hands the inflated root to the base class's waitingToTimeout; the
                            // tap test later clicks this same root through getView().
                            waitingToTimeout(rootView);
                        }
                    });
        }
    }

    /** A splash with no timeout or prepare step of its own. */
    public static class PlainSplash extends BasicSplashFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Uses the short overload, which passes no delay, end callback or prepare listener;
            // the only check on it is that the fragment reaches the resumed state.
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.view_basic_empty_holder_item);
        }
    }

    /**
     * The failed-holder layout's refreshButton serves as the accept button, and the anonymous
     * listener overrides nothing.
     */
    public static class Disclaimer extends BasicDisclaimerFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.view_basic_failed_holder_item, R.id.refreshButton,
                    new BasicDisclaimerAcceptListener() { });
        }
    }

    public static class About extends BasicAboutFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Passes null as the last argument; the test clicks the same refreshButton and expects
            // the back stack to be empty afterwards.
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.view_basic_failed_holder_item, R.id.refreshButton, null);
        }
    }

    @Test
    public void splashTimesOutOrIsSkippedByATap() {
        Splash waited = new Splash();
        LibraryHost host = LibraryHost.show(waited);
        // While the splash shows, the toolbar must be INVISIBLE exactly; GONE would fail the
        // check.
        assertEquals(View.INVISIBLE, host.getToolbar().getVisibility());
        // The paused looper runs a delayed post only once its clock is advanced past it, and 999
        // ms is one short of the 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, waited.timeouts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, waited.timeouts);

        Splash tapped = new Splash();
        // The second splash replaces the first as root; idle() runs the pending transaction so
        // getView() is non-null before the click.
        host.putRootFragment(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        tapped.getView().performClick();
        // The clock moves well past the 1000 ms delay, yet the count must still be 1: after a tap
        // the callback runs once and nothing fires again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, tapped.timeouts);

        PlainSplash plain = new PlainSplash();
        host.putRootFragment(plain);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.isResumed());
    }

    @Test
    public void disclaimerStoresTheAcceptanceAndAboutClosesAsBack() {
        LibraryHost host = LibraryHost.show(new Disclaimer());
        host.findViewById(R.id.refreshButton).performClick();
        // The lookup defaults to false, so this holds only if the accept click wrote
        // "disclaimer_accepted" as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("disclaimer_accepted", false));

        // After the About click and an idle, the back stack count must be 0, so closing the about
        // screen pops whatever this put added.
        host.putFragment(new About());
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.refreshButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    @Config(application = ApplicationContext.class)
    public void applicationRegistersTheFonts() {
        TypefaceHelper.init(null);   // this process's start has run already: run it again on a clean slate
        // Calling onCreate by hand on the application that @Config installs repeats its font
        // registration on the reset helper.
        RuntimeEnvironment.getApplication().onCreate();
        // A host with no fragment, used only for its context and its contentFrame.
        LibraryHost host = LibraryHost.show(null);
        TextView normal = new TextView(host), italic = new TextView(host);
        // Passing a null family with the ITALIC style makes the helper look up the italic face,
        // which the last assertion needs to differ from the normal one.
        italic.setTypeface(null, Typeface.ITALIC);
        ViewGroup content = host.findViewById(R.id.contentFrame);
        content.addView(normal);
        content.addView(italic);
        // Applies the registered faces across the host's views, including the two text views just
        // added to contentFrame.
        TypefaceHelper.typeface(host);
        assertNotEquals(Typeface.DEFAULT, normal.getTypeface());
        assertNotEquals(normal.getTypeface(), italic.getTypeface());
    }
}
