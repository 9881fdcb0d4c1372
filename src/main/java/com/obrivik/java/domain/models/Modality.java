/*
 * Treatment modality with an id, display text, a definition, help text and a trial count. The id
 * and the display text each exist in two fields filled from different JSON keys, and the getters
 * choose between them.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class Modality {

    public Modality() {
    }

    public Modality(int modalityID, String modality) {
        this.modalityID = modalityID;
        this.modality = modality;
    }

    /**
     * Filled from the key externalModalityId; the two-argument constructor and setModalityID also
     * write here.
     */
    @SerializedName("externalModalityId")
    private int modalityID;

    @SerializedName("modalityId")
    private int modalityId;
    private String modality;
    private String modalityName;
    private String modalityDefinition;
    private String modalityHelpText;
    private int trialsCount;

    public int getModalityID() {
        // modalityId wins when positive; for example, modalityId 0 with externalModalityId 9 gives
        // 9.
        return modalityId > 0 ? modalityId : modalityID;
    }

    public void setModalityID(int modalityID) {
        this.modalityID = modalityID;
    }

    public String getModality() {
        // A non-empty modalityName wins over modality; the client's getModalities comparator
        // orders by this value.
        if(modalityName != null && !modalityName.isEmpty())
            return modalityName;
        return modality;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public String getModalityName() {
        return modalityName;
    }

    public void setModalityName(String modalityName) {
        this.modalityName = modalityName;
    }

    public String getModalityDefinition() {
        return modalityDefinition;
    }
    public String getModalityHelpText() {
        return modalityHelpText;
    }

    public int getTrialsCount(){ return trialsCount;}

}
