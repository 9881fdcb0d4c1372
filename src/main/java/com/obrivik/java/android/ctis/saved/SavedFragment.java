/*
 * Lists the saved trials, events and resources. onActivityCreated builds an empty SavedAdapter and
 * restarts loader 0. onCreateLoader supplies a SavedLoader, and onLoadFinished passes its result
 * to the adapter. A tap on a row comes back through one of the three selection callbacks, which
 * opens the matching details screen through the host cast to MainActivity.
 */
package com.obrivik.java.android.ctis.saved;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.eventdetails.EventDetailsFragment;
import com.obrivik.java.android.ctis.resourcedetails.ResourceDetailsFragment;
import com.obrivik.java.android.ctis.trialdetails.TrialDetailsFragment;

/**
 * The Saved tab: the saved trials, events and resources, read by SavedLoader under loader id 0.
 * The list is read anew each time the screen is shown, so what was unsaved meanwhile is gone.
 */
public class SavedFragment extends Fragment implements SavedAdapter.SavedAdapterListener,
        LoaderManager.LoaderCallbacks<SavedResultViewModel> {

    /**
     * Set in onActivityCreated before the loader is restarted, so it exists by the time
     * onLoadFinished delivers a result.
     */
    private SavedAdapter mSavedAdapter;

    public static SavedFragment newInstance() {
        return new SavedFragment();
    }

    public SavedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Saved");

        mSavedAdapter = new SavedAdapter(this);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mSavedAdapter);

        // Unlike initLoader, restartLoader drops any earlier result and reads again each time the
        // view is built, for example on returning from a details screen.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onTrialSelected(TrialViewModel trialViewModel) {
        ((MainActivity) getActivity()).putFragment(TrialDetailsFragment.newInstance(trialViewModel));
    }

    @Override
    public void onEventSelected(EventViewModel eventViewModel) {
        ((MainActivity) getActivity()).putFragment(EventDetailsFragment.newInstance(eventViewModel));
    }

    @Override
    public void onResourceSelected(ResourceViewModel resourceViewModel) {
        ((MainActivity) getActivity()).putFragment(ResourceDetailsFragment.newInstance(resourceViewModel));
    }

    /**
     * id and args are not read, since this fragment starts only loader 0 with null args.
     */
    @Override
    public Loader<SavedResultViewModel> onCreateLoader(int id, Bundle args) {
        return new SavedLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<SavedResultViewModel> loader, SavedResultViewModel data) {
        // Passes the loader's result straight to the adapter without checking it.
        mSavedAdapter.setSavedResultViewModel(data);
    }

    /**
     * Nothing is released here, so the adapter keeps the last result it was given.
     */
    @Override
    public void onLoaderReset(Loader<SavedResultViewModel> loader) {
    }
}
