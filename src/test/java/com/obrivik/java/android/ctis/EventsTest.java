/*
 * Exercises Find Events, opened from the More tab, against a stub server. The tests fill the form
 * and check the search request it sends, list results and save or unsave a row, go through the
 * error, retry and empty-result paths, and open an event's details. One test takes the filter
 * model through a Parcel. Helpers open the screen, wait for text, pick a month in the date dialog,
 * check and dismiss the newest alert, and find the newest event search the server recorded. The
 * expected event names depend on the stub server's data.
 */
package com.obrivik.java.android.ctis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.client.WebServiceClientConfiguration;
import com.obrivik.java.testing.StandIn;
import com.obrivik.java.testing.Taps;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More → Find Events, the results and an event's details, against the web API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Shared by every test in the class. Its URI is also the one restored after the failure test.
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
    public void formPicksCategoriesPlaceAndMonthsThatReachTheSearch() throws Exception {
        Activity activity = openFindEvents();
        Taps.tap(activity, "Select medical category");
        // The category list has to load first, so the test waits for one known entry before
        // tapping.
        awaitText(activity, "Melanoma");
        Taps.tap(activity, "Breast Cancer");
        Taps.tap(activity, "Caregiving");
        Taps.tap(activity, "Done");
        // The chosen categories show on the form joined with comma and space.
        Taps.find(activity, "Breast Cancer, Caregiving");

        // Another country hides the state and city rows; the United States shows them again.
        Taps.tap(activity, "United States");
        // Tapping the current country opens the list of countries.
        awaitText(activity, "Canada");
        Taps.tap(activity, "Canada");
        // With Canada chosen, the state row is gone.
        assertFalse(Taps.texts(activity).contains("Select state"));
        Taps.tap(activity, "Canada");
        awaitText(activity, "United States");
        Taps.tap(activity, "United States");
        Taps.tap(activity, "Select state");
        awaitText(activity, "California");
        Taps.tap(activity, "California");
        Taps.tap(activity, "Select city");
        awaitText(activity, "San Diego");
        List<String> cities = Taps.texts(activity);
        // The city list holds the prompt row and only the cities of the chosen state.
        assertTrue(cities.toString(), cities.containsAll(Arrays.asList("Select city", "Los Angeles")));
        assertFalse(cities.contains("New York City"));
        Taps.tap(activity, "San Diego");

        // Months use Calendar's zero-based constants, and the buttons then show month and year.
        pickMonth(activity, R.id.start_date_button, Calendar.MARCH, 2030);
        pickMonth(activity, R.id.end_date_button, Calendar.APRIL, 2030);
        assertTrue(Taps.texts(activity).containsAll(Arrays.asList("California", "San Diego", "Mar 2030", "Apr 2030")));
        // Clearing the start date brings back its prompt, so the search below sends an end date
        // but no begin date.
        activity.findViewById(R.id.start_date_control_button).performClick();
        Taps.find(activity, "Select Date");

        Taps.tap(activity, "Find Events");
        awaitText(activity, "Breast Cancer Awareness Walk");
        List<String> shown = Taps.texts(activity);
        // The results follow the form: one event that matches shows and one that doesn't is
        // absent.
        assertTrue(shown.contains("Survivors Picnic"));
        assertFalse(shown.contains("Caregivers Day"));
        StubServer.Request search = lastSearch();
        // Categories go as a repeated parameter, hence the list of values.
        assertEquals(Arrays.asList("Breast Cancer", "Caregiving"), search.params.get("medicalCategories"));
        assertEquals("United States", search.param("country"));
        assertEquals("California", search.param("state"));
        assertEquals("San Diego", search.param("city"));
        assertNull(search.param("beginDateTime"));
        // The end month is sent as the first of that month at midnight. startsWith leaves any zone
        // suffix out of the check.
        assertTrue(search.param("endDateTime"), search.param("endDateTime").startsWith("2030-04-01T00:00:00.000"));
    }

    @Test
    public void resultsListTheMatchingEventsAndARowSavesAndUnsaves() throws Exception {
        Activity activity = openFindEvents();
        Taps.tap(activity, "Find Events");
        awaitText(activity, "Breast Cancer Awareness Walk");
        List<String> shown = Taps.texts(activity);
        assertTrue(shown.containsAll(Arrays.asList("Lung Cancer Screening Seminar", "Caregivers Day")));
        assertFalse(shown.contains("Oncology Nursing Forum"));
        assertFalse(shown.contains("Survivors Picnic"));
        // With the form untouched a begin date is sent, unlike the test above, where it was
        // cleared.
        assertNotNull(lastSearch().param("beginDateTime"));

        // The button is looked up again after each click rather than reusing the old view, so the
        // check reads what the row shows now.
        TextView save = Taps.inRow(activity, "Caregivers Day", R.id.save_button);
        assertEquals("Save", save.getText().toString());
        save.performClick();
        assertDialog("This event has been saved");
        save = Taps.inRow(activity, "Caregivers Day", R.id.save_button);
        assertEquals("Saved", save.getText().toString());
        save.performClick();
        assertDialog("This event has been deleted");
        assertEquals("Save", Taps.inRow(activity, "Caregivers Day", R.id.save_button).getText().toString());
    }

    @Test
    public void resultsShowAnErrorWithRetryAndTheEmptyResult() throws Exception {
        Activity activity = openFindEvents();
        // A server started and stopped at once leaves a URI with nothing listening on it, so the
        // search fails and Retry appears.
        StubServer down = StubServer.start();
        System.setProperty(WebServiceClientConfiguration.SERVER_URI_PROPERTY, down.uri());
        down.stop();
        try {
            Taps.tap(activity, "Find Events");
            awaitText(activity, "Retry");
        } finally {
            // finally puts back the shared server's URI even if the wait fails, so later tests
            // don't point at the stopped one.
            System.setProperty(WebServiceClientConfiguration.SERVER_URI_PROPERTY, sServer.uri());
        }
        // With the URI restored, Retry loads the results.
        Taps.tap(activity, "Retry");
        awaitText(activity, "Breast Cancer Awareness Walk");

        activity.onBackPressed();
        Taps.tap(activity, "Select medical category");
        awaitText(activity, "Melanoma");
        // Melanoma alone matches none of the stub's events, which brings up the empty message.
        Taps.tap(activity, "Melanoma");
        Taps.tap(activity, "Done");
        Taps.tap(activity, "Find Events");
        awaitText(activity, "No matching events available - please refine your search.");
    }

    @Test
    public void detailsShowTheEventOpenItsWebsiteAndSaveAndUnsave() throws Exception {
        Activity activity = openFindEvents();
        Taps.tap(activity, "Find Events");
        awaitText(activity, "Caregivers Day");
        Taps.inRow(activity, "Caregivers Day", R.id.details_button).performClick();
        List<String> shown = Taps.texts(activity);
        assertTrue(shown.contains("Talks and workshops for people caring for someone with cancer."));
        assertFalse(shown.contains("Breast Cancer Awareness Walk"));

        Taps.tap(activity, "Website");
        // The Website tap starts an ACTION_VIEW intent carrying the event's link.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://events.example/caregivers-day", view.getDataString());

        Taps.tap(activity, "Save");
        assertDialog("This event has been saved");
        Taps.tap(activity, "Saved");
        assertDialog("This event has been deleted");
        Taps.find(activity, "Save");
    }

    @Test
    public void filterKeepsItsMonthRangeThroughAParcel() {
        EventFilterViewModel filter = new EventFilterViewModel();
        // A new filter starts with a begin date and no end date, and both must come through the
        // parcel unchanged.
        Date now = filter.getBeginDate();
        EventFilterViewModel copy = throughParcel(filter);
        assertEquals(now, copy.getBeginDate());
        assertNull(copy.getEndDate());

        // The end is set 60 days after begin and begin is cleared, which checks that a null date
        // also comes through as null. The default country comes through as well.
        Date end = new Date(now.getTime() + TimeUnit.DAYS.toMillis(60));
        filter.setEndDate(end);
        filter.setBeginDate(null);
        copy = throughParcel(filter);
        assertNull(copy.getBeginDate());
        assertEquals(end, copy.getEndDate());
        assertEquals("United States", copy.getCountry().getCountryCode());
    }

    private static EventFilterViewModel throughParcel(EventFilterViewModel filter) {
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 before
        // createFromParcel reads.
        parcel.setDataPosition(0);
        return EventFilterViewModel.CREATOR.createFromParcel(parcel);
    }

    /**
     * Leaves the Find Events form showing: MainActivity, then the More tab, then the Find Events
     * row.
     */
    private static Activity openFindEvents() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.more_tab).performClick();
        Taps.tap(activity, "Find Events");
        return activity;
    }

    /**
     * Waits until the given text is among those on screen.
     */
    private static void awaitText(Activity activity, String text) throws Exception {
        StandIn.await(() -> Taps.texts(activity).contains(text));
    }

    /**
     * Opens the dialog from the given date button, sets month and year on the newest dialog's
     * pickers, and confirms with the positive button.
     */
    private static void pickMonth(Activity activity, int button, int month, int year) {
        activity.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.month_picker)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.year_picker)).setValue(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Taps.screen(activity);
    }

    /**
     * Compares the newest alert's title, then dismisses that alert before the test goes on.
     */
    private static void assertDialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
    }

    /**
     * Walks the recorded requests from newest to oldest and returns the first event search,
     * skipping earlier searches on the shared server. It fails the test if no search was made.
     */
    private static StubServer.Request lastSearch() {
        List<StubServer.Request> requests = sServer.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals("/api/simple/oneoff/content/events")) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no event search");
    }
}
