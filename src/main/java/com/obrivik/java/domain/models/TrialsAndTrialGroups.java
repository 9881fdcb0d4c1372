/*
 * Holds an array of trials and a total count, read only through getters.
 */
package com.obrivik.java.domain.models;

public class TrialsAndTrialGroups {

    Trial[] trials;
    int total;

    public Trial[] getTrials() {
        return trials;
    }

    public int getTotal() {
        return total;
    }
}
