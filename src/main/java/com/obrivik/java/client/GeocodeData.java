/*
 * Holds one geocoding result: its coordinates, address text, country and provider, plus nested
 * administrative levels and extra details. Only the formatted address, the coordinates and the
 * country code have getters. The other fields, and all fields of the two nested classes, have no
 * accessor in this type.
 */
package com.obrivik.java.client;

public class GeocodeData {

    private float latitude;
    private float longitude;
    private String City;
    private String formattedAddress;
    private String countryCode;
    private String country;
    private String provider;
    private AdministrativeLevels administrativeLevels;
    private Extra extra;

    public String getFormattedAddress(){
        return formattedAddress;
    }

    public float getLatitude(){
        return latitude;
    }

    public float getLongitude(){
        return longitude;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public class AdministrativeLevels{
        private String level1long;
        private String level1short;
        private String level2long;
        private String level2short;
    }

    public class Extra{
        private float confidence;
        private String googlePlaceId;
        private String neighborhood;
        private String establishment;
        private String premise;
        private String subpremise;
    }

}
