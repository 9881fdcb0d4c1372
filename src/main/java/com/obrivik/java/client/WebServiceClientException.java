package com.obrivik.java.client;

/**
 * A failed web service call. The cause is the transport's error, e.g. a RetrofitError that holds
 * the HTTP response.
 */
public class WebServiceClientException extends Exception {

    // region Ctor

    public WebServiceClientException(String message, Throwable cause) {
        super(message, cause);
    }

    // endregion

}
