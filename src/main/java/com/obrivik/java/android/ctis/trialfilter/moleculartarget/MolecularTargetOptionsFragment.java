/*
 * Lets the user search for molecular targets and select several of them for a trial filter, then
 * writes the chosen targets back into the filter's view model. The filter arrives as a parcelable
 * argument, and its targets seed an OptionsMultiSelectionAdapter. Each change to the search text
 * reloads loader 0 with the filter, the typed query and the current selections, so that a
 * MolecularTargetOptionsLoader fetches the matching targets. Results reach the adapter through
 * onLoadFinished. Selections survive recreation through the saved state, and the confirm button
 * copies them into the filter before leaving the screen.
 */
package com.obrivik.java.android.ctis.trialfilter.moleculartarget;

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

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsMultiSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

import java.util.ArrayList;

public class MolecularTargetOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel>{

    /**
     * These keys are shared by the fragment arguments, the loader bundles and the saved state;
     * onCreateLoader reads back exactly what onActivityCreated and the text watcher write.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_QUERY = "query";
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";

    /**
     * This is the filter being edited: it is read from the arguments in onCreate, sent with every
     * loader bundle, and updated only when the user confirms.
     */
    private TrialFilterViewModel mTrialFilterViewModel;

    /**
     * Built in onActivityCreated, this adapter holds both the current selection and the loaded
     * options; it must exist before the text watcher or the first loader bundle read its
     * selections.
     */
    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MolecularTargetOptionsFragment.
     */
    public static MolecularTargetOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        MolecularTargetOptionsFragment fragment = new MolecularTargetOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public MolecularTargetOptionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is only set when arguments were supplied, as newInstance does.
        if (getArguments() != null) {
            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_options_search_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<? extends IOption> selectedTargets = mTrialFilterViewModel.getTargets();
        // Saved selections take precedence over the filter's targets, so choices made but not yet
        // confirmed survive recreation; the filter itself changes only on confirm.
        if (savedInstanceState != null) {
            selectedTargets = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }
        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedTargets);

        getActivity().setTitle("Search");
        TextView headerTextView = (TextView)getView().findViewById(R.id.header_text);
        headerTextView.setText("Select molecular target");

        EditText editText = (EditText) getView().findViewById(R.id.search_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This clears the shown results at once, so matches for the previous text are not
                // shown while the new fetch runs; the current selections are still passed so that
                // the loader can list them first.
                mOptionsMultiSelectionAdapter.setResultViewModel(null);
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
                bundle.putString(BUNDLE_KEY_QUERY, s.toString());
                bundle.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
                LoaderManager loaderManager = MolecularTargetOptionsFragment.this.getLoaderManager();
                // Typing "ab" runs this twice. Loader 0 normally already exists from the first
                // load at the end of onActivityCreated, so it is restarted with query "a" and then
                // with "ab". initLoader covers the case where no loader 0 is registered yet.
                Loader<OptionsResultViewModel> loader = loaderManager.getLoader(0);
                if (loader == null) {
                    loaderManager.initLoader(0, bundle, MolecularTargetOptionsFragment.this);
                } else if (loader instanceof MolecularTargetOptionsLoader) {
                    loaderManager.restartLoader(0, bundle, MolecularTargetOptionsFragment.this);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button)getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's selection replaces the filter's targets wholesale, and
                // onBackPressed then leaves this screen.
                mTrialFilterViewModel.setTargets((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // The first load uses an empty query. If loader 0 already exists, as after a configuration
        // change, initLoader keeps that loader and ignores this bundle instead of starting a new
        // one.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        bundle.putString(BUNDLE_KEY_QUERY, "");
        bundle.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
        getLoaderManager().initLoader(0, bundle, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selections are saved; the option list is rebuilt through the loader.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // This unpacks a bundle written by onActivityCreated or by the text watcher; the id is not
        // checked because this fragment only uses loader 0.
        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        String query = args.getString(BUNDLE_KEY_QUERY);
        ArrayList<MolecularViewModel> selectedTargets = args.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);

        return new MolecularTargetOptionsLoader(getActivity(), trialFilterViewModel, query, selectedTargets);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // Both successful lists and error results arrive here and are handed to the adapter
        // unchanged.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
