package com.obrivik.java.domain.models;

/**
 * A city that the events API knows, as an id and a name.
 */
public class City {

    private int cityID;
    private String cityName;

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }
}
