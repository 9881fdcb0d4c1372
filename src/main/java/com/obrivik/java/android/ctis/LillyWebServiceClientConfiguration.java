/*
 * Builds the web service client settings used across the app. These are a Gson date pattern and a
 * sort configuration that scores trials by country and isPartnerTrial, then sorts by score
 * descending and then by distance ascending. Each call to Configuration returns a new instance.
 */
package com.obrivik.java.android.ctis;

import com.obrivik.java.client.WebServiceClientConfiguration;

public class LillyWebServiceClientConfiguration extends WebServiceClientConfiguration {

    public static LillyWebServiceClientConfiguration Configuration() {
        // The quoted 'T' and 'Z' are literals, so the pattern matches text of the form
        // year-month-dayThh:mm:ss.SSSZ but reads no time zone from it.
        return new LillyWebServiceClientConfiguration("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'");
    }

    private LillyWebServiceClientConfiguration (String gsonDateFormat) {
        super(false, gsonDateFormat, null);

        SortConfiguration sortConfiguration = new SortConfiguration();

        ScoreBy country = new ScoreBy();
        country.setName("country");

        sortConfiguration.getScoreBy().add(country);

        ScoreBy isPartnerTrial = new ScoreBy();
        isPartnerTrial.setName("isPartnerTrial");

        sortConfiguration.getScoreBy().add(isPartnerTrial);
        sortConfiguration.getSortBy().add("score:desc");
        sortConfiguration.getSortBy().add("distance:asc");

        setSortConfiguration(sortConfiguration);
    }
}
