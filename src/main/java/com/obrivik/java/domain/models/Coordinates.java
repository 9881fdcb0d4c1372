/*
 * Latitude/longitude pair stored as floats. Both values are set once by the constructor and read
 * through getters.
 */
package com.obrivik.java.domain.models;

public class Coordinates {

    public Coordinates(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    private float lat;
    private float lon;

    public float getLatitude() {
        return lat;
    }

    public float getLongitude() {
        return lon;
    }
}
