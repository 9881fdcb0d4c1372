package com.obrivik.java.android.ctis.findtrials;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.testing.SearchUi;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.obrivik.java.testing.SearchUi.dialog;
import static com.obrivik.java.testing.SearchUi.row;
import static com.obrivik.java.testing.SearchUi.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchUi.PermissionCheckingLocationManager.class)
public class FindTrialsTest {

    private static final String INDIANAPOLIS = "Indianapolis, IN 46204, USA";

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void findsTheDeviceLocationAndThePinLooksItUpAgain() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        SearchUi.deviceAt(41.89, -87.62);
        row(activity, 4).findViewById(R.id.image).performClick();
        StandIn.await(() -> texts(row(activity, 4)).contains("Chicago, IL 60601, USA"));
    }

    @Test
    public void withoutPermissionAsksForItWhileTheLocationRowWaits() throws Exception {
        SearchUi.deviceAt(39.77, -86.16);
        MainActivity activity = start();
        StandIn.await(() -> dialog() != null);
        assertEquals("In order to display clinical trials in your area, this app must access your device's location.\n\n"
                + "This information will not be shared.", dialog());
        assertEquals(View.VISIBLE, row(activity, 4).findViewById(R.id.progress_bar).getVisibility());

        SearchUi.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        SearchUi.grantLocation();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.await(() -> texts(row(activity, 4)).contains(INDIANAPOLIS));
    }

    @Test
    public void gpsOffOpensTheSettingsAndNoFixSaysSo() throws Exception {
        SearchUi.grantLocation();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start();
        assertEquals("GPS is disabled on your device. Would you like to enable it?", dialog());

        SearchUi.clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        SearchUi.settle();
        assertEquals("Unable to get location information.\nPlease type your location.", dialog());
        assertEquals("Enter a location...", texts(row(activity, 4)).get(0));
    }

    @Test
    public void typedLocationIsPickedFromItsMatches() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        row(activity, 4).performClick();
        SearchUi.settle();
        assertEquals("Select location", ((TextView) SearchUi.screen(activity).findViewById(R.id.header_text)).getText());

        SearchUi.type(activity, "indian");
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList(INDIANAPOLIS, "Indiana, PA 15701, USA")));
        SearchUi.click(activity, "Indiana, PA 15701, USA");
        StandIn.await(() -> texts(row(activity, 4)).contains("Indiana, PA 15701, USA"));
    }

    @Test
    public void searchAndMoreOptionsAskForACancerTypeWhichIsThenChosen() throws Exception {
        MainActivity activity = SearchUi.startInIndianapolis();
        StandIn.await(() -> row(activity, 2).findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("Select cancer type"), texts(row(activity, 2)));
        row(activity, 7).findViewById(R.id.button).performClick();
        assertEquals("Please select a cancer type first.", dialog());
        SearchUi.clickDialog(DialogInterface.BUTTON_POSITIVE);
        row(activity, 6).performClick();
        row(activity, 8).performClick();
        assertEquals("Please select a cancer type first.", dialog());
        SearchUi.clickDialog(DialogInterface.BUTTON_POSITIVE);

        row(activity, 2).performClick();
        SearchUi.settle();
        assertEquals(Arrays.asList("Non-Small Cell Lung Cancer", "Small Cell Lung Cancer",
                "HER2-Positive Breast Cancer", "Triple-Negative Breast Cancer"), SearchUi.list(activity));
        SearchUi.click(activity, "Small Cell Lung Cancer");
        assertEquals(Arrays.asList("Small Cell Lung Cancer"), texts(row(activity, 2)));
    }

    @Test
    public void moreOptionsNarrowEachOtherAndClearEmptiesThem() throws Exception {
        MainActivity activity = SearchUi.searchFor("Non-Small Cell Lung Cancer");
        row(activity, 6).performClick();
        row(activity, 8).performClick();
        SearchUi.settle();
        SearchUi.type(activity, "Pem");
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList("Pembrolizumab", "Pemetrexed")));
        SearchUi.click(activity, "Pemetrexed");
        SearchUi.click(activity, "Done");
        assertEquals(Arrays.asList("Drug: Pemetrexed"), texts(row(activity, 8)));

        row(activity, 7).performClick();
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList("EGFR", "PD-1")));
        SearchUi.type(activity, "e");
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList("EGFR")));
        SearchUi.click(activity, "EGFR");
        SearchUi.click(activity, "Done");
        row(activity, 9).performClick();
        StandIn.await(() -> SearchUi.list(activity).equals(Arrays.asList("Chemotherapy", "Targeted Therapy")));
        SearchUi.click(activity, "Targeted Therapy");
        SearchUi.click(activity, "Done");
        row(activity, 10).performClick();
        SearchUi.click(activity, "III");
        SearchUi.click(activity, "Done");
        row(activity, 11).performClick();
        SearchUi.click(activity, "Recruiting");
        SearchUi.click(activity, "Done");
        assertEquals(Arrays.asList("Molecular target: EGFR", "Drug: Pemetrexed", "Modality: Targeted Therapy",
                "Clinical phase: III", "Trial status: Recruiting"), rows(activity, 7, 11));

        JsonObject request = sServer.requests().get(sServer.requests().size() - 1).json();
        assertEquals("STATUSES", request.get("filterType").getAsString());
        assertEquals(JsonParser.parseString("{diseaseID: 10, subDiseaseID: 101, accessGroupCode: '', drugs: ['1'], modalities: ['3'],"
                + " molecularTargets: ['1'], phases: ['3'], stateCodes: [], includeGenomicInformation: false, from: 0,"
                + " distance: {lat: 39.7684, lon: -86.1581, radius: 30000, countryCode: 'US'}}"), request.get("criteria"));

        row(activity, 5).findViewById(R.id.clear_text).performClick();
        assertEquals(Arrays.asList("Select molecular target", "Select drug", "Select modality",
                "Select clinical phase", "Select trial status"), rows(activity, 7, 11));
        assertEquals(View.GONE, row(activity, 5).findViewById(R.id.clear_text).getVisibility());
    }

    private static List<String> rows(MainActivity activity, int first, int last) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int position = first; position <= last; position++) {
            texts.addAll(texts(row(activity, position)));
        }
        return texts;
    }
}
