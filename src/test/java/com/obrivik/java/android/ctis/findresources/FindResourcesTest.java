/*
 * Tests the Find Resources form, opened from the More tab, against one stub server held in the
 * static sServer. Tests set criteria through pick, run the search, and check both the rows shown
 * and the query parameters of the last request whose path ends in /content/resources. Saving goes
 * through toggle, which checks the dialog title and the button label each time. The one test that
 * stops the server starts a new one and reassigns sServer, so stopServer stops whichever instance
 * is current.
 */
package com.obrivik.java.android.ctis.findresources;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.testing.Taps;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More → Find Resources against the web API stand-in: the form, the results, the details and
 * saving.
 */
@RunWith(RobolectricTestRunner.class)
public class FindResourcesTest {

    /**
     * Result titles the tests look for. An unfiltered search lists all four, and each of the other
     * three fails exactly one of the criteria picked in the first test.
     */
    private static final String CIRCLE = "Breast Cancer Support Circle";
    private static final String FUND = "Lung Cancer Travel Fund";
    private static final String LINE = "Caregiver Help Line";
    private static final String FORUM = "Oncology Nurse Forum";

    /**
     * Shared by all tests and reassigned after a stop, so lastSearch and stopServer read the
     * instance currently running.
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
    public void eachPickedCriterionNarrowsTheResults() throws Exception {
        Activity activity = openFindResources();
        // Two categories are picked in one visit. The form row then shows them joined by a comma
        // and a space, as the assertion below expects.
        pick(activity, "Select medical category", "Breast Cancer", "Lung Cancer");
        pick(activity, "Select service type", "Support Groups");
        pick(activity, "Select pathway", "Patients");
        List<String> form = Taps.texts(activity);
        assertTrue(form.toString(), form.containsAll(Arrays.asList("Breast Cancer, Lung Cancer", "Support Groups", "Patients")));

        Taps.tap(activity, "Find Resources");
        StandIn.await(() -> Taps.texts(activity).contains(CIRCLE));
        // Each other resource fails exactly one criterion: pathway, service type, category.
        List<String> shown = Taps.texts(activity);
        assertFalse(shown.contains(FORUM) || shown.contains(FUND) || shown.contains(LINE));
        // Each multi-picked criterion arrives as a list of values under a single parameter name,
        // here in the order the options were tapped.
        StubServer.Request search = lastSearch();
        assertEquals(Arrays.asList("Breast Cancer", "Lung Cancer"), search.params.get("medicalCategories"));
        assertEquals(Collections.singletonList("Support Groups"), search.params.get("serviceTypes"));
        assertEquals(Collections.singletonList("Patients"), search.params.get("audiences"));
    }

    @Test
    public void aFailedSearchRetriesAndAnEmptyOneSaysSo() throws Exception {
        Activity activity = openFindResources();
        // Stopping the server before the first search makes the request fail. The screen answers
        // with a Retry control and a non-empty error_text.
        sServer.stop();
        Taps.tap(activity, "Find Resources");
        StandIn.await(() -> Taps.texts(activity).contains("Retry"));
        assertFalse(((TextView) activity.findViewById(R.id.error_text)).getText().toString().isEmpty());

        // A new server is started and assigned before Retry, so the retried request reaches it and
        // the later lastSearch and stopServer use it.
        sServer = StandIn.start();
        Taps.tap(activity, "Retry");
        // Nothing picked: no criterion is sent, and every resource is listed.
        StandIn.await(() -> Taps.texts(activity).containsAll(Arrays.asList(CIRCLE, FUND, LINE, FORUM)));
        // An empty parameter map shows that an untouched form sends no criterion at all, rather
        // than empty values.
        assertTrue(lastSearch().params.isEmpty());

        // Back leaves the results for the form, so a second search is set up on the same activity.
        activity.onBackPressed();
        // All Cancers combined with Patients matches none of the stub's resources, which brings up
        // the empty-results message.
        pick(activity, "Select medical category", "All Cancers");
        pick(activity, "Select pathway", "Patients");
        Taps.tap(activity, "Find Resources");
        StandIn.await(() -> Taps.texts(activity).contains("No matching resources available - please refine your search."));
    }

    @Test
    public void aResultRowSavesAndUnsaves() throws Exception {
        Activity activity = openFindResources();
        Taps.tap(activity, "Find Resources");
        StandIn.await(() -> Taps.texts(activity).contains(LINE));

        // The second toggle undoes the first, so the row ends where it began. Checking FUND's row
        // afterwards shows that the change stayed in LINE's row only.
        toggle(activity, LINE, "This resource has been saved", "Saved");
        toggle(activity, LINE, "This resource has been deleted", "Save");
        assertEquals("Save", Taps.inRow(activity, FUND, R.id.save_button).getText().toString());
    }

    @Test
    public void theDetailsShowTheResourceOpenItsWebsiteAndSaveIt() throws Exception {
        Activity activity = openFindResources();
        Taps.tap(activity, "Find Resources");
        StandIn.await(() -> Taps.texts(activity).contains(FUND));
        Taps.inRow(activity, FUND, R.id.details_button).performClick();
        List<String> details = Taps.texts(activity);
        assertTrue(details.toString(), details.containsAll(Arrays.asList(FUND, "Grants towards travel to treatment.")));
        assertFalse(details.contains(LINE));

        // Website starts an ACTION_VIEW intent with the resource's address as its data.
        // Robolectric records it, and getNextStartedActivity reads it back without launching
        // anything.
        Taps.tap(activity, "Website");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://travel-fund.example.org/", web.getDataString());

        // Three toggles leave the resource saved. After going back, the results row reads Saved
        // too, so the details screen and the list row reflect the same saved state.
        toggle(activity, FUND, "This resource has been saved", "Saved");
        toggle(activity, FUND, "This resource has been deleted", "Save");
        toggle(activity, FUND, "This resource has been saved", "Saved");
        activity.onBackPressed();
        assertEquals("Saved", Taps.inRow(activity, FUND, R.id.save_button).getText().toString());
    }

    /**
     * Builds MainActivity, switches to the More tab and taps its Find Resources entry, which
     * leaves the activity on the search form.
     */
    private static Activity openFindResources() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.more_tab).performClick();
        Taps.tap(activity, "Find Resources");
        return activity;
    }

    /** Opens the option screen from its form row, taps the options once they are shown, confirms. */
    private static void pick(Activity activity, String row, String... options) throws Exception {
        Taps.tap(activity, row);
        // All requested options must be listed before any is tapped, so a tap never lands before
        // the option screen has filled in.
        StandIn.await(() -> Taps.texts(activity).containsAll(Arrays.asList(options)));
        for (String option : options) {
            Taps.tap(activity, option);
        }
        Taps.tap(activity, "Done");
    }

    /** Taps the save button in the row: its dialog shows, and the button then reads the text. */
    private static void toggle(Activity activity, String row, String dialogTitle, String text) {
        Taps.inRow(activity, row, R.id.save_button).performClick();
        // Taps.screen runs between the click and the dialog lookup, so whatever it does to the
        // activity happens before the latest dialog is read.
        Taps.screen(activity);
        // getLatestAlertDialog returns the most recently created AlertDialog, which is the one
        // this click produced. It is dismissed before the label is read, so the next toggle starts
        // with no dialog showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialogTitle, shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
        assertEquals(text, Taps.inRow(activity, row, R.id.save_button).getText().toString());
    }

    /**
     * Walks the recorded requests from newest to oldest and returns the first whose path ends in
     * /content/resources, so later calls to other endpoints are skipped. If no search was
     * recorded, it fails the test with an AssertionError.
     */
    private static StubServer.Request lastSearch() {
        List<StubServer.Request> requests = sServer.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith("/content/resources")) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no search sent");
    }
}
