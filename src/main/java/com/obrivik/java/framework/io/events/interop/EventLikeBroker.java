package com.obrivik.java.framework.io.events.interop;

/**
 * Posts EventLike messages to subscribers, which are registered and unregistered as plain Objects
 * of any type.
 */
public interface EventLikeBroker {


    /*
     * Method to pass the given message to all interested subscribers.
     */	
    void post(EventLike e);

    /*
     * Method to register the given subscriber object of any type.
     */
    void register(Object subscriber);

    /*
     * Method to unregister the given subscriber object of any
     * type.
     */
    void unRegister(Object subscriber);





}
