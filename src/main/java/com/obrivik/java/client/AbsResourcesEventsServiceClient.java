/*
 * Base for clients of the resources and events API. The constructor builds a Retrofit adapter,
 * which subclasses reach through _getResourcesEventsApiService, and the class declares the
 * asynchronous lookups that subclasses must implement. Each lookup takes a
 * WebServiceClientCallback, and the _buildRetrofitCallback overloads adapt it to a Retrofit
 * Callback, first converting or sorting the payload if asked. On each outcome the wrapper calls
 * either onSuccess or onException and then onComplete, so onComplete is the hook that fires in
 * both cases.
 */
package com.obrivik.java.client;

import com.obrivik.java.domain.models.Audience;
import com.obrivik.java.domain.models.City;
import com.obrivik.java.domain.models.EventCountry;
import com.obrivik.java.domain.models.MedicalCategory;
import com.obrivik.java.domain.models.Resource;
import com.obrivik.java.domain.models.ResourceType;
import com.obrivik.java.domain.models.ScheduledEvent;
import com.obrivik.java.domain.models.ServiceType;
import com.obrivik.java.domain.models.State;
import com.obrivik.java.framework.infrastructure.TypeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public abstract class AbsResourcesEventsServiceClient {

    // region Fields

    protected WebServiceClientConfiguration _configuration;
    protected ResourcesEventsApiService _resourcesEventsApiService;

    // endregion

    // region Ctor

    public AbsResourcesEventsServiceClient(WebServiceClientConfiguration configuration) {

        _configuration = configuration;

        // Must follow the assignment above, since setup reads the configuration through
        // _getConfiguration.
        _setupInstance();

    }

    // endregion

    // region Private Methods

    protected void _setupInstance() {

        Gson gson = new GsonBuilder()
                .setDateFormat(_getConfiguration().getGsonDateFormat())
                .create();

        // FULL logging records the headers and bodies of each request and response. The endpoint
        // is the resources/events URI, not the auth URI or base URI that the other two clients
        // use.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(_getConfiguration().getResourcesEventsUri())
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        request.addHeader("Emed-API-Mobile", "mobile");
                    }
                })
                .build();

        this._resourcesEventsApiService = restAdapter.create(ResourcesEventsApiService.class);

    }

    // endregion

    // region Public Methods

    public abstract WebServiceClientConfiguration getConfiguration();

    public abstract void getResource(int id, WebServiceClientCallback<Resource> callback);

    public abstract void getResourceCategories(WebServiceClientCallback<List<MedicalCategory>> callback);

    public abstract void getResourceServiceTypes(WebServiceClientCallback<List<ServiceType>> callback);

    public abstract void getResourceAudiences(WebServiceClientCallback<List<Audience>> callback);

    public abstract void getResourceTypes(WebServiceClientCallback<List<ResourceType>> callback);

    public abstract void getEvent(int id, WebServiceClientCallback<ScheduledEvent> callback);

    public abstract void getEventCategories(WebServiceClientCallback<List<MedicalCategory>> callback);

    public abstract void getEventServiceTypes(WebServiceClientCallback<List<ServiceType>> callback);

    public abstract void getEventAudiences(WebServiceClientCallback<List<Audience>> callback);

    public abstract void getEventCountries(WebServiceClientCallback<List<EventCountry>> callback);

    public abstract void getEventStates(String countryCode, WebServiceClientCallback<List<State>> callback);

    public abstract void getEventCities(String countryCode, WebServiceClientCallback<List<City>> callback);

    /**
     * Overload that narrows the cities to one state within the country; the two-argument form asks
     * for the cities of the whole country.
     */
    public abstract void getEventCities(String countryCode, String stateCode, WebServiceClientCallback<List<City>> callback);

    // endregion

    // region Protected Methods

    protected WebServiceClientConfiguration _getConfiguration() {
        return _configuration;
    }

    protected ResourcesEventsApiService _getResourcesEventsApiService() {
        return this._resourcesEventsApiService;
    }

    /**
     * Pass-through form: the deserialized body goes to onSuccess unchanged. A RetrofitError is
     * turned into a client exception by WebServiceClientExceptionFactory before it reaches
     * onException.
     */
    protected <TData> retrofit.Callback<TData> _buildRetrofitCallback(
            final WebServiceClientCallback<TData> callback) {

        Callback<TData> retrofitCallback = new Callback<TData>() {

            @Override
            public void success(TData data, Response response) {
                callback.onSuccess(data);
                callback.onComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onException(WebServiceClientExceptionFactory.clientException(error));
                callback.onComplete();
            }

        };

        return retrofitCallback;

    }

    /**
     * Converting form: the Retrofit callback is typed on the received type TIn, and
     * converter.convert maps it to TOut before onSuccess. If convert throws, neither onSuccess nor
     * onComplete is reached.
     */
    protected <TIn, TOut> retrofit.Callback<TIn> _buildRetrofitCallback(
            final TypeConverter<TIn, TOut> converter, final WebServiceClientCallback<TOut> callback) {

        Callback<TIn> retrofitCallback = new Callback<TIn>() {

            @Override
            public void success(TIn tIn, Response response) {
                TOut data = converter.convert(tIn);
                callback.onSuccess(data);
                callback.onComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onException(WebServiceClientExceptionFactory.clientException(error));
                callback.onComplete();
            }

        };

        return retrofitCallback;

    }

    /**
     * Sorting form for list payloads: the received list is sorted in place with the comparator, so
     * the caller gets that same list instance in sorted order. A null comparator falls back to
     * natural ordering, which requires Comparable elements.
     */
    protected <TIn> retrofit.Callback<List<TIn>> _buildRetrofitCallback(final Comparator<TIn> comparator,
                                                                        final WebServiceClientCallback<List<TIn>> callback) {

        Callback<List<TIn>> retrofitCallback = new Callback<List<TIn>>() {

            @Override
            public void success(List<TIn> tIns, Response response) {
                Collections.sort(tIns, comparator);
                callback.onSuccess(tIns);
                callback.onComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onException(WebServiceClientExceptionFactory.clientException(error));
                callback.onComplete();
            }

        };

        return retrofitCallback;

    }

    // endregion

}
