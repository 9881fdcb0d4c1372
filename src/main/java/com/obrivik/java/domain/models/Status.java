/*
 * Holds one trial status: an id, a display name, a trial count and a default flag. The id and the
 * count each have two backing fields. Each getter returns the second field when it is positive and
 * the first otherwise, while the setters and the constructor write only the first.
 */
package com.obrivik.java.domain.models;

/**
 * TrialStatus for  trial
 */
public class Status {

    public void setExternalStatusId(int externalStatusID) {
        this.externalStatusId = externalStatusID;
    }

    private int externalStatusId;
    private int statusId;
    private String statusName;

    /**
     * With statusId 0 and externalStatusId 7 this returns 7; with statusId 3 it returns 3,
     * whatever the other field holds.
     */
    public int getExternalStatusId() {
        return statusId > 0 ? statusId : externalStatusId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public boolean getStatusIsDefault() {
        return isStatusIsDefault();
    }

    private int trialsCount;
    private int trialsCnt;

    public int getTrialsCnt() {
        return trialsCount > 0 ? trialsCount : trialsCnt;
    }

    public void setTrialsCnt(int trialsCnt) {
        this.trialsCnt = trialsCnt;
    }

    private boolean statusIsDefault;
    public Status(){}
    public Status(int externalStatusId, String statusName, int trialsCnt, boolean statusIsDefault) {
        this.externalStatusId = externalStatusId;
        this.statusName = statusName;
        this.trialsCnt = trialsCnt;
        this.setStatusIsDefault(statusIsDefault);
    }

    public boolean isStatusIsDefault() {
        return statusIsDefault;
    }

    public void setStatusIsDefault(boolean statusIsDefault) {
        this.statusIsDefault = statusIsDefault;
    }


}
