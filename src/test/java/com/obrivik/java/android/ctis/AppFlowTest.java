/*
 * Drives the app's screens under Robolectric. It covers the splash's timed hand-off to the
 * disclaimer and how accepting the disclaimer is kept. It also covers switching the main screen's
 * tabs, up and back navigation from screens opened on More, the Saved tab built from the local
 * store, and About. One stub server runs for the whole class, and the accept test reads the
 * analytics calls it recorded. The current screen is taken to be the fragment in R.id.container,
 * as read by shown.
 */
package com.obrivik.java.android.ctis;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.about.AboutFragment;
import com.obrivik.java.android.ctis.contactus.ContactUsFragment;
import com.obrivik.java.android.ctis.disclaimer.DisclaimerActivity;
import com.obrivik.java.android.ctis.eventdetails.EventDetailsFragment;
import com.obrivik.java.android.ctis.findevents.FindEventsFragment;
import com.obrivik.java.android.ctis.findresources.FindResourcesFragment;
import com.obrivik.java.android.ctis.findtrials.FindTrialsFragment;
import com.obrivik.java.android.ctis.more.MoreFragment;
import com.obrivik.java.android.ctis.resourcedetails.ResourceDetailsFragment;
import com.obrivik.java.android.ctis.saved.SavedFragment;
import com.obrivik.java.android.ctis.trialdetails.TrialDetailsFragment;
import com.obrivik.java.testing.StandIn;
import com.obrivik.java.testing.Taps;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.StubServer;

import static com.obrivik.java.testing.Taps.tap;
import static com.obrivik.java.testing.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its start: splash, disclaimer, the main screen's tabs, the saved and more tabs, and
 * about.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Shared by every test in the class: started once before them all and stopped after.
     */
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
    public void splashOpensTheDisclaimerAfterItsDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // 2400 ms of idle looper is not yet enough, and 100 ms more starts the disclaimer, which
        // puts the splash delay between 2400 and 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadow.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DisclaimerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptingTheDisclaimerIsKeptAndReportedAndOpensTheMainScreen() throws Exception {
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        tap(disclaimer, "Accept");

        assertEquals(MainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
        // The analytics call arrives at the server later, so the test waits until a recorded call
        // has the action DisclaimerAccepted.
        StandIn.await(() -> sServer.analytics().stream().anyMatch(
                call -> call.get("action").getAsString().equals("DisclaimerAccepted")));

        // A fresh disclaimer goes straight to the main screen, which shows the acceptance is kept
        // beyond the first activity.
        DisclaimerActivity next = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void tabsOpenTheirScreensAndUpAndBackReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Taps.screen(main);
        assertTrue(shown(main) instanceof FindTrialsFragment);

        main.findViewById(R.id.saved_tab).performClick();
        Taps.screen(main);
        assertTrue(shown(main) instanceof SavedFragment);
        // Selection follows the clicked tab: the saved tab is selected and the search tab no
        // longer is.
        assertTrue(main.findViewById(R.id.saved_tab).isSelected());
        assertFalse(main.findViewById(R.id.search_tab).isSelected());

        main.findViewById(R.id.contact_tab).performClick();
        Taps.screen(main);
        assertTrue(shown(main) instanceof ContactUsFragment);

        main.findViewById(R.id.more_tab).performClick();
        Taps.screen(main);
        assertTrue(shown(main) instanceof MoreFragment);

        tap(main, "Find Events");
        assertTrue(shown(main) instanceof FindEventsFragment);
        // A screen opened from More shows the up arrow. Going back to More clears it again, as
        // checked below.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Clicking the menu item android.R.id.home acts as the action bar's up button.
        shadowOf(main).clickMenuItem(android.R.id.home);
        Taps.screen(main);
        assertTrue(shown(main) instanceof MoreFragment);
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);

        tap(main, "Find Resources");
        assertTrue(shown(main) instanceof FindResourcesFragment);
        // The back key also returns from a More-opened screen to More.
        main.onBackPressed();
        Taps.screen(main);
        assertTrue(shown(main) instanceof MoreFragment);

        main.findViewById(R.id.search_tab).performClick();
        Taps.screen(main);
        assertTrue(shown(main) instanceof FindTrialsFragment);
    }

    @Test
    public void savedTabListsWhatIsStoredAndOpensEachItem() {
        // One trial, one event and one resource are stored before MainActivity is built, so the
        // Saved tab has to read them from the store.
        Context context = RuntimeEnvironment.getApplication();
        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(context);
        TrialViewModel trial = new TrialViewModel();
        trial.setTrialID(41);
        trial.setNCTId("NCT041");
        trial.setTrialShortTitle("Lung study");
        store.saveTrial(trial);
        EventViewModel event = new EventViewModel();
        event.setEventId(5);
        event.setEventName("Patient day");
        event.setEventDate("2027-03-01T10:00:00");
        store.saveEvent(event);
        ResourceViewModel resource = new ResourceViewModel();
        resource.setResourceId(9);
        resource.setResourceName("Travel help");
        store.saveResource(resource);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.saved_tab).performClick();
        Taps.screen(main);
        String shownText = String.join("\n", texts(main));
        // Each heading is expected directly above its items, with a trial shown as NCT id, colon,
        // space, short title. The whole text is the failure message.
        assertTrue(shownText, shownText.contains("Saved Trials\nNCT041: Lung study\nSaved Events\nPatient day\nSaved Resources\nTravel help"));

        tap(main, "NCT041: Lung study");
        assertTrue(shown(main) instanceof TrialDetailsFragment);
        main.onBackPressed();
        Taps.screen(main);
        tap(main, "Patient day");
        assertTrue(shown(main) instanceof EventDetailsFragment);
        main.onBackPressed();
        Taps.screen(main);

        // The resource is deleted while its row is still shown. Tapping it still opens details,
        // and after going back the list no longer has it, so the list reloads on return.
        store.deleteResource(resource);
        tap(main, "Travel help");
        assertTrue(shown(main) instanceof ResourceDetailsFragment);
        main.onBackPressed();
        Taps.screen(main);
        assertFalse(texts(main).contains("Travel help"));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more_tab).performClick();
        Taps.screen(main);
        tap(main, "About the App");

        assertTrue(shown(main) instanceof AboutFragment);
        // Both the app name from resources and the version line must be among the texts shown.
        assertTrue(texts(main).contains(main.getString(R.string.app_name)));
        assertTrue(texts(main).contains("Version 3.0 (49)"));
    }

    /**
     * findFragmentById gives null if no fragment is attached to the container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
