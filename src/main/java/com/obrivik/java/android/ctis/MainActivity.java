/*
 * Hosts the app's four-tab screen. Each tab puts a root fragment into the container, and
 * putFragment pushes deeper screens onto the back stack with the toolbar up arrow shown. It keeps
 * a trial filter that survives recreation through the saved-state bundle, and it fills the
 * filter's geocode from CurrentGeocodeLoader under loader id 0. Location progress is held in
 * mLocationState and sent as a local broadcast, LOADING when a lookup starts and FINISHED on the
 * paths that end it, including denied permission, GPS left off, cancelled dialogs and a finished
 * lookup. It also records the trial id before opening the share chooser and sends an analytics
 * event when the chooser returns.
 */
package com.obrivik.java.android.ctis;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.advancedfilter.AdvancedFilterFragment;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;
import com.obrivik.java.android.ctis.common.models.CurrentGeocodeResultViewModel;
import com.obrivik.java.android.ctis.contactus.ContactUsFragment;
import com.obrivik.java.android.ctis.findtrials.FindTrialsFragment;
import com.obrivik.java.android.ctis.more.MoreFragment;
import com.obrivik.java.android.ctis.saved.SavedFragment;
import com.obrivik.java.android.ctis.trialsresult.TrialsResultFragment;
import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;

public class MainActivity extends AppCompatActivity implements AdvancedFilterFragment.AdvancedFilterFragmentListener, LoaderManager.LoaderCallbacks<CurrentGeocodeResultViewModel> {
    /**
     * The two activity request codes tell apart the GPS settings screen and the share chooser in
     * onActivityResult.
     */
    private static final int ACTIVITY_REQUEST_CODE_GPS = 73;
    private static final int ACTIVITY_REQUEST_CODE_SHARE = 74;
    /**
     * Matched in onRequestPermissionsResult; any other request code is ignored there.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Sentinel for "no shared trial". If a share intent carries no trialId extra, the analytics
     * event sends "-1".
     */
    private static final int DEFAULT_SHARED_TRIAL_ID = -1;
    /**
     * Stored in a preferences file whose name includes the app version, so the first-launch flag
     * starts fresh for every new version.
     */
    private static final String PREFS_KEY_IS_FIRST_LAUNCH = "preferencesKeyFirstLaunch";
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";

