/*
 * Disease record with a name, sub-diseases, a display order and a trial count, filled by Gson or
 * the constructor.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class Disease {

    public Disease(String name, int externalId, SubDisease[] subDiseases) {
        this.diseaseName = name;
        this.diseaseID = externalId;
        this.subDiseases = subDiseases;
    }

    /**
     * Two id fields read the JSON keys diseaseId and externalDiseaseId; the constructor fills only
     * the external one.
     */
    @SerializedName("diseaseId")
    private int diseaseId;
    @SerializedName("externalDiseaseId")
    private int diseaseID;
    private String diseaseName;
    private SubDisease[] subDiseases;
    private int displayOrder;
    private int trialsCount;

    /**
     * Prefers a positive diseaseId. For example, diseaseId 0 with externalDiseaseId 42 gives 42,
     * while diseaseId 7 gives 7 whatever the other value is.
     */
    public int getDiseaseID() {
        return diseaseId > 0 ? diseaseId : diseaseID;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public SubDisease[] getSubDiseases() { return subDiseases; }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getTrialsCount(){ return trialsCount; }
}
