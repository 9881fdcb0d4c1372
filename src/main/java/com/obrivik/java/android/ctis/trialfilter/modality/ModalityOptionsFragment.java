/*
 * Lets the user tick any number of modalities for a trial filter and confirm them. The filter
 * model comes from the arguments in onCreate. onActivityCreated seeds a multi-selection adapter
 * with the filter's modalities, or with the ticked list saved in onSaveInstanceState when the
 * fragment is restored, and then starts loader 0 to fetch the modalities available for the current
 * filter. onLoadFinished hands the loaded options to the adapter. The confirm button copies the
 * adapter's selection back into the filter model before going back, so ticks made without
 * confirming never reach the filter.
 */
package com.obrivik.java.android.ctis.trialfilter.modality;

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

public class ModalityOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * This key holds the in-progress selection, which is kept across recreation without being
     * written to the filter before confirm.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;
    private TrialFilterViewModel mTrialFilterViewModel;

    public ModalityOptionsFragment() {
    }

    /** Use this factory method to create a new instance of this fragment
     * @return A new instance of fragment ModalityOptionsFragment.
     */
    public static ModalityOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        ModalityOptionsFragment fragment = new ModalityOptionsFragment();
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_options_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        ArrayList<? extends IOption> selectedModalities = mTrialFilterViewModel.getModalities();
        // A restored selection replaces the filter's modalities, so ticks made before a rotation
        // survive instead of being reset to the filter's stored list.
        if(savedInstanceState != null) {
            selectedModalities = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        // Initialize the Adapter with the saved selection
        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedModalities);

        getActivity().setTitle("Search");

        TextView headerTextView = (TextView) getView().findViewById(R.id.header_text);
        headerTextView.setText("Select modality");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw cast lets the adapter's selection list be passed to setModalities
                // without its generic type having to match.
                mTrialFilterViewModel.setModalities((ArrayList)
                        mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // Get the modalities
        Bundle bundle = new Bundle();
        // The whole filter goes to the loader, which converts it into search criteria for the
        // modalities request.
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        // If loader 0 already exists, initLoader reconnects to it and ignores this bundle.
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the selection
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS,
                mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {

        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);

        // The filter is read from the loader bundle, so the request uses the filter as it was when
        // the load began.
        return new ModalityOptionsLoader(getActivity(), trialFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // Error results arrive here as well, carried inside the result model.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {
    }
}
