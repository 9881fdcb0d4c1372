/*
 * Holds one resource as a Realm record, four plain fields reached only through getters and
 * setters. There are no checks, so an unset String stays null and resourceId stays 0.
 */
package com.obrivik.java.android.app.nosql.models;

import io.realm.RealmObject;

/**
 * Locally stored resource.
 */
public class ResourceRealmObject extends RealmObject {
    /**
     * No primary key is declared, so Realm allows several records with the same resourceId.
     */
    private int resourceId;
    private String resourceName;
    private String resourceDescription;
    private String resourceURL;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }
}
