/*
 * Turns one search query into a list of geocode options by calling the web service's geocode
 * endpoint. onStartLoading chooses between an immediate empty result for short queries, the stored
 * result, or forceLoad. onForceLoad sends the request, and both its success and failure callbacks
 * store a new OptionsResultViewModel in mOptionsResultViewModel and deliver it. That stored result
 * is reused on later starts, and isLoading reports true until one exists.
 */
package com.obrivik.java.android.ctis.trialfilter.location;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.GeocodeViewModel;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.GeocodeData;
import com.obrivik.java.client.GeocodeParams;
import com.obrivik.java.client.GeocodeResult;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;

import java.util.ArrayList;
import java.util.List;

public class LocationOptionsLoader extends Loader<OptionsResultViewModel> {

    private WebServiceClientV2_1 mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
    /**
     * The query is fixed for the loader's lifetime, so a new query needs a new loader, which is
     * why the fragment restarts loader 0.
     */
    private String mQuery;
    private OptionsResultViewModel mOptionsResultViewModel;
    private GeocodeViewModel mSelectedGeocode;

    public LocationOptionsLoader(Context context, String query, GeocodeViewModel selectedGeocode) {
        super(context);
        mQuery = query;
        mSelectedGeocode = selectedGeocode;
    }

    public boolean isLoading() {
        // A null result means nothing has been stored yet, which includes the time while a request
        // is in flight.
        return mOptionsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Queries shorter than three characters get an empty result at once, with no request. This
        // is what the fragment's first load, with an empty box, receives. mQuery must not be null,
        // or length() throws.
        if (mQuery.length() < 3) {
            mOptionsResultViewModel = new OptionsResultViewModel();
            deliverResult(mOptionsResultViewModel);
        } else if( mOptionsResultViewModel == null) {
            forceLoad();
        } else {
            deliverResult(mOptionsResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<GeocodeResult> webServiceClientCallback = new WebServiceClientCallback<GeocodeResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GeocodeResult geocodeResult) {
                List<GeocodeViewModel> geocodeViewModels = new ArrayList<>();

                // Each GeocodeData is wrapped as an option view model, in the result's iteration
                // order.
                for (GeocodeData geocodeData : geocodeResult) {
                    geocodeViewModels.add(new GeocodeViewModel(geocodeData));
                }
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(geocodeViewModels);

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException e) {
                // A failure still stores and delivers a result, carrying the exception message.
                // The fragment therefore sees both outcomes through onLoadFinished, and isLoading
                // stops reporting true.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(e.getLocalizedMessage());

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {

            }
        };

        GeocodeParams geocodeParams = new GeocodeParams();
        geocodeParams.setQuery(mQuery);

        mClient.geocode(geocodeParams, webServiceClientCallback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
