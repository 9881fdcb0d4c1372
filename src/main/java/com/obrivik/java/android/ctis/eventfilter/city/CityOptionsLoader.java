/*
 * Fetches the cities for the filter's country and state from the web service and caches the
 * outcome. The first start forces a load, and later starts deliver the cached result again. Both
 * success and failure are turned into an OptionsResultViewModel and sent through deliverResult to
 * the fragment's callbacks.
 */
package com.obrivik.java.android.ctis.eventfilter.city;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.CityViewModel;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.City;

import java.util.ArrayList;
import java.util.List;

public class CityOptionsLoader extends Loader<OptionsResultViewModel> {

    private EventFilterViewModel mEventFilterViewModel;

    /**
     * Each loader instance builds its own client from the shared configuration.
     */
    private ResourcesEventsServiceClient mClient = new ResourcesEventsServiceClient(LillyWebServiceClientConfiguration.Configuration());

    /**
     * This stays null until the first response and serves as both the cache and the loading flag.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    public CityOptionsLoader(Context context, EventFilterViewModel eventFilterViewModel) {
        super(context);
        mEventFilterViewModel = eventFilterViewModel;
    }

    /**
     * This returns true until either a success or an error response has been stored.
     */
    public boolean isLoading() {
        return mOptionsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // On a configuration change the stored result is sent again at once instead of being
        // fetched again.
        if (mOptionsResultViewModel == null) {
            // Si no tenemos información, forzar la carga la primera vez
            this.forceLoad();
        } else {
            // Ya tenemos la info, entregar el mismo resultado
            this.deliverResult(mOptionsResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<List<City>> citiesCallback = new WebServiceClientCallback<List<City>>() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(List<City> cities) {
                // Each City is wrapped in a CityViewModel, keeping the order the service returned.
                List<CityViewModel> options = new ArrayList<>();
                for (City city : cities) {
                    options.add(new CityViewModel(city));
                }
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(options);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // An error is also stored as the result, so later starts deliver the same error
                // instead of making a new request.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() { }
        };

        // Sin país o estado seleccionado se envía cadena vacía
        String countryCode = "";
        // A missing country or state is sent as an empty string; for example, a country with no
        // state selected gives (countryCode, "").
        if (mEventFilterViewModel.getCountry() != null)
            countryCode = mEventFilterViewModel.getCountry().getCountryCode();

        String stateCode = "";
        if (mEventFilterViewModel.getState() != null)
            stateCode = mEventFilterViewModel.getState().getStateCode();

        // The callback above stores the outcome and delivers it once the client reports back.
        mClient.getEventCities(countryCode, stateCode, citiesCallback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
