/*
 * Stores one trial search in Realm, keyed by a uuid string and stamped with the time it was made.
 * Each multi-valued filter is kept as a single ", "-joined string.
 * TrialSearchCriteriaDTOtoRealmConverter writes those strings and
 * TrialSearchCriteriaRealmObjectToDTOConverter splits them back into lists.
 */
package com.obrivik.java.android.app.nosql.models;

import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

public class TrialSearchCriteriaRealmObject extends RealmObject {
    /**
     * Identifies the saved search. The no-argument constructor fills it with a random UUID, so two
     * searches made that way get distinct ids.
     */
    private String uuid;
    private Date searchDate;
    /**
     * Written by the DTO converter only when the list is non-empty, so null means "no filter". For
     * example, ["D1","D2"] is stored as "D1, D2".
     */
    private String drugsCSV;
    private String modalitiesCSV;
    private String targetsCSV;
    private String phasesCSV;
    /**
     * Filled from the DTO's phase aliases and split back on ", " when rebuilding the DTO.
     */
    private String phaseAliasesCSV;
    /**
     * Copied to and from the DTO as is. The filter-to-DTO converter sends null when "all
     * countries" is chosen.
     */
    private String countryCode;
    private String countryDisplayName;
    private String stateCodesCSV;
    /**
     * A primitive int, so an absent disease reads as 0 rather than null. The same holds for
     * subDiseaseID.
     */
    private int diseaseID;
    private int subDiseaseID;
    private String diseaseName;
    private String subDiseaseName;
    private String title;
    private String protocolId;
    /**
     * Filled from the DTO's trialStatuses list, not its statuses list.
     */
    private String statusCSV;
    /**
     * Defaults to "en-US" in the constructor. The DTO-to-Realm converter never changes it, so
     * converted searches keep that value.
     */
    private String cultureCode;
    private String accessGroupCode;

    /**
     * Delegates so that every new search gets a fresh random id along with the same date and
     * culture defaults.
     */
    public TrialSearchCriteriaRealmObject() {
        this(UUID.randomUUID().toString());
    }

    /**
     * Lets the caller supply the id, e.g. to rebuild a search with a known uuid. The search date
     * is still set to now.
     */
    public TrialSearchCriteriaRealmObject(String uuid) {
        this.uuid = uuid;
        searchDate = new Date();
        cultureCode = "en-US";
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public String getAccessGroupCode() {
        return accessGroupCode;
    }

    public void setAccessGroupCode(String accessGroupCode) {
        this.accessGroupCode = accessGroupCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Date getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public String getDrugsCSV() {
        return drugsCSV;
    }

    public void setDrugsCSV(String drugsCSV) {
        this.drugsCSV = drugsCSV;
    }

    public String getModalitiesCSV() {
        return modalitiesCSV;
    }

    public void setModalitiesCSV(String modalitiesCSV) {
        this.modalitiesCSV = modalitiesCSV;
    }

    public String getTargetsCSV() {
        return targetsCSV;
    }

    public void setTargetsCSV(String targetsCSV) {
        this.targetsCSV = targetsCSV;
    }

    public String getPhasesCSV() {
        return phasesCSV;
    }

    public void setPhasesCSV(String phasesCSV) {
        this.phasesCSV = phasesCSV;
    }

    public String getPhaseAliasesCSV() {
        return phaseAliasesCSV;
    }

    public void setPhaseAliasesCSV(String phaseAliasesCSV) {
        this.phaseAliasesCSV = phaseAliasesCSV;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryDisplayName() {
        return countryDisplayName;
    }

    public void setCountryDisplayName(String countryDisplayName) {
        this.countryDisplayName = countryDisplayName;
    }

    public String getStateCodesCSV() {
        return stateCodesCSV;
    }

    public void setStateCodesCSV(String stateCodesCSV) {
        this.stateCodesCSV = stateCodesCSV;
    }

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

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSubDiseaseName() {
        return subDiseaseName;
    }

    public void setSubDiseaseName(String subDiseaseName) {
        this.subDiseaseName = subDiseaseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getStatusCSV() {
        return statusCSV;
    }

    public void setStatusCSV(String statusCSV) {
        this.statusCSV = statusCSV;
    }
}
