/*
 * Reads the saved trials, events and resources through LocalPersistenceCoordinator into one
 * SavedResultViewModel and caches it. onStartLoading delivers the cached result if there is one
 * and otherwise calls forceLoad. onForceLoad then builds the model, stores it and delivers it.
 */
package com.obrivik.java.android.ctis.saved;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;

import java.util.ArrayList;
import java.util.List;

public class SavedLoader extends Loader<SavedResultViewModel> {

    /**
     * Cached result. It stays null until the first load finishes, which is what isLoading reports.
     */
    private SavedResultViewModel mSavedResultViewModel;

    public SavedLoader(Context context) {
        super(context);
    }

    public boolean isLoading() {
        return mSavedResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (mSavedResultViewModel != null) {
            deliverResult(mSavedResultViewModel);
        } else {
            // With no cached result yet, this triggers onForceLoad to read storage.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        LocalPersistenceCoordinator localPersistenceCoordinator = new LocalPersistenceCoordinator(getContext());
        List<TrialViewModel> savedTrials = localPersistenceCoordinator.getSavedTrials();
        List<EventViewModel> savedEvents = localPersistenceCoordinator.getSavedEvents();
        List<ResourceViewModel> savedResources = localPersistenceCoordinator.getSavedResources();

        mSavedResultViewModel = new SavedResultViewModel();
        // The setters take ArrayList, so each List is cast. This works only while the coordinator
        // returns ArrayList instances.
        mSavedResultViewModel.setSavedTrials((ArrayList)savedTrials);
        mSavedResultViewModel.setSavedEvents((ArrayList)savedEvents);
        mSavedResultViewModel.setSavedResources((ArrayList)savedResources);

        deliverResult(mSavedResultViewModel);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
