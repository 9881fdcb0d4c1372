/*
 * Shows the trial search screen: a RecyclerView driven by FindTrialsAdapter that displays the
 * filter passed to newInstance, plus a loader that fetches disease options for that filter. The
 * adapter calls back into this fragment for each filter row. Most callbacks pass the shared
 * TrialFilterViewModel to a new options fragment through MainActivity.putFragment, and most refuse
 * with an alert while no cancer is chosen. The disease list and the expanded flag survive
 * recreation through the saved-state bundle. A local broadcast receiver pushes location-state
 * changes into the adapter between onCreate and onDestroy. The adapter is built before initLoader
 * is called, so onLoadFinished can use it.
 */
package com.obrivik.java.android.ctis.findtrials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;
import com.obrivik.java.android.ctis.common.models.CurrentGeocodeResultViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.android.ctis.trialfilter.diagnosis.DiagnosisFilterOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.diagnosis.DiagnosisFilterOptionsLoader;
import com.obrivik.java.android.ctis.trialfilter.drug.DrugOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.location.LocationOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.modality.ModalityOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.moleculartarget.MolecularTargetOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.phase.PhaseOptionsFragment;
import com.obrivik.java.android.ctis.trialfilter.status.StatusOptionsFragment;
import com.obrivik.java.android.ctis.trialsresult.TrialsResultFragment;

import java.util.ArrayList;

public class FindTrialsFragment extends Fragment implements FindTrialsAdapter.FindTrialsAdapterListener, LoaderManager.LoaderCallbacks<OptionsResultViewModel> {


    /**
     * Key used both in the fragment arguments and in the bundle handed to the loader.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    /**
     * Key for the cached disease options in the saved state.
     */
    private static final String BUNDLE_KEY_DISEASES = "diseases";
    /**
     * Key for the expanded flag, which is saved as the int 1 or 0 rather than as a boolean.
     */
    private static final String BUNDLE_KEY_EXPANDED = "expanded";

    /**
     * Filter read from the arguments in onCreate. It is passed to the loader and to each pushed
     * fragment, and the gated callbacks check its cancer.
     */
    private TrialFilterViewModel mTrialFilterViewModel;

    /**
     * Disease options from the loader or from saved state. The field stays null until one of them
     * supplies a list, and it is forwarded to DiagnosisFilterOptionsFragment.
     */
    private ArrayList<IOption> mCancerViewModels;

    /**
     * Mirrors the adapter's expanded state through onExpand and onCollapse, so a rebuilt adapter
     * starts in the same state.
     */
    private boolean mOptionsExpanded;

