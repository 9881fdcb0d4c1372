/*
 * Gets an access token from the auth service and reuses the cached static AuthDTO while its
 * expiration time is still in the future.
 */
package com.obrivik.java.client;

public class AuthServiceClient extends AbsAuthServiceClient {

    // region Ctor

    public AuthServiceClient(WebServiceClientConfiguration configuration) {
        super(configuration);
    }

    // endregion

    // region Public Methods

    public WebServiceClientConfiguration getConfiguration() {
        return _configuration;
    }

    public AuthDTO refreshToken(WebServiceClientConfiguration.Auth authParams){

        if(authParams == null){
            return null;
        }

        // With a cached token, a still-valid token is returned as is, and an expired one triggers
        // a refresh_token grant using its refresh token. The new DTO is not written back to
        // _authDTO here. Without a cached token, the configured grant type is requested.
        if(this._authDTO != null){
            return this._authDTO.getExpiration_time().isAfterNow() ? this._authDTO : _getAuthService().refreshToken(authParams.getClientId(), authParams.getClientSecret(),
                    "refresh_token", this._authDTO.getRefresh_token());
        }

        return _getAuthService().refreshToken(authParams.getClientId(), authParams.getClientSecret(),
                authParams.getGrantType());

    }

    // endregion

}
