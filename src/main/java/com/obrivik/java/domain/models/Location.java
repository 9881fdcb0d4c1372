/*
 * Trial site location with site, status, address parts, coordinates, distance and contacts. Only
 * address has a setter; every other private field can be set only by reflective population such as
 * deserialization.
 */
package com.obrivik.java.domain.models;

import java.util.List;

public class Location {


    /**
     * The status appears both as id/name strings and as a Status object, and the class does not
     * reconcile the two.
     */
    private String externalLocationStatusId;
    private String locationStatusName;
    private String zipCode;
    private String siteName;
    private String countryCode;
    private String stateCode;
    private String countryName;
    private Coordinates coordinates;
    /**
     * A boxed Float, so a missing distance stays null rather than 0; callers must null-check it
     * before unboxing.
     */
    private Float distance;
    private Status status;
    private String city;
    /**
     * Null when nothing filled it, since no empty list is created.
     */
    private List<LocationContact> contacts;
    private String address;

    public String getExternalLocationStatusId() {
        return externalLocationStatusId;
    }

    public String getLocationStatusName() {
        return locationStatusName;
    }
    public String getSiteName() {
        return siteName;
    }

    public String getCity() {
        return city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getZipCode(){ return zipCode; }

    public String getCountryCode() { return countryCode; }

    public String getCountryName() { return countryName; }

    public Coordinates getCoordinates() { return coordinates; }

    public Status getStatus() { return status; }

    public Float getDistance() { return distance; }

    public List<LocationContact> getContacts() {
        return contacts;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
