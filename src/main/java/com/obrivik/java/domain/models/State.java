/*
 * State entry with a state code, a country code, two name fields and an owning Country.
 */
package com.obrivik.java.domain.models;

public class State {

    public State() {

    }

    /**
     * Leaves countryCode unset, so getCountryCode returns null unless something else fills that
     * field.
     */
    public State(String stateCode, String stateDisplayName, Country country) {
        this.stateCode = stateCode;
        this.stateDisplayName = stateDisplayName;
        this.country = country;
    }

    private String countryCode;
    private String stateCode;
    private String stateName;
    private String stateDisplayName;
    private Country country;

    public void setStateDisplayName(String stateDisplayName) {
        this.stateDisplayName = stateDisplayName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateDisplayName() {
        // Falls back to stateName only when stateDisplayName is null; an empty display name is
        // returned as is.
        return stateDisplayName == null ? stateName : stateDisplayName;
    }

    public Country getCountry() {
        return country;
    }

    public String getCountryCode() { return countryCode; }
}
