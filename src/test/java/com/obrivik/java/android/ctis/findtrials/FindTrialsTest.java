/*
 * Tests the trial search tab against one stub server held in sServer. Form rows are addressed by
 * position through SearchUi.row: 2 holds the cancer type, 4 the location, and 7 the search button.
 * Location tests set the device position, permission and GPS state through SearchUi and
 * Robolectric's LocationManager shadow before or after building MainActivity, then read alert
 * messages through SearchUi.dialog. The other tests go through the option screens with pick and
 * check the texts shown and the JSON body of the last recorded request. The class Config installs
 * SearchUi's PermissionCheckingLocationManager shadow for every test.
 */
package com.obrivik.java.android.ctis.findtrials;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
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
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.obrivik.java.testing.SearchUi.dialog;
import static com.obrivik.java.testing.SearchUi.row;
import static com.obrivik.java.testing.Taps.texts;
import static com.obrivik.java.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search tab against the web API stand-in: the device's location and its error branches, a
 * typed location, the cancer type and the additional search options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchUi.PermissionCheckingLocationManager.class)
public class FindTrialsTest {

    /**
     * Location labels as the stub resolves them. INDIANAPOLIS is the starting location and the
     * first match for indian, and INDIANA is the second.
     */
    private static final String INDIANAPOLIS = "Indianapolis, IN 46204, USA";
    private static final String INDIANA = "Indiana, PA 15701, USA";
    private static final String NO_CANCER_TYPE = "Please select a cancer type first.";

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Builds and sets up MainActivity with whatever location state the test has arranged. The
     * permission and GPS dialogs the tests check are already present once this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void findsTheDeviceLocationAndThePinLooksItUpAgain() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        // The device is moved only after start, so the row keeps the Indianapolis label until the
        // pin image on row 4 is clicked. The new position is then looked up again and resolves to
        // the Chicago label.
        SearchUi.deviceAt(41.89, -87.62);
        row(activity, 4).findViewById(R.id.image).performClick();
        StandIn.await(() -> Taps.texts(activity).contains("Chicago, IL 60601, USA"));
    }

    @Test
    public void cancerTypeRowOnTheLocationRowsRecycledHolderHasNoPin() throws Exception {
        MainActivity activity = start();
        FindTrialsAdapter adapter = new FindTrialsAdapter(activity, new TrialFilterViewModel(), null, false);
        // One holder is created for the location row's view type and bound to position 4, then
        // rebound to position 2, as RecyclerView does when it recycles a holder of the same type.
        // The pin listener set for position 4 must not survive the rebind.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) row(activity, 4).getParent(), adapter.getItemViewType(4));
        adapter.onBindViewHolder(holder, 4);
        adapter.onBindViewHolder(holder, 2);
        assertFalse(holder.itemView.findViewById(R.id.image).hasOnClickListeners());
    }

    @Test
    public void withoutPermissionAsksForItWhileTheLocationRowWaits() throws Exception {
        // A position is set but no permission is granted, so start shows the explanation dialog
        // while row 4 shows its progress bar.
        SearchUi.deviceAt(39.77, -86.16);
        MainActivity activity = start();
        StandIn.await(() -> dialog() != null);
        assertEquals("In order to display clinical trials in your area, this app must access your device's location.\n\n"
                + "This information will not be shared.", dialog());
        assertEquals(View.VISIBLE, row(activity, 4).findViewById(R.id.progress_bar).getVisibility());

        // The positive button requests ACCESS_FINE_LOCATION, and Robolectric records that request.
        // Nothing delivers an answer on its own, so the test grants the permission and calls
        // onRequestPermissionsResult itself with request code 1.
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        SearchUi.grantLocation();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.await(() -> Taps.texts(activity).contains(INDIANAPOLIS));
    }

    @Test
    public void gpsOffOpensTheSettingsAndNoFixSaysSo() throws Exception {
        // The permission is granted but the GPS provider is off, so start asks to enable GPS. The
        // positive answer starts the location-source settings screen for a result.
        SearchUi.grantLocation();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start();
        assertEquals("GPS is disabled on your device. Would you like to enable it?", dialog());

        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is turned back on but no position has been set, and the settings result comes back
        // RESULT_CANCELED. The activity then reports that it cannot get a location and falls back
        // to the typed-location hint.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Unable to get location information.\nPlease type your location.", dialog());
        assertTrue(Taps.texts(activity).contains("Enter a location..."));
    }

    @Test
    public void typedLocationIsPickedFromItsMatches() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        // Tapping the shown location label opens the location picker.
        tap(activity, INDIANAPOLIS);
        assertTrue(Taps.texts(activity).contains("Select location"));
        SearchUi.type(activity, "indian");
        // The wait ends only when the matches equal exactly these two labels in this order, so an
        // extra match or a different order keeps it waiting.
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList(INDIANAPOLIS, INDIANA)));
        tap(activity, INDIANA);
        assertEquals(Arrays.asList(INDIANA), texts(row(activity, 4)));
    }

    @Test
    public void searchAndMoreOptionsAskForACancerTypeWhichIsThenChosen() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        // With no cancer type chosen, both row 7's search button and the drug option ask for one
        // first. Each dialog is closed with its positive button.
        row(activity, 7).findViewById(R.id.button).performClick();
        assertEquals(NO_CANCER_TYPE, dialog());
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);
        tap(activity, "Additional Search Options");
        tap(activity, "Select drug");
        assertEquals(NO_CANCER_TYPE, dialog());
        SearchUi.clickDialog(activity, DialogInterface.BUTTON_POSITIVE);

        StandIn.await(() -> Taps.texts(activity).contains("Select cancer type"));
        tap(activity, "Select cancer type");
        // The cancer-type list is asserted straight after the tap, with no wait, so it must
        // already be filled when the picker opens.
        assertEquals(Arrays.asList("Non-Small Cell Lung Cancer", "Small Cell Lung Cancer",
                "HER2-Positive Breast Cancer", "Triple-Negative Breast Cancer"), SearchUi.list(activity));
        tap(activity, "Small Cell Lung Cancer");
        assertEquals(Arrays.asList("Small Cell Lung Cancer"), texts(row(activity, 2)));
    }

    @Test
    public void moreOptionsNarrowEachOtherAndClearEmptiesThem() throws Exception {
        // SearchUi.searchFor starts with this cancer type chosen. Each option screen is then
        // narrowed by the picks before it. Typing Pem leaves two drugs, and with Pemetrexed picked
        // the target list holds EGFR and PD-1, which typing e narrows to EGFR alone.
        MainActivity activity = SearchUi.searchFor("Non-Small Cell Lung Cancer");
        tap(activity, "Additional Search Options");
        tap(activity, "Select drug");
        SearchUi.type(activity, "Pem");
        pick(activity, Arrays.asList("Pembrolizumab", "Pemetrexed"), "Pemetrexed");
        tap(activity, "Select molecular target");
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList("EGFR", "PD-1")));
        SearchUi.type(activity, "e");
        pick(activity, Arrays.asList("EGFR"), "EGFR");
        tap(activity, "Select modality");
        // The later screens also reflect the earlier picks: two modalities, then a single phase
        // and a single status to choose from.
        pick(activity, Arrays.asList("Chemotherapy", "Targeted Therapy"), "Targeted Therapy");
        tap(activity, "Select clinical phase");
        pick(activity, Arrays.asList("III"), "III");
        tap(activity, "Select trial status");
        pick(activity, Arrays.asList("Recruiting"), "Recruiting");
        assertTrue(Taps.texts(activity).containsAll(Arrays.asList("Molecular target: EGFR", "Drug: Pemetrexed",
                "Modality: Targeted Therapy", "Clinical phase: III", "Trial status: Recruiting")));

        // The status lookup carries every other criterion picked, the cancer type and the location.
        JsonObject request = sServer.requests().get(sServer.requests().size() - 1).json();
        // The last recorded request is the lookup behind the trial status list, marked by
        // filterType STATUSES.
        assertEquals("STATUSES", request.get("filterType").getAsString());
        // Picked options are sent as id strings rather than names. The location is sent as
        // latitude, longitude, radius and country code. Gson's parseString reads the unquoted keys
        // and single quotes leniently, and JsonElement equality compares the parsed trees, so key
        // order does not matter.
        assertEquals(JsonParser.parseString("{diseaseID: 10, subDiseaseID: 101, accessGroupCode: '', drugs: ['1'],"
                + " modalities: ['3'], molecularTargets: ['1'], phases: ['3'], stateCodes: [],"
                + " includeGenomicInformation: false, from: 0,"
                + " distance: {lat: 39.7684, lon: -86.1581, radius: 30000, countryCode: 'US'}}"), request.get("criteria"));

        // Clear resets every additional option row to its Select prompt and removes the clear
        // control itself.
        tap(activity, "Clear additional options");
        List<String> texts = Taps.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("Select molecular target", "Select drug", "Select modality",
                "Select clinical phase", "Select trial status")));
        assertFalse(texts.contains("Clear additional options"));
    }

    /** Waits for the option screen to list the options, picks one and confirms. */
    private static void pick(MainActivity activity, List<String> options, String option) throws Exception {
        // Waits until the list equals the expected options exactly, taps the chosen one, then Done
        // to return to the form.
        StandIn.await(() -> SearchUi.list(activity).equals(options));
        tap(activity, option);
        tap(activity, "Done");
    }
}
