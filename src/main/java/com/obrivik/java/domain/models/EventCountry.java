/*
 * Country entry with a code, a display name and two management flags. It has the same fields as
 * Country but is not related to it by type, so converting between them means copying each field.
 */
package com.obrivik.java.domain.models;

public class EventCountry {


    private String countryCode;
    private String countryDisplayName;
    /**
     * The management flags have no setters; only the four-argument constructor sets them,
     * otherwise they stay false.
     */
    private boolean isManagedWithActive;
    private boolean isManagedWithTSV;

    public EventCountry() {
    }

    public void setCountryDisplayName(String countryDisplayName) {
        this.countryDisplayName = countryDisplayName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public EventCountry(String countryCode, String countryDisplayName, boolean isManagedWithActive, boolean isManagedWithTSV) {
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
