/*
 * Parses a trial whose JSON has only a status and checks that, without locations, getMinDistance
 * is null and getStatus returns the status's externalStatusId of 1.
 */
package com.obrivik.java.domain.models;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TrialTest {

    @Test
    public void trialWithoutLocationsHasNoDistanceAndItsExternalStatusCounts() {
        Trial trial = new Gson().fromJson("{\"status\":{\"externalStatusId\":1,\"statusName\":\"Recruiting\"}}", Trial.class);

        assertNull(trial.getMinDistance());
        assertEquals(1, trial.getStatus());
    }
}
