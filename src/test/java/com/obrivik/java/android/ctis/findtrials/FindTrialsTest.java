package com.obrivik.java.android.ctis.findtrials;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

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
        SearchUi.grantLocation();
        SearchUi.deviceAt(39.77, -86.16);
        MainActivity activity = start();
        StandIn.await(() -> texts(row(activity, 4)).contains(INDIANAPOLIS));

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
}
