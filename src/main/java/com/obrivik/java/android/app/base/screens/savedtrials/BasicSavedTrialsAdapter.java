/*
 * List adapter for saved trials. performRequest reads them from LocalPersistenceCoordinator and
 * hands them to BasicResultAdapter through setData, and refresh runs the request again through the
 * base class's forceRequest.
 */
package com.obrivik.java.android.app.base.screens.savedtrials;

import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.android.app.base.common.IRefresh;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicSavedTrialsAdapter extends BasicResultAdapter<TrialViewModel> implements IRefresh {

    public BasicSavedTrialsAdapter() {
        super();
    }

    /**
     * Starts in State.LOADING with the given loading, failed and empty layouts.
     */
    public BasicSavedTrialsAdapter(int loadingLayoutResourceId, int failedLayoutResourceId, int emptyLayoutResourceId) {
        super(loadingLayoutResourceId, failedLayoutResourceId, emptyLayoutResourceId, State.LOADING);
    }

    @Override
    protected void performRequest() {

        // find saved trials in local a noSql storage
        LocalPersistenceCoordinator coordinator = new LocalPersistenceCoordinator(getContext());
        List<TrialViewModel> savedTrials = coordinator.getSavedTrials();
        // A null result becomes an empty list, so setData always receives a list.
        if (savedTrials == null) {
            savedTrials = new ArrayList<>();
        }

        setData(savedTrials);
    }

    @Override
    public void refresh() {

        forceRequest();
    }
}
