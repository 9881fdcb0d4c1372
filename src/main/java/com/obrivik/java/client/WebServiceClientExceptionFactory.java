package com.obrivik.java.client;

import retrofit.RetrofitError;

/**
 * Turns transport errors into WebServiceClientException.
 */
public class WebServiceClientExceptionFactory {

    // region Public Methods

    /**
     * The message is the transport's, e.g. "404 Not Found" or the network failure; the error stays
     * the cause.
     */
    public static WebServiceClientException clientException(RetrofitError error) {
        return new WebServiceClientException(error.getMessage(), error);
    }

    // endregion

}
