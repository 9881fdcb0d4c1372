/*
 * Lets the user search for drugs and select several of them, then writes the chosen drugs back
 * into the trial filter. newInstance puts the filter in the fragment arguments, and onCreate reads
 * it back. onActivityCreated builds the adapter from the initial selection, wires up the search
 * box, list and confirm button, and starts loader 0 with an empty query. Each text change clears
 * the shown results and restarts loader 0 with the new query and the current selection, and
 * onLoadFinished hands the loader's result to the adapter. The selection survives a configuration
 * change through onSaveInstanceState.
 */
package com.obrivik.java.android.ctis.trialfilter.drug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsMultiSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

import java.util.ArrayList;

public class DrugOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {
    /**
     * These keys are shared by the fragment arguments, the saved state and the loader argument
     * bundles.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_QUERY = "query";

    /**
     * The filter being edited; the confirm button writes the chosen drugs into this same instance.
     */
    private TrialFilterViewModel mTrialFilterViewModel;
    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;

    public static DrugOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        DrugOptionsFragment fragment = new DrugOptionsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_search_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<? extends IOption> selectedDrugs = mTrialFilterViewModel.getDrugs();

        // Saved state takes priority over the filter's drugs, so selections made before a
        // configuration change but not yet confirmed are kept.
        if (savedInstanceState != null) {
            selectedDrugs = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedDrugs);

        getActivity().setTitle("Search");

        TextView headerText = (TextView) getView().findViewById(R.id.header_text);
        headerText.setText("Select drug");

        EditText editText = (EditText) getView().findViewById(R.id.search_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the results first empties the list while the new query loads.
                mOptionsMultiSelectionAdapter.setResultViewModel(null);

                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
                bundle.putString(BUNDLE_KEY_QUERY, editable.toString());
                // The current selection goes to the loader, which lists the selected drugs first
                // even when they do not match the new query.
                bundle.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());

                LoaderManager loaderManager = getLoaderManager();
                // Loader id 0 is the only loader used. It is created if absent and otherwise
                // restarted, which replaces it with a new loader for the new query. A loader of
                // any other type is left as it is.
                Loader<OptionsResultViewModel> loader = loaderManager.getLoader(0);
                if (loader == null) {
                    loaderManager.initLoader(0, bundle, DrugOptionsFragment.this);
                } else if (loader instanceof DrugOptionsLoader) {
                    loaderManager.restartLoader(0, bundle, DrugOptionsFragment.this);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw cast lets the adapter's option list be stored as the filter's drug list.
                // The fragment then leaves through the activity's back handling.
                mTrialFilterViewModel.setDrugs((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // This is the initial load with an empty query. If loader 0 already exists, for example
        // after a configuration change, initLoader reuses it and ignores this bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        bundle.putString(BUNDLE_KEY_QUERY, "");
        bundle.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the selection is saved; the query and results are rebuilt by the loader.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        String query = args.getString(BUNDLE_KEY_QUERY);
        // The selection list is read as DrugsViewModel items because that is the type the loader
        // puts first in its results.
        ArrayList<DrugsViewModel> selectedDrugs = args.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);

        return new DrugOptionsLoader(getActivity(), trialFilterViewModel, query, selectedDrugs);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // Both successful and error results are passed straight to the adapter.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
