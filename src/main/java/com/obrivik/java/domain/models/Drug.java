/*
 * Drug or device record filled by Gson, with several name fields, related targets, mechanisms,
 * modalities and brand aliases. Getters settle the duplicate fields: the id getter prefers the
 * drugId value, and getName falls back to getCanonicalName. Most fields have setters, but
 * displayName and trialsCount can be filled only by deserialization.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class Drug {

    /**
     * Filled from the JSON key externalDrugId; getDrugOrDeviceID reads it only as a fallback.
     */
    @SerializedName("externalDrugId") int drugOrDeviceID;
    String drugOrganizationName;
    String type;
    MolecularTarget[] molecularTargets;
    MechanismOfAction[] mechanismsOfAction;
    String inputName;
    String[] aliasBrands;
    String[] therapeuticModalities;
    String canonicalName;
    String compoundName;
    String genericName;
    String category;
    /**
     * Filled from the JSON key drugName; when it is null, getName falls back to the canonical name
     * chain.
     */
    @SerializedName("drugName") String name;
    private String displayName;
    /**
     * Filled from the JSON key drugId. It differs from drugOrDeviceID only in the case of its last
     * letter, and it takes precedence whenever it is positive.
     */
    @SerializedName("drugId") int drugOrDeviceId;
    /**
     * Held as a String, unlike the int trialsCount used by Disease, Modality, Phase and
     * MolecularTarget.
     */
    private String trialsCount;


    public int getDrugOrDeviceID() {
        // For example, drugId 0 with externalDrugId 15 gives 15, drugId 3 gives 3, and both zero
        // gives 0.
        return drugOrDeviceId > 0 ? drugOrDeviceId : drugOrDeviceID;
    }

    /**
     * Writes only the external id, so it has no visible effect on the getter while drugId is
     * positive.
     */
    public void setDrugOrDeviceID(int drugOrDeviceID) {
        this.drugOrDeviceID = drugOrDeviceID;
    }

    public String getDrugOrganizationName() {
        return drugOrganizationName;
    }

    public void setDrugOrganizationName(String drugOrganizationName) {
        this.drugOrganizationName = drugOrganizationName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        // Only null triggers the fallback, so an empty name is returned as is; the fallback itself
        // may return null.
        return name == null ? getCanonicalName() : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    /**
     * Precedence is canonicalName, then genericName, then compoundName. Each one is used only if
     * it is non-null and non-empty; when none is, null is returned.
     */
    public String getCanonicalName() {
        if (canonicalName != null && canonicalName.length() != 0) {
            return canonicalName;
        } else if (genericName != null && genericName.length() != 0) {
            return genericName;
        } else {
            return compoundName != null && compoundName.length() != 0 ? compoundName : null;
        }
    }

    public void setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String[] getTherapeuticModalities() {
        return therapeuticModalities;
    }

    public void setTherapeuticModalities(String[] therapeuticModalities) {
        this.therapeuticModalities = therapeuticModalities;
    }

    public MechanismOfAction[] getMechanismsOfAction() {
        return mechanismsOfAction;
    }

    public void setMechanismsOfAction(MechanismOfAction[] mechanismsOfAction) {
        this.mechanismsOfAction = mechanismsOfAction;
    }

    public MolecularTarget[] getMolecularTargets() {
        return molecularTargets;
    }

    public void setMolecularTargets(MolecularTarget[] molecularTargets) {
        this.molecularTargets = molecularTargets;
    }

    public String[] getAliasBrands() {
        return aliasBrands;
    }

    public void setAliasBrands(String[] aliasBrands) {
        this.aliasBrands = aliasBrands;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTrialsCount(){
        return trialsCount;
    }
}
