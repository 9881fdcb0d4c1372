/*
 * Builds a Retrofit AuthService for the configured auth endpoint and keeps one AuthDTO in a static
 * field that every instance shares. The constructor stores the configuration and then calls
 * _setupInstance, which reads it back through _getConfiguration. Subclasses make token calls
 * through _getAuthService.
 */
package com.obrivik.java.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public abstract class AbsAuthServiceClient {

    // region Fields
    protected WebServiceClientConfiguration _configuration;
    private AuthService _authService;
    /**
     * Static, so one token is shared by all client instances and subclasses; set_authDTO is its
     * only writer in this file.
     */
    protected static AuthDTO _authDTO;
    // endregion

    // region Ctor

    public AbsAuthServiceClient(WebServiceClientConfiguration configuration) {

        _configuration = configuration;

        // Must come after the assignment above because setup reads the configuration. An override
        // in a subclass runs before that subclass's own fields are initialized.
        _setupInstance();

    }

    // endregion

    // region Getters & Setters

    public static AuthDTO get_authDTO() {
        return _authDTO;
    }

    public static void set_authDTO(AuthDTO _authDTO) {
        AbsAuthServiceClient._authDTO = _authDTO;
    }

    // endregion

    // region Private Methods

    protected void _setupInstance() {

        Gson gson = new GsonBuilder()
                .setDateFormat(_getConfiguration().getGsonDateFormat())
                .create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(_getConfiguration().getAuthRequestParams().getUri())
                .setConverter(new GsonConverter(gson))
                .build();

        this._authService = restAdapter.create(AuthService.class);

    }

    // endregion

    // region Protected Methods

    protected WebServiceClientConfiguration _getConfiguration() {
        return _configuration;
    }

    protected AuthService _getAuthService() {
        return this._authService;
    }

    // endregion

}
