/*
 * Molecular target with an id, a name, timestamps and a trial count, filled by Gson or the
 * constructor. The id and the name each exist twice under different JSON keys. The getters prefer
 * targetId and targetName when those are set.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class MolecularTarget {

    public MolecularTarget(int molecularTargetID, String updatedDateTime, String createdDateTime, String molecularTargetName){
        this.molecularTargetID = molecularTargetID;
        this.updatedDateTime = updatedDateTime;
        this.createdDateTime = createdDateTime;
        this.molecularTargetName = molecularTargetName;
    }

    public MolecularTarget(){

    }

    /**
     * The constructor and the setters write only these two fields, which Gson fills from
     * externalTargetId and target.
     */
    @SerializedName("externalTargetId")
    int molecularTargetID;
    @SerializedName("target")
    String molecularTargetName;
    String createdDateTime;
    String updatedDateTime;
    @SerializedName("targetId")
    int targetId;
    @SerializedName("targetName")
    String targetName;
    private int trialsCount;

    public int getMolecularTargetID() {
        // For example, targetId 0 with externalTargetId 12 gives 12, while targetId 5 gives 5.
        return targetId > 0 ? targetId : molecularTargetID;
    }

    public void setMolecularTargetID(int molecularTargetID) {
        this.molecularTargetID = molecularTargetID;
    }

    public String getMolecularTargetName() {
        // Because a non-empty targetName wins, setMolecularTargetName has no visible effect while
        // targetName is set.
        if(targetName != null && !targetName.isEmpty())
            return targetName;
        return molecularTargetName;
    }

    public void setMolecularTargetName(String molecularTargetName) {
        this.molecularTargetName = molecularTargetName;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public int getTrialsCount(){ return trialsCount;}
}
