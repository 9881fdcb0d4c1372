/*
 * Base screen for editing a stored search filter. It inflates through BasicFragment, binds an
 * AbsTrialFilterLayout to a TrialFilterViewModel, and wires a save button and a reset button. The
 * model and the selected filter mode live in fields, so a rebuilt view reuses them, and the mode
 * listener keeps the field in step with the layout. Saving goes through performSaveSearch, which
 * writes the merged criteria to LocalPersistenceCoordinator.
 */
package com.obrivik.java.android.app.base.screens.editfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.base.widgets.AbsTrialFilterLayout;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;

public abstract class BasicEditTrialFilterFragment extends BasicFragment {

    /**
     * Not assigned in this class, yet performSaveSearch calls update on it, so a subclass has to
     * set it before the save button can be clicked.
     */
    protected TrialFilterViewModel baseTrialFilterViewModel;
    protected TrialFilterViewModel trialFilterViewModel;
    protected AbsTrialFilterLayout.Mode trialFilterMode;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId) {
        return onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId, 0, 0, 0);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId, int trialFilterLayoutResourceId, int saveButtonResourceId, int resetButtonResourceId) {

        View view = super.onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId);

        // Created only while still null, so a model set by a subclass before this call, or kept
        // from an earlier view, is bound instead of a blank one.
        if (trialFilterViewModel == null) {
            trialFilterViewModel = new TrialFilterViewModel();
        }

        if (trialFilterMode == null) {
            trialFilterMode = AbsTrialFilterLayout.Mode.FULL;
        }

        AbsTrialFilterLayout trialFilterLayout = (AbsTrialFilterLayout) view.findViewById(trialFilterLayoutResourceId);
        trialFilterLayout.init((BasicFragmentActivity) getActivity(), trialFilterViewModel, trialFilterMode);
        trialFilterLayout.setOnChangeModeListener(new AbsTrialFilterLayout.OnChangeModeListener() {
            @Override
            public void onChangeMode(AbsTrialFilterLayout.Mode mode) {
                // Recording the mode here means the next onCreateView inits the layout in the mode
                // last chosen, not in FULL.
                trialFilterMode = mode;
            }
        });

        Button saveButton = view.findViewById(saveButtonResourceId);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSaveSearch();
            }
        });

        Button resetButton = view.findViewById(resetButtonResourceId);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trialFilterViewModel.reset();
            }
        });

        return view;
    }

    /**
     * Returns false and stores nothing when no cancer is selected. Otherwise it stores whatever
     * baseTrialFilterViewModel.update returns for the edited model, using a fresh
     * LocalPersistenceCoordinator, and returns true.
     */
    protected boolean performSaveSearch() {
        boolean result;

        if (trialFilterViewModel.getCancer() == null) {
            result = false;
        } else {

            // update search criteria in local noSql storage
            LocalPersistenceCoordinator coordinator = new LocalPersistenceCoordinator(getActivity());
            coordinator.updateSearchCriteria(baseTrialFilterViewModel.update(trialFilterViewModel));

            result = true;
        }

        return result;
    }
}
