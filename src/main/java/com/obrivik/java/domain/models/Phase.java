/*
 * Trial phase with an id, a display order, several name fields and a trial count. The getters pick
 * among duplicate fields filled from different JSON keys.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class Phase {

    public Phase(){

    }

    public Phase(int displayOrder, int externalPhaseId, String name) {
        this.displayOrder = displayOrder;
        this.phaseID = externalPhaseId;
        this.phase = name;
    }

    /**
     * Filled from externalPhaseId; the three-argument constructor and setPhaseID write here.
     */
    @SerializedName("externalPhaseId")
    private int phaseID;
    private int displayOrder;
    @SerializedName("name")
    private String phase;
    private String displayName;
    @SerializedName("phaseId")
    private int phaseId;
    @SerializedName("phaseName")
    private String phaseName;
    private int trialsCount;

    public String getPhase() {
        // Tries phaseName, then phase, then displayName, skipping each one that is null or empty;
        // the result may still be null.
        if(phaseName != null && !phaseName.isEmpty())
            return phaseName;
        if(phase != null && !phase.isEmpty())
            return phase;
        return displayName;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getPhaseID() {
        // For example, phaseId 0 with externalPhaseId 3 gives 3, while phaseId 4 gives 4.
        return phaseId > 0 ? phaseId : phaseID;
    }

    public void setPhaseID(int phaseID) {
        this.phaseID = phaseID;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public int getTrialsCount(){ return trialsCount;}
}
