package com.obrivik.java.client;

import java.util.List;

/**
 * Trial search criteria. getSearchRequest turns them into the body of the v2.1 search and lookup
 * calls; a FilterType names the lookup the request is for.
 */
public class TrialSearchCriteriaDTO {

    // region Fields

    private int diseaseID;
    private int subDiseaseID;
    private String accessGroupCode;
    private String trialProtocolID;
    private List<String> drugs;
    private List<String> modalities;
    private List<String> molecularTargets;
    private List<String> phases;
    private List<String> statuses;
    private List<String> trialStatuses;
    private List<String> stateCodes;
    private List<String> phaseAliases;
    private String countryCode;
    private String title;
    private String cultureCode;
    private boolean includeGenomicInformation;
    private Distance distance;
    private int from;
    private String namePrefix;

    // endregion

    // region Getters/Setters

    public int getDiseaseID() {
        return diseaseID;
    }

    public void setDiseaseID(int diseaseID) {
        this.diseaseID = diseaseID;
    }

    public int getSubDiseaseID() {
        return subDiseaseID;
    }

    public void setSubDiseaseID(int subDiseaseID) {
        this.subDiseaseID = subDiseaseID;
    }

    public String getAccessGroupCode() {
        return accessGroupCode;
    }

    public void setAccessGroupCode(String accessGroupCode) {
        this.accessGroupCode = accessGroupCode;
    }

    public void setTrialProtocolID(String trialProtocolID) {
        this.trialProtocolID = trialProtocolID;
    }

    public List<String> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<String> drugs) {
        this.drugs = drugs;
    }

    public List<String> getModalities() {
        return modalities;
    }

    public void setModalities(List<String> modalities) {
        this.modalities = modalities;
    }

    public List<String> getMolecularTargets() {
        return molecularTargets;
    }

    public void setMolecularTargets(List<String> molecularTargets) {
        this.molecularTargets = molecularTargets;
    }

    public List<String> getPhases() {
        return phases;
    }

    public void setPhases(List<String> phases) {
        this.phases = phases;
    }

    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }

    public List<String> getTrialStatuses() {
        return trialStatuses;
    }

    public void setTrialStatuses(List<String> trialStatuses) {
        this.trialStatuses = trialStatuses;
    }

    public List<String> getStateCodes() {
        return stateCodes;
    }

    public void setStateCodes(List<String> stateCodes) {
        this.stateCodes = stateCodes;
    }

    public List<String> getPhaseAliases() {
        return phaseAliases;
    }

    public void setPhaseAliases(List<String> phaseAliases) {
        this.phaseAliases = phaseAliases;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public void setIncludeGenomicInformation(boolean includeGenomicInformation) {
        this.includeGenomicInformation = includeGenomicInformation;
    }

    /**
     * Limits the search to trials with a site within distance miles of the point.
     */
    public void setDistance(float lat, float lon, int distance) {
        setDistance(lat, lon, distance, null);
    }

    public void setDistance(float lat, float lon, int distance, String countryCode) {
        this.distance = new Distance(lat, lon, distance, countryCode);
    }

    /**
     * The number of results the caller already holds; the search answers the page after them.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * The typed start of a name that a lookup narrows its values to.
     */
    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    // endregion

    // region Public Methods

    public SearchRequest getSearchRequest() {
        return new SearchRequest(this, null);
    }

    public SearchRequest getSearchRequest(FilterType filterType) {
        return new SearchRequest(this, filterType);
    }

    // endregion

    // region Nested Classes

    /**
     * The lookups whose values are narrowed by the rest of the criteria.
     */
    public enum FilterType {
        DRUGS, MODALITIES, MOLACULAR_TARGETS, PHASE, STATUSES
    }

    /**
     * A point and a radius in miles, with the country of the point.
     */
    public static class Distance {

        private float lat;
        private float lon;
        private int radius;
        private String countryCode;

        public Distance(float lat, float lon, int radius, String countryCode) {
            this.lat = lat;
            this.lon = lon;
            this.radius = radius;
            this.countryCode = countryCode;
        }
    }

    /**
     * The JSON body of the v2.1 calls: the criteria, the lookup it is for, and, for a search, its
     * sort.
     */
    public static class SearchRequest {

        private TrialSearchCriteriaDTO criteria;
        private FilterType filterType;
        private List<WebServiceClientConfiguration.ScoreBy> scoreBy;
        private List<String> sortBy;

        private SearchRequest(TrialSearchCriteriaDTO criteria, FilterType filterType) {
            this.criteria = criteria;
            this.filterType = filterType;
        }

        /**
         * Puts the configuration's scoring fields and sort order into the request.
         */
        public void updateSortByParams(WebServiceClientConfiguration configuration) {
            WebServiceClientConfiguration.SortConfiguration sortConfiguration = configuration.getSortConfiguration();
            if (sortConfiguration != null) {
                scoreBy = sortConfiguration.getScoreBy();
                sortBy = sortConfiguration.getSortBy();
            }
        }
    }

    // endregion

}
