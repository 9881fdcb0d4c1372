package com.obrivik.java.domain.models;

/**
 * A resource of the resources API: id, name, description and web address.
 */
public class Resource {

    private int resourceID;
    private String resourceName;
    private String resourceDescription;
    private String resourceURL;

    public int getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public String getResourceURL() {
        return resourceURL;
    }
}
