package com.obrivik.java.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the web service clients: where the APIs are, whether requests carry a token, the
 * date format of the JSON and how trial searches are sorted. Both APIs are reached at the address
 * that the system property {@value #SERVER_URI_PROPERTY} names, by default this machine.
 */
public class WebServiceClientConfiguration {

    // region Constants

    public static final String SERVER_URI_PROPERTY = "ctis.server.uri";
    public static final String DEFAULT_SERVER_URI = "http://localhost:8080";

    // endregion

    // region Fields

    private boolean _shouldAuthenticated;
    private String _gsonDateFormat;
    private Auth _authRequestParams;
    private SortConfiguration _sortConfiguration;

    // endregion

    // region Ctor

    public WebServiceClientConfiguration(Boolean shouldAuthenticated, String gsonDateFormat, Auth authRequestParams) {
        _shouldAuthenticated = shouldAuthenticated;
        _gsonDateFormat = gsonDateFormat;
        _authRequestParams = authRequestParams;
    }

    // endregion

    // region Getters/Setters

    public String getBaseUri() {
        return System.getProperty(SERVER_URI_PROPERTY, DEFAULT_SERVER_URI);
    }

    public String getResourcesEventsUri() {
        return getBaseUri();
    }

    public String getGsonDateFormat() {
        return _gsonDateFormat;
    }

    public boolean isShouldAuthenticated() {
        return _shouldAuthenticated;
    }

    public Auth getAuthRequestParams() {
        return _authRequestParams;
    }

    public SortConfiguration getSortConfiguration() {
        return _sortConfiguration;
    }

    protected void setSortConfiguration(SortConfiguration sortConfiguration) {
        _sortConfiguration = sortConfiguration;
    }

    // endregion

    // region Nested Classes

    /**
     * Where and as whom a token is asked for.
     */
    public static class Auth {

        private String _uri;
        private String _clientId;
        private String _clientSecret;
        private String _grantType;

        public Auth(String uri, String clientId, String clientSecret, String grantType) {
            _uri = uri;
            _clientId = clientId;
            _clientSecret = clientSecret;
            _grantType = grantType;
        }

        public String getUri() {
            return _uri;
        }

        public String getClientId() {
            return _clientId;
        }

        public String getClientSecret() {
            return _clientSecret;
        }

        public String getGrantType() {
            return _grantType;
        }
    }

    /**
     * The fields trials are scored by, and the sort order of the scored trials, e.g. "score:desc".
     */
    public static class SortConfiguration {

        private List<ScoreBy> scoreBy = new ArrayList<>();
        private List<String> sortBy = new ArrayList<>();

        public List<ScoreBy> getScoreBy() {
            return scoreBy;
        }

        public List<String> getSortBy() {
            return sortBy;
        }
    }

    /**
     * One field that adds to a trial's score.
     */
    public static class ScoreBy {

        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }

    // endregion

}
