/*
 * Base for clients of the general API. It builds a Retrofit adapter on OkHttp for the configured
 * base URI and exposes the resulting SimpleApiService to subclasses. Requests carry the JSON
 * Accept header and the mobile header, and a TokenInterceptor is installed on the OkHttp client
 * when the configuration asks for authentication. The three _buildRetrofitCallback overloads
 * either pass the body through, convert it with a TypeConverter, or sort a list, and each then
 * calls onComplete after onSuccess or onException.
 */
package com.obrivik.java.client;

import com.obrivik.java.framework.infrastructure.TypeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public abstract class AbsWebServiceClient {

    // region Fields

    protected WebServiceClientConfiguration _configuration;
    protected SimpleApiService _simpleApiService;

    // endregion

    // region Ctor

    public AbsWebServiceClient(WebServiceClientConfiguration configuration) {

        _configuration = configuration;

        // Runs last so the configuration field is already set when setup reads it.
        _setupInstance();

    }

    // endregion

    // region Private Methods

    protected void _setupInstance() {

        Gson gson = new GsonBuilder()
                .setDateFormat(_getConfiguration().getGsonDateFormat())
                .create();

        // Each instance gets its own OkHttp client. The adapter uses it through OkClient below, so
        // interceptors added here apply to every call made by this adapter.
        OkHttpClient okHttpClient = new OkHttpClient();
        // Reads the field directly rather than through _getConfiguration; when the flag is false,
        // no TokenInterceptor is attached. As a network interceptor it runs on each request that
        // reaches the network, including redirects.
        if(this._configuration.isShouldAuthenticated())
            okHttpClient.networkInterceptors().add(new TokenInterceptor(this._configuration));

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(_getConfiguration().getBaseUri())
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        request.addHeader("Emed-API-Mobile", "mobile");
                    }
                })
                .setClient(new OkClient(okHttpClient))
                .build();

        this._simpleApiService = restAdapter.create(SimpleApiService.class);

    }

    // endregion

    // region Protected Methods

    protected WebServiceClientConfiguration _getConfiguration() {
        return _configuration;
    }

    protected SimpleApiService _getSimpleApiService() {
        return this._simpleApiService;
    }

    /**
     * Pass-through form: the body goes to onSuccess as is, and failures go through
     * WebServiceClientExceptionFactory to onException; onComplete follows in either case.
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
     * Maps the received TIn to TOut with the converter before onSuccess; an exception from convert
     * skips both onSuccess and onComplete.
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
     * Sorts the received list in place with the comparator, then hands that same list to
     * onSuccess.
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
