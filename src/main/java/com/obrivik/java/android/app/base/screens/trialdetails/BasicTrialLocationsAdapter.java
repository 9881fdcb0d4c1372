/*
 * Lists a trial's locations; its data comes from setLocations, not from a request of its own.
 */
package com.obrivik.java.android.app.base.screens.trialdetails;

import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.domain.models.Location;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTrialLocationsAdapter extends BasicResultAdapter<Location> {

    public void setLocations(List<Location> locations) {
        // Null becomes an empty list, so setData always receives a list.
        if (locations == null)
            locations = new ArrayList<>();

        setData(locations);
    }

    @Override
    protected void performRequest() {
    }

}