    private FindTrialsAdapter mFindTrialsAdapter;
    /**
     * The null check covers broadcasts that arrive after onCreate registers the receiver but
     * before onActivityCreated builds the adapter.
     */
    private BroadcastReceiver mCurrentGeocodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mFindTrialsAdapter != null)
                mFindTrialsAdapter.setLocationState(
                        (CurrentGeocodeResultViewModel.LocationState)
                                intent.getSerializableExtra(
                                        CurrentGeocodeResultViewModel.BROADCAST_EXTRA_LOCATION_STATE));
        }
    };

    /**
     * Storing the filter as a Parcelable argument lets onCreate read it again when the system
     * recreates the fragment.
     */
    public static FindTrialsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        FindTrialsFragment fragment = new FindTrialsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public FindTrialsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        }

        // Registered here and removed in onDestroy, so updates are received for the fragment's
        // whole lifetime, not only while its view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCurrentGeocodeReceiver,
                new IntentFilter(CurrentGeocodeResultViewModel.BROADCAST_INTENT_LOCATION_STATE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find_trials, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Search");

        // On recreation, the expansion flag and disease list are restored. Otherwise both fields
        // keep the values they already hold, or their defaults of false and null.
        if (savedInstanceState != null) {
            mOptionsExpanded = savedInstanceState.getInt(BUNDLE_KEY_EXPANDED) == 1;
            mCancerViewModels = savedInstanceState.getParcelableArrayList(
                    BUNDLE_KEY_DISEASES);
        }

        mFindTrialsAdapter = new FindTrialsAdapter(getActivity(),
                mTrialFilterViewModel, this, mOptionsExpanded);

        // Only a non-empty list marks the disease row ready. For example, a restored list of 0
        // items leaves it not ready until the loader delivers.
        mFindTrialsAdapter.setDiseaseListReady(mCancerViewModels != null &&
                mCancerViewModels.size() > 0);

        // Seeds the adapter with the activity's current location state. Later changes arrive
        // through mCurrentGeocodeReceiver.
        mFindTrialsAdapter.setLocationState(((MainActivity) getActivity()).getLocationState());

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mFindTrialsAdapter);

        // The filter travels to onCreateLoader in this bundle. initLoader with id 0 reuses an
        // existing loader for that id, so a recreated view reconnects to it instead of starting a
        // new one.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        getLoaderManager().initLoader(
                0,
                bundle, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_EXPANDED, mOptionsExpanded ? 1 : 0);
        outState.putParcelableArrayList(BUNDLE_KEY_DISEASES,
                mCancerViewModels);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCurrentGeocodeReceiver);
        super.onDestroy();
    }

    /**
     * Passes the cached disease list as it stands, which is null if nothing has loaded yet.
     */
    @Override
    public void onCancerTypeSelected() {
        ((MainActivity) getActivity()).
                putFragment(DiagnosisFilterOptionsFragment.newInstance(
                        mTrialFilterViewModel, mCancerViewModels));
    }

    @Override
    public void onLocationSelected() {
        ((MainActivity) getActivity()).
                putFragment(LocationOptionsFragment.newInstance(mTrialFilterViewModel));
    }

    /**
     * Delegates to MainActivity. This fragment sees later location-state changes only through
     * mCurrentGeocodeReceiver.
     */
    @Override
    public void onLocationRequested() {
        ((MainActivity) getActivity()).defineCurrentLocation();
    }

    @Override
    public void onDrugsSelected() {
        // Drugs, molecular targets, modalities, phases, statuses and search all require a chosen
        // cancer. Without one, an alert is shown and nothing is pushed.
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }

        ((MainActivity) getActivity()).
                putFragment(DrugOptionsFragment.newInstance(mTrialFilterViewModel));
    }

    @Override
    public void onMolecularTargetSelected() {
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }

        ((MainActivity) getActivity()).
                putFragment(MolecularTargetOptionsFragment.newInstance(mTrialFilterViewModel));
    }

    @Override
    public void onModalitiesSelected() {
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }
        ((MainActivity) getActivity()).
                putFragment(ModalityOptionsFragment.newInstance(mTrialFilterViewModel));

    }

    @Override
    public void onPhasesSelected() {
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }
        ((MainActivity) getActivity()).
                putFragment(PhaseOptionsFragment.newInstance(mTrialFilterViewModel));
    }

    @Override
    public void onStatusesSelected() {
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }
        ((MainActivity) getActivity()).
                putFragment(StatusOptionsFragment.newInstance(mTrialFilterViewModel));
    }

    @Override
    public void onSearch() {
        // Search follows the same cancer rule before opening TrialsResultFragment with the filter.
        if (mTrialFilterViewModel.getCancer() == null) {
            AlertDialogBuilder.from(getActivity()).
                    show(1);
            return;
        }
        ((MainActivity) getActivity()).
                putFragment(TrialsResultFragment.newInstance(mTrialFilterViewModel));
    }

    /**
     * onExpand and onCollapse only record the adapter's state so that onSaveInstanceState can
     * persist it.
     */
    @Override
    public void onExpand() {
        mOptionsExpanded = true;
    }

    @Override
    public void onCollapse() {
        mOptionsExpanded = false;
    }


    /**
     * The filter is read back from the initLoader bundle. The id i is not checked because only
     * loader 0 is started.
     */
    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int i, Bundle bundle) {

        TrialFilterViewModel trialFilterViewModel =
                (TrialFilterViewModel) bundle.getParcelable(BUNDLE_KEY_TRIAL_FILTER);

        return new DiagnosisFilterOptionsLoader(getActivity(), trialFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader,
                               OptionsResultViewModel optionsResultViewModel) {
        // A null result clears the cached list.
        mCancerViewModels = optionsResultViewModel != null ? optionsResultViewModel.getItems() : null;

        // Only a non-empty list sets readiness to true. Null or empty results leave the adapter's
        // earlier readiness unchanged.
        if (optionsResultViewModel != null && optionsResultViewModel.getItems() != null &&
                optionsResultViewModel.getItems().size() > 0)
            mFindTrialsAdapter.setDiseaseListReady(true);
    }

    /**
     * Nothing is released here, so mCancerViewModels keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
