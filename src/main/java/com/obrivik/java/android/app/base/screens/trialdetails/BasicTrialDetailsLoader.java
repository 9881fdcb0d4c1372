/*
 * Loads one trial summary for the model's trial ID and draws a holder view that matches the
 * loader's state. performRequest wraps the result in a one-element list for setData, or passes
 * failures to setError. invalidateHolder clears the holder and inflates the waiting, loading,
 * failed or empty layout; the filled state is left to subclasses. The refresh button in the failed
 * layout starts loading again.
 */
package com.obrivik.java.android.app.base.screens.trialdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.AbsDataLoader;
import com.obrivik.java.android.app.base.common.AbsVisualLoader;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.TrialSummary;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTrialDetailsLoader extends AbsVisualLoader<TrialSummary> {

    /**
     * Layout resource IDs inflated into the holder for each state other than filled.
     */
    protected int waitingLayoutId;
    protected int loadingLayoutId;
    protected int failedLayoutId;
    protected int emptyLayoutId;

    protected TrialViewModel model;

    public BasicTrialDetailsLoader(TrialViewModel model) {
        // Defaults to the app's basic holder layouts.
        this(model, R.layout.view_basic_waiting_holder_item, R.layout.view_basic_loading_holder_item,
                R.layout.view_basic_failed_holder_item, R.layout.view_basic_empty_holder_item);
    }

    public BasicTrialDetailsLoader(TrialViewModel model, int waitingLayoutId, int loadingLayoutId, int failedLayoutId, int emptyLayoutId) {
        this.model = model;
        this.waitingLayoutId = waitingLayoutId;
        this.loadingLayoutId = loadingLayoutId;
        this.failedLayoutId = failedLayoutId;
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    protected void performRequest() {
        WebServiceClientCallback<TrialSummary> callback = new WebServiceClientCallback<TrialSummary>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TrialSummary trialSummary) {
                // A single-item list; the summary is its only entry.
                List<TrialSummary> items = new ArrayList<>();
                items.add(trialSummary);
                setData(items);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                setError(exception);
            }

            @Override
            public void onComplete() {
            }
        };

        WebServiceClient client = createWebServiceClient();
        client.getTrialSummary(model.getTrialID(), callback);
    }

    /**
     * Called on each request, so subclasses decide how the client is configured.
     */
    protected abstract WebServiceClient createWebServiceClient();

    @Override
    protected void invalidateHolder(AbsVisualLoader<TrialSummary> holderLoader, View holder) {
        ViewGroup holderParent = (ViewGroup) holder;
        // Clearing first keeps only one state layout in the holder at a time, since each handler
        // appends to it.
        holderParent.removeAllViews();

        AbsDataLoader.State state = holderLoader.getState();

        // Each state gets its own layout; any state outside these five throws
        // IllegalStateException.
        if (state == AbsDataLoader.State.WAITING)
            handleWaitingState(holderLoader, holderParent);
        else if (state == AbsDataLoader.State.LOADING)
            handleLoadingState(holderLoader, holderParent);
        else if (state == AbsDataLoader.State.FAILED)
            handleFailedState(holderLoader, holderParent);
        else if (state == AbsDataLoader.State.EMPTY)
            handleEmptyState(holderLoader, holderParent);
        else if (state == AbsDataLoader.State.FILLED)
            handleFilledState(holderLoader, holderParent);
        else
            throw new IllegalStateException();

        // Asks the holder's parent to lay out again, because the holder's content and size may
        // have changed.
        holderParent.getParent().requestLayout();
    }

    protected void handleWaitingState(AbsVisualLoader<TrialSummary> holderLoader, ViewGroup holderParent) {
        LayoutInflater.from(holderParent.getContext()).inflate(waitingLayoutId, holderParent, true);
    }

    protected void handleLoadingState(AbsVisualLoader<TrialSummary> holderLoader, ViewGroup holderParent) {
        LayoutInflater.from(holderParent.getContext()).inflate(loadingLayoutId, holderParent, true);
    }

    protected void handleFailedState(AbsVisualLoader<TrialSummary> holderLoader, ViewGroup holderParent) {
        // With attachToRoot true, inflate returns holderParent itself, so findViewById searches
        // the whole holder; the failed layout must contain a view with id refreshButton.
        View view = LayoutInflater.from(holderParent.getContext()).inflate(failedLayoutId, holderParent, true);

        view.findViewById(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts this loader's load again.
                performLoad();
            }
        });
    }

    protected void handleEmptyState(AbsVisualLoader<TrialSummary> holderLoader, ViewGroup holderParent) {
        LayoutInflater.from(holderParent.getContext()).inflate(emptyLayoutId, holderParent, true);
    }

    /**
     * Empty here, so a filled holder stays blank unless a subclass overrides this to add content.
     */
    protected void handleFilledState(AbsVisualLoader<TrialSummary> holderLoader, ViewGroup holderParent) {
    }

}
