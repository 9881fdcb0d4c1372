/*
 * Shows the trial phases available for the current filter as a multi-select list and writes the
 * chosen phases back into the filter's view model. The flow matches the molecular target screen
 * but has no search box. Loader 0 is started once with only the filter, a PhaseOptionsLoader
 * fetches the phases, and onLoadFinished hands them to the adapter. Selections live in the adapter
 * and are kept in the saved state across recreation. They are copied to the filter only when the
 * confirm button is pressed.
 */
package com.obrivik.java.android.ctis.trialfilter.phase;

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

public class PhaseOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel>{

    /**
     * These keys are shared by the arguments, the loader bundle and the saved state.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";

    /**
     * This is the filter being edited: it is read from the arguments, sent to the loader, and
     * updated only on confirm.
     */
    private TrialFilterViewModel mTrialFilterViewModel;

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PhaseOptionsFragment.
     */
    public static PhaseOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        PhaseOptionsFragment fragment = new PhaseOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public PhaseOptionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The filter is only set when arguments were supplied, as newInstance does.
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

        ArrayList<? extends IOption> selectedPhases = mTrialFilterViewModel.getPhases();
        // Saved selections take precedence over the filter's phases, so choices not yet confirmed
        // survive recreation.
        if (savedInstanceState != null) {
            selectedPhases = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        // Only the adapter holds the selection; the phase loader is not given it, so the loaded
        // list is not reordered around the selected phases.
        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedPhases);

        getActivity().setTitle("Search");
        TextView headerTextView = (TextView)getView().findViewById(R.id.header_text);
        headerTextView.setText("Select phase");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button)getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's selection replaces the filter's phases wholesale before the screen
                // is left.
                mTrialFilterViewModel.setPhases((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        // The phases are loaded once per screen. If loader 0 already exists after a configuration
        // change, initLoader reuses it and ignores this bundle.
        getLoaderManager().initLoader(0, bundle, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selections are saved; the phase list is rebuilt through the loader.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // The id is not checked because this fragment only uses loader 0.
        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        return new PhaseOptionsLoader(getActivity(), trialFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // Successful lists and error results both reach the adapter through this call.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
