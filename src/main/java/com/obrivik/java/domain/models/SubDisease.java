/*
 * Holds a sub-disease name and id, plus a disease id set afterwards; Gson fills one id field or
 * the other depending on which JSON key arrives.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class SubDisease {
    private String subDiseaseName;
    @SerializedName("externalSubDiseaseId")
    private int subDiseaseID;

    @SerializedName("subDiseaseId")
    private int subDiseaseId;

    private int diseaseID;

    public SubDisease(String subDiseaseName, int subDiseaseID) {
        this.subDiseaseName = subDiseaseName;
        this.subDiseaseID = subDiseaseID;
    }
    public void setDiseaseID(int diseaseID) {
        this.diseaseID = diseaseID;
    }
    public String getSubDiseaseName() {
        return subDiseaseName;
    }

    /**
     * Returns subDiseaseId when positive, else subDiseaseID, so either JSON key yields an id.
     */
    public int getSubDiseaseID() {
        return subDiseaseId > 0 ? subDiseaseId : subDiseaseID;
    }

    public int getDiseaseID() {
        return diseaseID;
    }
}
