package com.obrivik.java.client;

/**
 * Body of the analytics call: the action (see AnalyticsActionsTypes) and what it concerns.
 */
public class AnalyticsParamsDTO {

    // region Fields

    private String action;
    private String trialId;
    private String siteCity;
    private String siteState;
    private String siteCountry;
    private String siteName;

    // endregion

    // region Getters/Setters

    public void setAction(String action) {
        this.action = action;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    public void setSiteCity(String siteCity) {
        this.siteCity = siteCity;
    }

    public void setSiteState(String siteState) {
        this.siteState = siteState;
    }

    public void setSiteCountry(String siteCountry) {
        this.siteCountry = siteCountry;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    // endregion

}
