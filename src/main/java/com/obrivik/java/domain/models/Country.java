/*
 * Country entry holding a code, a display name and two management flags. It is filled by Gson
 * through the no-arg constructor, by the two name setters, or by the full constructor.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class Country {


    private String countryCode;
    /**
     * Gson fills the display name from the JSON key "country", not from a key named after the
     * field.
     */
    @SerializedName("country")
    private String countryDisplayName;
    /**
     * The two flags have no setters, so they are set only by the four-argument constructor or by
     * deserialization; otherwise they stay false.
     */
    private boolean isManagedWithActive;
    private boolean isManagedWithTSV;

    public Country() {
    }

    public void setCountryDisplayName(String countryDisplayName) {
        this.countryDisplayName = countryDisplayName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Country(String countryCode, String countryDisplayName, boolean isManagedWithActive, boolean isManagedWithTSV) {
        this.countryCode = countryCode;
        this.countryDisplayName = countryDisplayName;
        this.isManagedWithActive = isManagedWithActive;
        this.isManagedWithTSV = isManagedWithTSV;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryDisplayName() {
        return countryDisplayName;
    }

    public boolean getIsManagedWithActive() {
        return isManagedWithActive;
    }

    public boolean getIsManagedWithTSV() {
        return isManagedWithTSV;
    }
}
