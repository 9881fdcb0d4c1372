/*
 * Hosts the advanced filter screen, holding an original and an editable copy of
 * TrialFilterViewModel that newInstance packs into the arguments and onCreate reads back.
 * onActivityCreated builds an AdvancedFilterAdapter over both models and registers this fragment
 * as its listener. Category taps open the matching options fragment through MainActivity, always
 * with the copy. The apply tap passes the copy to the host activity, which onAttach requires to
 * implement AdvancedFilterFragmentListener.
 */
package com.obrivik.java.android.ctis.advancedfilter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.trialfilter.drug.DrugOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.modality.ModalityOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.moleculartarget.MolecularTargetOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.phase.PhaseOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.status.StatusOptionsFragment;

public class AdvancedFilterFragment extends Fragment implements AdvancedFilterAdapter.AdvancedFilterAdapterListener {
    /**
     * Argument keys under which newInstance stores the two models and onCreate reads them back.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER_ORIGINAL = "trialFilterOriginal";
    private static final String BUNDLE_KEY_TRIAL_FILTER_COPY = "trialFilterCopy";

    private TrialFilterViewModel mTrialFilterViewModelOriginal;
    private TrialFilterViewModel mTrialFilterViewModelCopy;
    private AdvancedFilterFragmentListener mListener;

    public AdvancedFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Both models travel as Parcelables in the argument Bundle, so they are available again in
     * onCreate after the fragment is recreated.
     */
    public static AdvancedFilterFragment newInstance(TrialFilterViewModel trialFilterViewModel, TrialFilterViewModel trialFilterViewModelCopy) {
        AdvancedFilterFragment fragment = new AdvancedFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER_ORIGINAL, trialFilterViewModel);
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY, trialFilterViewModelCopy);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when no arguments were set.
        if (getArguments() != null) {
            mTrialFilterViewModelOriginal = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER_ORIGINAL);
            mTrialFilterViewModelCopy = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain R.id.recycler_view, which onActivityCreated looks up.
        return inflater.inflate(R.layout.fragment_find_trials, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Search");

        // The original locks rows and the copy carries edits; passing them in the other order
        // would lock and edit the wrong model.
        AdvancedFilterAdapter advancedFilterAdapter = new AdvancedFilterAdapter(getActivity(), mTrialFilterViewModelOriginal, mTrialFilterViewModelCopy, this);
        final RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // The list always has eight rows, so its size does not change with its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(advancedFilterAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback interface. Any other context fails at attach with a
        // RuntimeException naming it.
        if (context instanceof AdvancedFilterFragmentListener) {
            mListener = (AdvancedFilterFragmentListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement AdvancedFilterFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer refers to the activity; onApply reaches the
        // host only while attached.
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive the edited copy when the user applies the
     * filter.
     */
    public interface AdvancedFilterFragmentListener {
        void onApplyFilter(TrialFilterViewModel trialFilterViewModel);
    }

    /**
     * Callbacks by AdvancedFilterAdapter.AdvancedFilterAdapterListener
     */
    @Override
    public void onDrugsSelected() {
        // Each category callback assumes the host is a MainActivity and replaces the screen via
        // putFragment. Only the copy is handed on, so the original stays as it was passed in.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.putFragment(DrugOptionsFragment.newInstance(mTrialFilterViewModelCopy));
    }

    @Override
    public void onMolecularTargetSelected() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.putFragment(MolecularTargetOptionsFragment.newInstance(mTrialFilterViewModelCopy));
    }

    @Override
    public void onModalitiesSelected() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.putFragment(ModalityOptionsFragment.newInstance(mTrialFilterViewModelCopy));
    }

    @Override
    public void onPhasesSelected() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.putFragment(PhaseOptionsFragment.newInstance(mTrialFilterViewModelCopy));
    }

    @Override
    public void onStatusesSelected() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.putFragment(StatusOptionsFragment.newInstance(mTrialFilterViewModelCopy));
    }

    @Override
    public void onApply() {
        // Hands the copy, with its edits and any lists reset by the clear link, to the host.
        mListener.onApplyFilter(mTrialFilterViewModelCopy);
    }
}
