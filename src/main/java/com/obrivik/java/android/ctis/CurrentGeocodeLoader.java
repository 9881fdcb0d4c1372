/*
 * Finds the device's last known position and turns it into a geocode through the web service. It
 * delivers one result model that holds either the first geocode or an error code. The result is
 * cached in mCurrentGeocodeResultViewModel: a start delivers the cached model again, and only
 * onForceLoad produces a new one. onForceLoad delivers at once on the local error paths, and later
 * from the client callback when it sends a lookup. MainActivity reads whether the cache is empty
 * through isLoading to decide whether to restart the loader.
 */
package com.obrivik.java.android.ctis;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.GeocodeViewModel;
import com.obrivik.java.android.ctis.common.models.CurrentGeocodeResultViewModel;
import com.obrivik.java.client.GeocodeParams;
import com.obrivik.java.client.GeocodeResult;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Coordinates;

public class CurrentGeocodeLoader extends Loader<CurrentGeocodeResultViewModel> {
    /**
     * One client per loader instance, built with the shared configuration; only onForceLoad uses
     * it.
     */
    private WebServiceClientV2_1 mClient;
    /**
     * Null until the first result arrives. Once set, this loader instance keeps it and delivers it
     * again on every start.
     */
    private CurrentGeocodeResultViewModel mCurrentGeocodeResultViewModel;

    public CurrentGeocodeLoader(Context context) {
        super(context);

        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
    }

    /**
     * True whenever no result is cached. That includes a loader that was never started, not only
     * one waiting on the network.
     */
    public boolean isLoading() {
        return mCurrentGeocodeResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // The first start forces a lookup. Later starts, such as after a configuration change,
        // hand back the cached model without touching location services.
        if (mCurrentGeocodeResultViewModel == null) {
            onForceLoad();
        } else {
            deliverResult(mCurrentGeocodeResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onReset() {
    }

    // Error codes: 1 = location permission missing, 2 = GPS disabled, 3 = no location/geocode found
    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // Whether the GPS provider is enabled decides this branch, even though the network
        // provider is read first below. With GPS off the result is ERROR_GPS_DISABLED whatever the
        // network provider could supply.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // Last known fixes are read rather than requested, so this returns at once. The
                // network provider is tried first, and GPS only when the network provider has no
                // fix.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }

                // With no cached fix from either provider, no web request is made and the error is
                // delivered right away.
                if(location == null) {
                    mCurrentGeocodeResultViewModel = new CurrentGeocodeResultViewModel();
                    mCurrentGeocodeResultViewModel.setError(CurrentGeocodeResultViewModel.ERROR_UNABLE_TO_GET_LOCATION);

                    deliverResult(mCurrentGeocodeResultViewModel);
                } else {
                    WebServiceClientCallback<GeocodeResult> clientCallback = new WebServiceClientCallback<GeocodeResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(GeocodeResult geocodeResult) {
                            mCurrentGeocodeResultViewModel = new CurrentGeocodeResultViewModel();

                            // A null or empty result counts as a failure, just like an exception.
                            // When several geocodes come back, only index 0 is used.
                            if (geocodeResult != null && geocodeResult.size() > 0) {
                                mCurrentGeocodeResultViewModel.setGeocodeViewModel(new GeocodeViewModel(geocodeResult.get(0)));
                            } else {
                                mCurrentGeocodeResultViewModel.setError(CurrentGeocodeResultViewModel.ERROR_UNABLE_TO_GET_LOCATION);
                            }

                            deliverResult(mCurrentGeocodeResultViewModel);
                        }

                        @Override
                        public void onException(WebServiceClientException e) {
                            mCurrentGeocodeResultViewModel = new CurrentGeocodeResultViewModel();
                            mCurrentGeocodeResultViewModel.setError(CurrentGeocodeResultViewModel.ERROR_UNABLE_TO_GET_LOCATION);

                            deliverResult(mCurrentGeocodeResultViewModel);
                        }

                        @Override
                        public void onComplete() {
                        }
                    };

                    GeocodeParams geocodeParams = new GeocodeParams();
                    // Latitude and longitude are narrowed from double to float before they go into
                    // Coordinates.
                    geocodeParams.setCoordinates(new Coordinates(Double.valueOf(location.getLatitude()).floatValue(), Double.valueOf(location.getLongitude()).floatValue()));

                    // The result arrives later in the callback above, which sets the cache and
                    // delivers it. Until then isLoading stays true.
                    mClient.geocode(geocodeParams, clientCallback);
                }
            } catch (SecurityException exception) {
                // getLastKnownLocation throws SecurityException when the location permission is
                // not granted. That case maps to the permission error, which MainActivity answers
                // with a permission prompt.
                mCurrentGeocodeResultViewModel = new CurrentGeocodeResultViewModel();
                mCurrentGeocodeResultViewModel.setError(CurrentGeocodeResultViewModel.ERROR_LOCATION_PERMISSION_DISABLED);

                deliverResult(mCurrentGeocodeResultViewModel);
            }
        } else {
            mCurrentGeocodeResultViewModel = new CurrentGeocodeResultViewModel();
            mCurrentGeocodeResultViewModel.setError(CurrentGeocodeResultViewModel.ERROR_GPS_DISABLED);

            deliverResult(mCurrentGeocodeResultViewModel);
        }
    }
}
