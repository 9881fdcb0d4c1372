/*
 * Shows a single-selection list of states for the event filter and writes the chosen state back
 * into that filter. The filter arrives as a parcelable argument set by newInstance and is read in
 * onCreate, before onActivityCreated needs it. onActivityCreated builds the adapter from the
 * filter's current state and wires up the list. It then starts loader 0 with the filter.
 * StateOptionsLoader fetches the options, and onLoadFinished hands the result to the adapter.
 * Picking an option changes the fragment's filter object and closes the screen through the back
 * action.
 */
package com.obrivik.java.android.ctis.eventfilter.state;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.StateViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsSingleSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

public class StateOptionsFragment extends Fragment
implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {
    /**
     * One key serves both the fragment arguments and the loader's creation bundle, so both carry
     * the same filter.
     */
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";

    public static StateOptionsFragment newInstance(EventFilterViewModel eventFilterViewModel) {
        StateOptionsFragment fragment = new StateOptionsFragment();

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);

        return fragment;
    }

    private EventFilterViewModel mEventFilterViewModel;
    private OptionsSingleSelectionAdapter mOptionsSingleSelectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was built through newInstance; otherwise the
        // filter field stays null.
        if (getArguments() != null)
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_single_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter receives the filter's current state. The selection handler changes the same
        // filter instance this fragment holds, so the chosen state lands on the object that was
        // passed in.
        mOptionsSingleSelectionAdapter = new OptionsSingleSelectionAdapter(mEventFilterViewModel.getState(),
                new OptionsSingleSelectionAdapter.OptionsSingleSelectionAdapterListener() {
                    @Override
                    public void onOptionSelected(IOption option) {
                        // The cast relies on the loader filling the result only with
                        // StateViewModel items, which StateOptionsLoader does.
                        mEventFilterViewModel.setState((StateViewModel)option);
                        // Going back right after the change returns to the previous screen once a
                        // state has been chosen.
                        getActivity().onBackPressed();
                    }
                });

        getActivity().setTitle("Events");
        ((TextView)getView().findViewById(R.id.header_text)).setText("Select state");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mOptionsSingleSelectionAdapter);

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_EVENT_FILTER, mEventFilterViewModel);
        // initLoader reuses an existing loader with id 0 if there is one, so the bundle only
        // matters the first time. Later calls get the loader's cached result instead of a new
        // request.
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // The filter comes back out of the bundle; the loader needs its country to choose which
        // states to fetch.
        EventFilterViewModel eventFilterViewModel = args.getParcelable(BUNDLE_KEY_EVENT_FILTER);
        return new StateOptionsLoader(getActivity(), eventFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The result holds either the state items or an error message, and the adapter decides how
        // to show it.
        mOptionsSingleSelectionAdapter.setResultViewModel(data);
    }

    /**
     * The fragment holds no loader data of its own beyond what it passed to the adapter, so a
     * reset needs no cleanup here.
     */
    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
