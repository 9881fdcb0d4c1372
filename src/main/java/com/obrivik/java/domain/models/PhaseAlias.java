/*
 * Groups several Phase entries under one alias that has its own id, display name and display
 * order. Every field can be changed through setters.
 */
package com.obrivik.java.domain.models;

public class PhaseAlias {

    public PhaseAlias(){

    }

    /**
     * Stores the given array reference directly, so later changes to that array show through
     * getPhases.
     */
    public PhaseAlias(int aliasID, String displayName, int displayOrder, Phase[] phases) {
        this.phaseAliasID = aliasID;
        this.phaseAliasDisplayName = displayName;
        this.phaseAliasDisplayOrder = displayOrder;
        this.phases = phases;
    }

    private int phaseAliasID;
    private String phaseAliasDisplayName;
    private int phaseAliasDisplayOrder;
    private Phase[] phases;

    public int getPhaseAliasID() {
        return phaseAliasID;
    }

    public void setPhaseAliasID(int phaseAliasID) {
        this.phaseAliasID = phaseAliasID;
    }

    public String getPhaseAliasDisplayName() {
        return phaseAliasDisplayName;
    }

    public void setPhaseAliasDisplayName(String phaseAliasDisplayName) {
        this.phaseAliasDisplayName = phaseAliasDisplayName;
    }

    public int getPhaseAliasDisplayOrder() {
        return phaseAliasDisplayOrder;
    }

    public void setPhaseAliasDisplayOrder(int phaseAliasDisplayOrder) {
        this.phaseAliasDisplayOrder = phaseAliasDisplayOrder;
    }

    /**
     * Returns the stored array, not a copy; it is null after the no-arg constructor until
     * setPhases is called.
     */
    public Phase[] getPhases() {
        return phases;
    }

    public void setPhases(Phase[] phases) {
        this.phases = phases;
    }
}
