package com.obrivik.java.client;

/**
 * Receives the outcome of an asynchronous web service call: onStart before the request goes out,
 * then onSuccess or onException, then onComplete.
 */
public interface WebServiceClientCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onException(WebServiceClientException ex);

    void onComplete();

}
