/*
 * Shows a multi-select list of trial status options for the trial filter and writes the chosen
 * ones back into the filter view model. The filter view model arrives through the fragment
 * arguments and seeds the adapter with its current statuses. It is also handed to a status loader,
 * whose result goes to the adapter when loading finishes. Selections survive recreation through
 * the saved instance state, and the confirm button stores them on the view model before leaving
 * the screen.
 */
package com.obrivik.java.android.ctis.trialfilter.status;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsMultiSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

import java.util.ArrayList;

public class StatusOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;
    private TrialFilterViewModel mTrialFilterViewModel;

    /**
     * Use this factory rather than the constructor: onCreate reads the view model only from the
     * arguments set here, and onActivityCreated dereferences it without a null check.
     */
    public static StatusOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        StatusOptionsFragment fragment = new StatusOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a recreated fragment the adapter is seeded from the saved selected options instead of
        // the view model's statuses, so choices made before rotation are kept.
        ArrayList<? extends IOption> options = mTrialFilterViewModel.getStatuses();
        if (savedInstanceState != null) {
            options = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }
        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(options);

        getActivity().setTitle("Search");
        ((TextView)getView().findViewById(R.id.header_text)).setText("Select status");

        RecyclerView recyclerView = (RecyclerView)getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button)getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the adapter's current selection on this fragment's view model, then pops
                // back out of the screen.
                mTrialFilterViewModel.setStatuses((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // Loader id 0 is reused across configuration changes, so these args only matter when
        // onCreateLoader builds a new loader. Otherwise the existing loader keeps its own view
        // model and redelivers its last result.
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        getLoaderManager().initLoader(0, args, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore branch in onActivityCreated, which reads the same key.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // Reads the filter back from the args bundle built in onActivityCreated, not from the
        // field.
        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        return new StatusOptionsLoader(getActivity(), trialFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The adapter receives the loader's result, which carries either status items or an error
        // message.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {
    }
}
