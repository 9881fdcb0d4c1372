package com.obrivik.java.testing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the search tab, beside Taps: the rows of the shown screen's list as the window shows them
 * (scrolled into view), the search box, the latest dialog, and the device's location.
 */
public class SearchUi {

    /** The view of the screen now shown in the activity's container. */
    public static View screen(AppCompatActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? null : fragment.getView();
    }

    /** The row at position of the shown screen's list, scrolled into view. */
    public static View row(AppCompatActivity activity, int position) throws Exception {
        RecyclerView list = screen(activity).findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of the shown screen's list. */
    public static List<String> list(AppCompatActivity activity) {
        return Taps.texts(screen(activity).findViewById(R.id.recycler_view));
    }

    /** Types into the shown screen's search box. */
    public static void type(AppCompatActivity activity, String text) {
        ((EditText) screen(activity).findViewById(R.id.search_text)).setText(text);
        Taps.screen(activity);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Clicks a button of the dialog shown last. */
    public static void clickDialog(AppCompatActivity activity, int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Taps.screen(activity);
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Turns GPS on and gives the device this last known fix. */
    public static void deviceAt(double lat, double lon) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** Starts the app with the device in Indianapolis; waits for that location on the search screen. */
    public static MainActivity startInIndianapolis() throws Exception {
        grantLocation();
        deviceAt(39.77, -86.16);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> Taps.texts(row(activity, 4)).contains("Indianapolis, IN 46204, USA"));
        return activity;
    }

    /** Starts the app in Indianapolis and chooses the cancer type on the search screen. */
    public static MainActivity searchFor(String cancerType) throws Exception {
        MainActivity activity = startInIndianapolis();
        StandIn.await(() -> Taps.texts(activity).contains("Select cancer type"));
        Taps.tap(activity, "Select cancer type");
        Taps.tap(activity, cancerType);
        StandIn.await(() -> Taps.texts(row(activity, 2)).contains(cancerType));
        return activity;
    }

    /** As Android does, refuses the last known location to an app without location permission. */
    @Implements(LocationManager.class)
    public static class PermissionCheckingLocationManager extends ShadowLocationManager {
        @Implementation
        @Override
        protected Location getLastKnownLocation(String provider) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            return super.getLastKnownLocation(provider);
        }
    }
}
