/*
 * Holds the saved details of one trial in Realm, together with the time it was saved. The
 * list-valued details (drugs, modalities and targets) are flattened into single comma-joined
 * strings so that each fits in one string field. Objects are built in one of four ways: the
 * no-argument constructor, an id pair, every field given explicitly, or a TrialViewModel. After
 * that, plain getters and setters read and write the fields.
 */
package com.obrivik.java.android.app.nosql.models;

import com.obrivik.java.android.app.models.TrialViewModel;
import com.google.common.base.Joiner;

import io.realm.RealmObject;

import java.util.Date;

public class TrialDetailRealmObject extends RealmObject {
    private int trialID;
    private String nctID;
    /**
     * Set to the current time by the first two constructors. The all-fields constructor takes the
     * caller's value, and the TrialViewModel constructor leaves it null.
     */
    private Date savedDate;
    private String trialShortTitle;
    private String trialProtocolID4;
    /**
     * Joined with "," and no space, so ["A","B"] is stored as "A,B". This is unlike the ", "
     * separator the search-criteria converters join and split on.
     */
    private String trialDrugsCSV;
    private String trialModalitiesCSV;
    /**
     * The TrialViewModel constructor copies getTrialPhase() as a single string and does not join a
     * list.
     */
    private String trialPhasesCSV;
    private String trialTargetsCSV;
    /**
     * Never set by the TrialViewModel constructor, so it stays null there unless setTrialStatus is
     * called.
     */
    private String trialStatus;
    private String trialDisease;
    /**
     * A public no-argument constructor is what Realm uses to create instances. It also stamps
     * savedDate, so a new record always has a save time.
     */
    public TrialDetailRealmObject() {
        savedDate = new Date();
    }

    public TrialDetailRealmObject(int trialID, String nctID) {
        savedDate = new Date();
        this.trialID = trialID;
        this.nctID = nctID;
    }

    public TrialDetailRealmObject(int trialID, String nctID, Date savedDate, String trialShortTitle, String trialProtocolID4, String trialDrugsCSV, String trialModalitiesCSV,  String trialPhasesCSV, String trialTargetsCSV, String trialStatus, String trialDisease){
        this.savedDate = savedDate;
        this.trialID = trialID;
        this.nctID = nctID;
        this.trialShortTitle = trialShortTitle;
        this.trialProtocolID4 = trialProtocolID4;
        this.trialDrugsCSV = trialDrugsCSV;
        this.trialModalitiesCSV = trialModalitiesCSV;
        this.trialPhasesCSV = trialPhasesCSV;
        this.trialTargetsCSV = trialTargetsCSV;
        this.trialStatus = trialStatus;
        this.trialDisease = trialDisease;
    }

    /**
     * Copies the identifying and descriptive fields and joins the three lists. savedDate and
     * trialStatus are left null here. Guava's Joiner throws NullPointerException if a list, or any
     * element in it, is null.
     */
    public TrialDetailRealmObject(TrialViewModel trialViewModel) {
        this.trialID = trialViewModel.getTrialID();
        this.nctID = trialViewModel.getNCTId();
        this.trialProtocolID4 = trialViewModel.getTrialProtocolID4();
        this.trialShortTitle = trialViewModel.getTrialShortTitle();
        this.trialPhasesCSV = trialViewModel.getTrialPhase();
        // For example, drugs ["X","Y","Z"] become "X,Y,Z", and an empty list becomes "".
        this.trialDrugsCSV = Joiner.on(",").join(trialViewModel.getTrialDrugs());
        this.trialModalitiesCSV = Joiner.on(",").join(trialViewModel.getTrialModalities());
        this.trialTargetsCSV = Joiner.on(",").join(trialViewModel.getTrialMolecularTargets());
        this.trialDisease = trialViewModel.getDiseaseName();

    }

    public int getTrialID() {
        return trialID;
    }

    public void setTrialID(int trialID) {
        this.trialID = trialID;
    }

    public String getNctID() {
        return nctID;
    }

    public void setNctID(String nctId) {
        this.nctID = nctId;
    }

    public Date getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(Date savedDate) {
        this.savedDate = savedDate;
    }

    public String getTrialShortTitle() {
        return trialShortTitle;
    }

    public void setTrialShortTitle(String trialShortTitle) {
        this.trialShortTitle = trialShortTitle;
    }

    public String getTrialProtocolID4() {
        return trialProtocolID4;
    }

    public void setTrialProtocolID4(String trialProtocolID4) {
        this.trialProtocolID4 = trialProtocolID4;
    }

    public String getTrialDrugsCSV() {
        return trialDrugsCSV;
    }

    public void setTrialDrugsCSV(String trialDrugsCSV) {
        this.trialDrugsCSV = trialDrugsCSV;
    }

    public String getTrialModalitiesCSV() {
        return trialModalitiesCSV;
    }

    public void setTrialModalitiesCSV(String trialModalitiesCSV) {
        this.trialModalitiesCSV = trialModalitiesCSV;
    }

    public String getTrialPhasesCSV() {
        return trialPhasesCSV;
    }

    public void setTrialPhasesCSV(String trialPhasesCSV) {
        this.trialPhasesCSV = trialPhasesCSV;
    }

    public String getTrialTargetsCSV() {
        return trialTargetsCSV;
    }

    public void setTrialTargetsCSV(String trialTargetsCSV) {
        this.trialTargetsCSV = trialTargetsCSV;
    }

    public String getTrialStatus() {
        return trialStatus;
    }

    public void setTrialStatus(String trialStatus) {
        this.trialStatus = trialStatus;
    }

    public String getTrialDisease() {
        return trialDisease;
    }

    public void setTrialDisease(String trialDisease) {
        this.trialDisease = trialDisease;
    }
}
