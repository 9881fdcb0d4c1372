package com.obrivik.java.domain.models;

/**
 * A zip code with its state, city and location. Stored whole as JSON by ZipCodeViewModel, so the
 * field names are also its stored form.
 */
public class ZipCode {

    private String code;
    private String state;
    private String city;
    private Coordinates location;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public Coordinates getLocation() {
        return location;
    }
}
