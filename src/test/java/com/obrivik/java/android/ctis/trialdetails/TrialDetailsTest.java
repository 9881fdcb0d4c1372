/*
 * Tests the trial details screen and the screens reached from it, against one stub server in
 * sServer that also records analytics calls. Most tests reach the details through openDetails,
 * which searches lung cancer trials near Indianapolis and opens NCT05000001. Others seed
 * LocalPersistenceCoordinator directly and open a trial from the Saved tab. Assertions read
 * ordered screen texts through shown, the fragment in R.id.container through shownScreen, dialog
 * titles through dialogTitle or SearchUi.dialog, and intents that Robolectric records instead of
 * launching. Analytics are checked by waiting on the server's recorded calls through
 * awaitAnalytics.
 */
package com.obrivik.java.android.ctis.trialdetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.saved.SavedFragment;
import com.obrivik.java.android.ctis.studycenter.StudyLocationViewModel;
import com.obrivik.java.testing.SearchUi;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.obrivik.java.testing.SearchUi.row;
import static com.obrivik.java.testing.Taps.tap;
import static com.obrivik.java.testing.Taps.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trial details against the web API stand-in, opened from a search result or the Saved tab: the
 * header, sections and sites, a trial that the service no longer has, save and unsave, share, a
 * study site's contacts and call, and contact us from a trial and from its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialDetailsTest {

    /**
     * TITLE is the short title used in the Saved list and the share subject. FULL_TITLE is what
     * the details header and the shared HTML show.
     */
    private static final String TITLE = "Pemetrexed and Pembrolizumab in Non-Small Cell Lung Cancer";
    private static final String FULL_TITLE = "A Phase 3 Study of Pemetrexed Plus Pembrolizumab Versus Pemetrexed Alone in Advanced Non-Small Cell Lung Cancer";
    private static final String ABSTRACT = "This study tests Pemetrexed and Pembrolizumab in people with Non-Small Cell Lung Cancer.";
    /**
     * This is the last text of the details screen, and the tests use it as the end bound passed to
     * shown.
     */
    private static final String QUESTIONS = "Questions about this trial?";

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** Searches lung cancer trials near Indianapolis and opens the first result's details (NCT05000001). */
    private static MainActivity openDetails() throws Exception {
        MainActivity activity = SearchUi.searchFor("Non-Small Cell Lung Cancer");
        // Row 7's button runs the search, and the details_button in NCT05000001's row opens it.
        // The All Study Locations heading appearing marks the details as loaded.
        row(activity, 7).findViewById(R.id.button).performClick();
        StandIn.await(() -> texts(activity).contains("NCT05000001"));
        Taps.inRow(activity, "NCT05000001", R.id.details_button).performClick();
        StandIn.await(() -> texts(activity).contains("All Study Locations"));
        return activity;
    }

    /** The shown texts from the first to the last given, both included. */
    private static List<String> shown(Activity activity, String first, String last) {
        List<String> texts = texts(activity);
        // indexOf takes the first occurrence of first, and lastIndexOf the last occurrence of
        // last, so repeated labels such as Contact Study Center are kept in between. If either
        // bound is missing, its index is -1 and subList throws, which fails the test.
        return texts.subList(texts.indexOf(first), texts.lastIndexOf(last) + 1);
    }

    private static Fragment shownScreen(MainActivity activity) {
        // Returns the fragment placed in R.id.container, which tells which screen is on top after
        // a back press or a dialog answer.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void awaitAnalytics(String call) throws Exception {
        // Recorded calls are compared as parsed JSON, so an object with equal fields must have
        // been recorded, whatever the key order or quoting in call.
        StandIn.await(() -> sServer.analytics().contains(JsonParser.parseString(call)));
    }

    private static TextView saveButton(MainActivity activity) {
        // Looks up save_button in SearchUi.screen's view on every call rather than keeping a view,
        // so it follows whichever details screen is current.
        return SearchUi.screen(activity).findViewById(R.id.save_button);
    }

    private static String dialogTitle() {
        // Returns the latest dialog's title while it is showing, and null once it is dismissed. It
        // expects at least one AlertDialog to have been created.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
    }

    private static void telephony() {
        // Marks telephony as present on the shadow package manager. Both tests that tap Call set
        // it before building the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    @Test
    public void detailsShowTheHeaderTheSectionsAndTheSites() throws Exception {
        MainActivity activity = openDetails();
        // The header and section headings, in screen order, from the NCT id to the questions link.
        // The sections show only their headings until they are tapped open.
        assertEquals(Arrays.asList("NCT05000001", "Partner Trial", "Share", "Save", FULL_TITLE, "Phase", "III",
                "Currently\nEnrolling", "1", "miles", "Modalities", "Chemotherapy, Immunotherapy", "Molecular targets", "PD-1",
                "Drugs", "Pembrolizumab, Pemetrexed", "Nearest location", "Indianapolis - IN - United States",
                "Contact Study Center", "All Study Locations", "Patient Abstract", "Protocol Entry Criteria", "Objectives",
                "Terms", QUESTIONS), shown(activity, "NCT05000001", QUESTIONS));

        // Opening two sections shows their contents inline. The site list reads mile for a
        // distance of 1 and miles for 440, while the header shows miles beside its 1.
        tap(activity, "All Study Locations");
        tap(activity, "Patient Abstract");
        assertEquals(Arrays.asList("All Study Locations",
                "Riverside Cancer Center", "Indianapolis, IN, US", "1", "mile", "Enrolling", "Contact Study Center",
                "Harbourfront Cancer Clinic", "Toronto, ON, CA", "440", "miles", "Enrolling", "Contact Study Center",
                "Patient Abstract", ABSTRACT, "Protocol Entry Criteria"), shown(activity, "All Study Locations", "Protocol Entry Criteria"));
    }

    @Test
    public void aSavedTrialKeepsItsPlaceOnAFailedLoadAndLeavesWhenTheServiceNoLongerHasIt() throws Exception {
        // Trial 999 is written straight into local storage before the activity starts, so the
        // Saved tab lists it as its NCT id and short title even though the service has no such
        // trial.
        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(RuntimeEnvironment.getApplication());
        TrialViewModel gone = new TrialViewModel();
        gone.setTrialID(999);
        gone.setNCTId("NCT09999999");
        gone.setTrialShortTitle("Closed study");
        store.saveTrial(gone);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.saved_tab).performClick();

        // A failed request is no answer: the trial stays saved and Retry asks again.
        sServer.stop();
        tap(activity, "NCT09999999: Closed study");
        StandIn.await(() -> texts(activity).contains("Retry"));
        assertNotNull(store.findTrial(999));
        // A new server is assigned to sServer so that Retry reaches it and stopServer later stops
        // it.
        sServer = StandIn.start();
        tap(activity, "Retry");

        // The restarted server answers that trial 999 does not exist. Confirming the
        // ERROR_NON_EXISTING_TRIAL dialog returns to the Saved tab, with both the row and the
        // stored record removed.
        StandIn.await(() -> TrialDetailsResultViewModel.ERROR_NON_EXISTING_TRIAL.equals(SearchUi.dialog()));
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shownScreen(activity) instanceof SavedFragment);
        assertFalse(texts(activity).contains("NCT09999999: Closed study"));
        assertNull(store.findTrial(999));
    }

    @Test
    public void savingAndUnsavingStoreTheTrialReportTheSaveAndSwitchTheLabel() throws Exception {
        MainActivity activity = openDetails();
        // This coordinator reads the same storage the app writes, so findTrial(1001) sees a save
        // or unsave as soon as the click returns.
        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(activity);
        saveButton(activity).performClick();
        // The title is read while the dialog is still showing, before it is confirmed. Trial id
        // 1001 belongs to NCT05000001, as the analytics trialId shows.
        assertEquals("Your trial NCT05000001 has been saved.", dialogTitle());
        assertNotNull(store.findTrial(1001));
        awaitAnalytics("{action: 'SaveTrial', trialId: '1001'}");
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Saved", saveButton(activity).getText().toString());

        // Opened again from the Saved tab (with no search point), it shows as saved; unsaving drops it.
        activity.findViewById(R.id.saved_tab).performClick();
        tap(activity, "NCT05000001: " + TITLE);
        StandIn.await(() -> texts(activity).contains(FULL_TITLE));
        assertEquals("Saved", saveButton(activity).getText().toString());
        saveButton(activity).performClick();
        assertEquals("Your trial NCT05000001 has been deleted.", dialogTitle());
        assertNull(store.findTrial(1001));
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Save", saveButton(activity).getText().toString());
        // Back from the details reopened from Saved, followed by Taps.screen, lands on the Saved
        // tab, which no longer lists the unsaved trial.
        activity.onBackPressed();
        Taps.screen(activity);
        assertTrue(shownScreen(activity) instanceof SavedFragment);
        assertFalse(texts(activity).contains("NCT05000001: " + TITLE));
    }

    @Test
    public void shareOffersTheTrialsTextThroughAChooserAndReportsTheShareOnReturn() throws Exception {
        MainActivity activity = openDetails();
        tap(activity, "Share");
        // Share starts a chooser for a result, and the wrapped send intent is read from its
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", share.getType());
        assertEquals("Clinical Trial summary - " + TITLE, share.getStringExtra(Intent.EXTRA_SUBJECT));
        String html = share.getStringExtra(Intent.EXTRA_HTML_TEXT);
        assertTrue(html, html.contains("<h4>" + FULL_TITLE + "</h4><p><b>NCT ID: </b>NCT05000001</p>"));
        assertTrue(html, html.contains("<b>Patient Abstract:</b><br/>" + ABSTRACT));

        // The ShareTrial report is awaited only after the chooser's result is delivered, even a
        // cancelled one, which matches the test's claim that the share is reported on return
        // rather than on tap.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        awaitAnalytics("{action: 'ShareTrial', trialId: '1001'}");
    }

    @Test
    public void aStudySiteShowsItsAddressAndContactsByRoleReportsTheViewAndDials() throws Exception {
        telephony();
        MainActivity activity = openDetails();
        tap(activity, "Contact Study Center");
        // Contacts are grouped under role headings, two under Study Coordinator and one under
        // Principal Investigator. Each contact shows as name, email and phone joined by newlines.
        assertEquals(Arrays.asList("Partner Trial",
                "Please contact the study location below and a member of the staff will help determine your eligibility for participation.",
                "Study Center Contact Information:",
                "Riverside Cancer Center\n1801 N Senate Blvd\nIndianapolis, IN 46202\nUnited States",
                "Study Coordinator:",
                "Dana Whitfield\ndana.whitfield@site.example\n555-0101",
                "Ana Silva\nana.silva@site.example\n555-0105",
                "Principal Investigator:",
                "Dr. Omar Reyes\nomar.reyes@site.example\n555-0102",
                "For more information, call the Clinical Trial Navigation Service.", "Call"), shown(activity, "Partner Trial", "Call"));
        awaitAnalytics("{action: 'TrialSiteView', trialId: '1001', siteCity: 'Indianapolis', siteState: 'IN',"
                + " siteCountry: 'US', siteName: 'Riverside Cancer Center'}");
        Parcel saved = Parcel.obtain();   // the screen's arguments as a new process reads them
        // The arguments are written to a Parcel, rewound with setDataPosition(0), and read back
        // with StudyLocationViewModel's class loader, which exercises the parcelable round trip.
        // All three contacts must survive it.
        shownScreen(activity).getArguments().writeToParcel(saved, 0);
        saved.setDataPosition(0);
        Bundle arguments = saved.readBundle(StudyLocationViewModel.class.getClassLoader());
        assertEquals(3, ((StudyLocationViewModel) arguments.getParcelable("studyLocation")).getContacts().size());

        // Call dials the navigation service number as a tel URI, the same number the contact tab
        // dials.
        tap(activity, "Call");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555)5550100", dial.getDataString());
    }

    @Test
    public void questionsAboutATrialOpenContactUsThatMailsWithItsNctId() throws Exception {
        MainActivity activity = openDetails();
        tap(activity, QUESTIONS);
        // Opening Contact Us from a trial sets the activity title. Its Email puts the trial's NCT
        // id in the subject, and the ContactForm report carries the trial id.
        assertEquals("Contact Us", activity.getTitle().toString());
        tap(activity, "Email");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Example Trial App: Clinical Trial Inquiry - NCT05000001", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        awaitAnalytics("{action: 'ContactForm', trialId: '1001'}");
    }

    @Test
    public void theContactTabMailsAndCalls() throws Exception {
        telephony();
        // Opened from its tab with no trial, Contact Us sends the plain subject. Its ContactForm
        // call must equal an object with the action field alone.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.contact_tab).performClick();
        tap(activity, "Email");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"trials@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Example Trial App: Clinical Trial Inquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        awaitAnalytics("{action: 'ContactForm'}");

        tap(activity, "Call");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555)5550100", dial.getDataString());
    }
}