    /**
     * Stays DEFAULT until defineCurrentLocation sets LOADING or a finishing path sets FINISHED;
     * other code reads it through getLocationState.
     */
    private CurrentGeocodeResultViewModel.LocationState mLocationState = CurrentGeocodeResultViewModel.LocationState.DEFAULT;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * Set in share, then read and reset to the sentinel when the chooser returns in
     * onActivityResult.
     */
    private int mSharedTrialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.title);
        this.setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ctis_toolbar);
        this.setSupportActionBar(toolbar);

        final Button searchTab = (Button)findViewById(R.id.search_tab);
        final Button savedTab = (Button)findViewById(R.id.saved_tab);
        final Button contactTab = (Button)findViewById(R.id.contact_tab);
        final Button moreTab = (Button)findViewById(R.id.more_tab);

        // Matches the FindTrialsFragment that onCreate puts into the container below.
        searchTab.setSelected(true);

        searchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTab.setSelected(true);
                savedTab.setSelected(false);
                contactTab.setSelected(false);
                moreTab.setSelected(false);

                // The current filter is passed in, so returning to search keeps the filter and any
                // geocode already found.
                putRootFragment(FindTrialsFragment.newInstance(mTrialFilterViewModel));
            }
        });

        savedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedTab.setSelected(true);
                searchTab.setSelected(false);
                contactTab.setSelected(false);
                moreTab.setSelected(false);

                putRootFragment(SavedFragment.newInstance());
            }
        });

        contactTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactTab.setSelected(true);
                savedTab.setSelected(false);
                searchTab.setSelected(false);
                moreTab.setSelected(false);

                putRootFragment(ContactUsFragment.newInstance());
            }
        });

        moreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreTab.setSelected(true);
                savedTab.setSelected(false);
                contactTab.setSelected(false);
                searchTab.setSelected(false);

                putRootFragment(MoreFragment.newInstance());
            }
        });

        // A null bundle means a fresh start rather than a recreation, so the filter is built new
        // and the location flow runs.
        if (savedInstanceState == null) {
            mTrialFilterViewModel = new TrialFilterViewModel();
            mTrialFilterViewModel.setCountry(null);

            putRootFragment(FindTrialsFragment.newInstance(mTrialFilterViewModel));

            // With the BuildConfig values this gives the name preferencesFileGeneral_49_3.0.
            String prefsGeneralFilename = "preferencesFileGeneral_" + BuildConfig.VERSION_CODE + "_" + BuildConfig.VERSION_NAME;
            SharedPreferences preferences = getSharedPreferences(prefsGeneralFilename, MODE_PRIVATE);

            // A missing key reads as true, so the first launch of each version takes this branch.
            if (preferences.getBoolean(PREFS_KEY_IS_FIRST_LAUNCH, true)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(PREFS_KEY_IS_FIRST_LAUNCH, false);
                // commit writes synchronously, so the flag is saved before the lookup starts.
                editor.commit();

                // Runs without checking permission or GPS, so a missing permission or disabled GPS
                // comes back from the loader as an error and triggers the matching dialog.
                defineCurrentLocation();
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // On later launches the lookup runs only when GPS is on and fine location is
                // already granted. Otherwise location is marked FINISHED without prompting the
                // user.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    defineCurrentLocation();
                } else {
                    Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
                    locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
                    mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

                    LocalBroadcastManager.getInstance(this).sendBroadcast(locationStateIntent);
                }
            }
        } else {
            // On recreation the filter comes back from the bundle, and no location lookup is
            // started.
            mTrialFilterViewModel = savedInstanceState.getParcelable(BUNDLE_KEY_TRIAL_FILTER);

            putRootFragment(FindTrialsFragment.newInstance(mTrialFilterViewModel));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The filter is stored before super so that it is part of the saved state.
        savedInstanceState.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The toolbar up arrow pops one screen, the same as popFragment.
            case android.R.id.home:
                popFragment();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION: {
                // Checks the permission state itself instead of reading grantResults, so an
                // interrupted request with empty arrays counts as a denial.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    defineCurrentLocation();
                } else {
                    Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
                    locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
                    mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(locationStateIntent);
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored here. The provider is checked again to see whether the user
        // actually turned GPS on in settings.
        if (requestCode == ACTIVITY_REQUEST_CODE_GPS) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                this.defineCurrentLocation();
            } else {
                Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
                locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
                mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

                LocalBroadcastManager.getInstance(this).sendBroadcast(locationStateIntent);
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE_SHARE) {
            // The analytics event is sent whatever the chooser's result code, so it also fires
            // when the user backs out of the chooser.
            WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());

            AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
            analyticsParamsDTO.setAction(AnalyticsActionsTypes.TRIAL_SHARED);
            analyticsParamsDTO.setTrialId(mSharedTrialId + "");

            client.sendAnalytics(analyticsParamsDTO);

            // Reset so that a later chooser return without a new share reports the sentinel.
            mSharedTrialId = DEFAULT_SHARED_TRIAL_ID;
        }
    }

    /**
     * Makes the fragment the only screen: the null-name inclusive pop clears the whole back stack,
     * and the replace adds no entry. The up arrow is hidden because there is nothing to go back
     * to.
     */
    public void putRootFragment(Fragment fragment) {
        hideFocus();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Replaces the current screen and records the step on the back stack so that back or up
     * returns to it. The first two animations play going forward and the last two when popping.
     */
    public void putFragment(Fragment fragment) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        hideFocus();

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_enter, R.anim.animation_leave, R.anim.animation_back_enter, R.anim.animation_back_leave)
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void popFragment()  {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // An empty back stack means the root screen is shown, so nothing is popped.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The keyboard is hidden before focus is cleared, while getCurrentFocus still returns
            // the view whose window token it needs.
            hideKeyboard();
            hideFocus();

            // With one entry left, this pop returns to the root screen, so the up arrow is hidden.
            // For example, a count of 1 becomes 0.
            if(fragmentManager.getBackStackEntryCount() < 2) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }

            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 0) {
            hideKeyboard();
            hideFocus();

            // Same arrow rule as popFragment. super then pops the back stack, or finishes the
            // activity when the stack is empty.
            if(fragmentManager.getBackStackEntryCount() < 2) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        }

        super.onBackPressed();
    }

    public void hideFocus() {
        if (this.getCurrentFocus() != null) {
            this.getCurrentFocus().clearFocus();
        }
    }

    public void hideKeyboard() {
        if(this.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Broadcasts LOADING and starts a geocode lookup unless one is already waiting for its result.
     */
    public void defineCurrentLocation() {
        Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
        locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.LOADING);
        mLocationState = CurrentGeocodeResultViewModel.LocationState.LOADING;

        LocalBroadcastManager.getInstance(this).sendBroadcast(locationStateIntent);

        LoaderManager loaderManager = this.getSupportLoaderManager();

        Loader<CurrentGeocodeResultViewModel> loader = loaderManager.getLoader(0);

        // restartLoader with no existing loader creates one through onCreateLoader.
        if (loader == null) {
            loaderManager.restartLoader(0, null, this);
        } else if (!((CurrentGeocodeLoader)loader).isLoading()){
            loaderManager.restartLoader(0, null, this);
        }
    }

    public CurrentGeocodeResultViewModel.LocationState getLocationState() {
        return mLocationState;
    }

    public void share(Intent shareIntent) {
        // Must run before the chooser opens, because onActivityResult reads this value when the
        // chooser returns.
        mSharedTrialId = shareIntent.getIntExtra("trialId", DEFAULT_SHARED_TRIAL_ID);

        this.startActivityForResult(Intent.createChooser(shareIntent, "Share..."), ACTIVITY_REQUEST_CODE_SHARE);
    }

    @Override
    public void onApplyFilter(TrialFilterViewModel trialFilterViewModel) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Closes the filter screen whether or not the filter is applied, so that the screen below
        // it holds the container again. Only a TrialsResultFragment there receives the filter.
        this.onBackPressed();
        // The pop from onBackPressed is queued. Running it now lets findFragmentById see the
        // screen underneath instead of the filter screen.
        fragmentManager.executePendingTransactions();

        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment instanceof TrialsResultFragment) {
            ((TrialsResultFragment) fragment).applyAdvancedFilter(trialFilterViewModel);
        }
    }

    @Override
    public Loader<CurrentGeocodeResultViewModel> onCreateLoader(int id, Bundle argsBundle) {
        // The id and args are ignored; the only loader this activity uses is the geocode loader.
        return new CurrentGeocodeLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<CurrentGeocodeResultViewModel> loader, CurrentGeocodeResultViewModel currentGeocodeResultViewModel) {
        // Written on every result, including error results, before any dialog is shown.
        mTrialFilterViewModel.setGeocode(currentGeocodeResultViewModel.getGeocodeViewModel());

        // mLocationState stays LOADING while this non-cancelable dialog is open. OK asks for the
        // permission, and the answer arrives in onRequestPermissionsResult.
        if (currentGeocodeResultViewModel.getError() == CurrentGeocodeResultViewModel.ERROR_LOCATION_PERMISSION_DISABLED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("In order to display clinical trials in your area, this app must access your device's location.\n\nThis information will not be shared.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
                }
            });

            alertDialog.setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
                    locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
                    mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(locationStateIntent);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();

        } else if (currentGeocodeResultViewModel.getError() == CurrentGeocodeResultViewModel.ERROR_GPS_DISABLED) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setMessage("GPS is disabled on your device. Would you like to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Enable GPS",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    MainActivity.this.startActivityForResult(callGPSSettingIntent, ACTIVITY_REQUEST_CODE_GPS);
                                }
                            });
            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
                            locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
                            mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(locationStateIntent);
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } else if (currentGeocodeResultViewModel.getGeocodeViewModel() == null) {
            AlertDialogBuilder.from(this).show(AlertDialogBuilder.DIALOG_UNABLE_TO_GET_LOCATION);

            Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
            locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
            mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

            LocalBroadcastManager.getInstance(this).sendBroadcast(locationStateIntent);
        } else {
            // Success: the geocode is already in the filter, so the flow only needs to be marked
            // FINISHED.
            Intent locationStateIntent = new Intent(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE);
            locationStateIntent.putExtra(CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE, CurrentGeocodeResultViewModel.LocationState.FINISHED);
            mLocationState = CurrentGeocodeResultViewModel.LocationState.FINISHED;

            LocalBroadcastManager.getInstance(this).sendBroadcast(locationStateIntent);
        }
    }

    @Override
    public void onLoaderReset(Loader<CurrentGeocodeResultViewModel> loader) {
    }
}
