/*
 * Shows a single-choice list of cancer types for the trial filter. newInstance puts the filter
 * model and the options into the arguments bundle, and onCreate reads both back. onActivityCreated
 * gives them to DiagnosisFilterOptionsAdapter together with an inline listener. A tap writes the
 * chosen cancer into the filter model and then goes back one screen.
 */
package com.obrivik.java.android.ctis.trialfilter.diagnosis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;

import java.util.ArrayList;

/**
 * Lists the cancer types passed to newInstance as a single-choice list. Tapping one writes it
 * into the trial filter and returns to the previous screen.
 */
public class DiagnosisFilterOptionsFragment extends Fragment {

    /**
     * Both keys are shared by newInstance and onCreate and must match there.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_ITEMS = "items";

    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * Typed as IOption because that is the list the adapter takes; the listener hands back a
     * CancerViewModel.
     */
    private ArrayList<IOption> mCancerViewModels;

    public static DiagnosisFilterOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel, ArrayList<IOption> cancerViewModels) {
        DiagnosisFilterOptionsFragment fragment = new DiagnosisFilterOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        args.putParcelableArrayList(BUNDLE_KEY_ITEMS, cancerViewModels);
        fragment.setArguments(args);
        return fragment;
    }

    public DiagnosisFilterOptionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
            // When no arguments were set, both fields stay null and are passed to the adapter as
            // null.
            mCancerViewModels = getArguments().getParcelableArrayList(BUNDLE_KEY_ITEMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_single_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Search");

        TextView label = (TextView) getView().findViewById(R.id.header_text);
        // The shared single-selection layout has a generic header, so this screen sets its own
        // text.
        label.setText("Select cancer type");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DiagnosisFilterOptionsAdapter(getActivity(), mTrialFilterViewModel, mCancerViewModels,
                new DiagnosisFilterOptionsAdapter.DiagnosisSelectionAdapterListener() {
                    @Override
                    public void onItemSelected(CancerViewModel selectedItem) {
                        // The filter is updated before onBackPressed, so the change is already in
                        // the model when the previous screen is shown again.
                        mTrialFilterViewModel.setCancer(selectedItem);
                        getActivity().onBackPressed();
                    }
                }));
    }
}
