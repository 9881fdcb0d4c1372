/*
 * Holds one clinical trial as Gson reads it: ids, titles, a partner flag and nested status, phase,
 * drugs, modalities, targets and locations. Getters flatten the nested objects into strings, ints
 * or arrays. They use an empty string, -1, an empty array or null as the absent value, so callers
 * need fewer null checks.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Clinical Trial
 */
public class Trial {
    String nctId;

    /**
     * Both JSON keys map to int fields whose names differ only in case; getTrialID prefers trialId
     * when it is positive.
     */
    @SerializedName("externalTrialId")
    int trialID;

    @SerializedName("trialId")
    int trialId;

    boolean isPartnerTrial;
    String fullTitle;
    String shortTitle;
    String typeCode;

    Status status;
    Phase phase;
    List<Drug> drugs;
    List<Modality> modalities;
    List<MolecularTarget> molecularTargets;
    List<Location> locations;

    public String getNCTId() {
        return nctId;
    }

    public int getTrialID() {
        return trialId > 0 ? trialId : trialID;
    }

    public void setTrialID(int trialID) {
        this.trialID = trialID;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    /**
     * Reads trialID directly rather than the fallback in getTrialID, so a trial filled only
     * through the trialId key returns "0".
     */
    public String getTrialProtocolID4() {
        return String.valueOf(trialID);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input, which leaves
     * trialID unchanged.
     */
    public void setTrialProtocolID4(String trialProtocolID4) {
        this.trialID = Integer.parseInt(trialProtocolID4);
    }

    public String getPhase() {
        return phase == null ? "" : phase.getPhase();
    }

    /**
     * -1 marks a missing status; otherwise this returns the status id with its positive-first
     * fallback.
     */
    public int getStatus() {
        return status == null ? -1 : status.getExternalStatusId();
    }

    /**
     * A null drugs list gives an empty array; the order follows the list.
     */
    public String[] getGenericList() {
        List<String> result = new ArrayList<>();
        if (drugs != null) {
            for (Drug drug : drugs) {
                result.add(drug.getDisplayName());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public String[] getModalityList() {
        List<String> result = new ArrayList<>();
        if (modalities != null) {
            for (Modality modality : modalities) {
                result.add(modality.getModality());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public String[] getDrugMolecularTargetsList() {
        List<String> result = new ArrayList<>();
        if (molecularTargets != null) {
            for (MolecularTarget molecularTarget : molecularTargets) {
                result.add(molecularTarget.getMolecularTargetName());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public boolean isPartnerTrial() {
        return isPartnerTrial;
    }

    public void setPartnerTrial(boolean partnerTrial) {
        isPartnerTrial = partnerTrial;
    }

    /**
     * Returns null for a missing or empty list, otherwise the first location's distance.
     */
    public Float getMinDistance() {
        // Only the first location is read, so the result depends on how the list is ordered.
        return this.locations == null || this.locations.size() == 0 ? null : this.locations.get(0).getDistance();
    }
}
