package com.obrivik.java.domain.models;

/**
 * A service type of resources and events, as an id and a name.
 */
public class ServiceType {

    private int serviceTypeID;
    private String serviceTypeName;

    public int getServiceTypeID() {
        return serviceTypeID;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }
}
