/*
 * List adapter for stored search filters. performRequest reads them from
 * LocalPersistenceCoordinator and hands them to BasicResultAdapter through setData, and refresh
 * runs the request again through the base class's forceRequest.
 */
package com.obrivik.java.android.app.base.screens.savedsearches;

import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.android.app.base.common.IRefresh;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicSavedSearchesAdapter extends BasicResultAdapter<TrialFilterViewModel> implements IRefresh {

    public BasicSavedSearchesAdapter() {
        super();
    }

    /**
     * Starts in State.LOADING with the given loading, failed and empty layouts.
     */
    public BasicSavedSearchesAdapter(int loadingLayoutResourceId, int failedLayoutResourceId, int emptyLayoutResourceId) {
        super(loadingLayoutResourceId, failedLayoutResourceId, emptyLayoutResourceId, State.LOADING);
    }

    @Override
    protected void performRequest() {

        // find saved searches in local a noSql storage
        LocalPersistenceCoordinator coordinator = new LocalPersistenceCoordinator(getContext());
        List<TrialFilterViewModel> savedSearches = coordinator.findSearchCriteria();
        // A null result becomes an empty list, so setData always receives a list.
        if (savedSearches == null) {
            savedSearches = new ArrayList<>();
        }

        setData(savedSearches);
    }

    @Override
    public void refresh() {

        forceRequest();
    }
}
