/*
 * Shows the events matching a filter. The filter is taken from the fragment arguments in onCreate.
 * In onActivityCreated the fragment builds an EventsResultAdapter, attaches it to the list and
 * starts loader 0 with the filter. EventsResultLoader calls the service and returns an
 * EventsResultViewModel, which onLoadFinished passes to the adapter. The adapter's listener
 * reports retries, which start or restart the loader, and detail selections, which open
 * EventDetailsFragment through MainActivity.
 */
package com.obrivik.java.android.ctis.eventsresult;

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
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.eventdetails.EventDetailsFragment;

public class EventsResultFragment extends Fragment
implements LoaderManager.LoaderCallbacks<EventsResultViewModel>
{
    /**
     * The same key is used for the fragment arguments and the loader bundles.
     */
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";

    public static EventsResultFragment newInstance(EventFilterViewModel eventFilterViewModel) {
        EventsResultFragment fragment = new EventsResultFragment();

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);

        return fragment;
    }

    private EventFilterViewModel mEventFilterViewModel;

    private EventsResultAdapter mEventsResultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter is set only when the fragment was made through newInstance.
        if (getArguments() != null) {
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Events");

        mEventsResultAdapter = new EventsResultAdapter(getActivity(), new EventsResultAdapter.EventsResultAdapterListener() {
            @Override
            public void onRetry() {
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_KEY_EVENT_FILTER, mEventFilterViewModel);

                LoaderManager loaderManager = getLoaderManager();
                Loader loader = loaderManager.getLoader(0);

                // With no loader yet, initLoader creates one. With an existing loader,
                // restartLoader runs only after that loader has finished. A restart replaces the
                // loader, and with it the cached error, so it sends a new request. While a request
                // is still pending, the retry does nothing extra, and that pending result will
                // arrive.
                if (loader == null) {
                    loaderManager.initLoader(0, bundle, EventsResultFragment.this);
                }
                else {
                    // The cast holds because id 0 is only ever created by onCreateLoader, which
                    // returns an EventsResultLoader.
                    EventsResultLoader eventsResultLoader = (EventsResultLoader) loader;
                    if (!eventsResultLoader.isLoading())
                        loaderManager.restartLoader(0, bundle, EventsResultFragment.this);
                }
            }

            @Override
            public void onEventSelected(EventViewModel eventViewModel) {
                ((MainActivity)getActivity()).putFragment(EventDetailsFragment.newInstance(eventViewModel));
            }
        });

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mEventsResultAdapter);

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_EVENT_FILTER, mEventFilterViewModel);
        // On a recreated fragment, initLoader reattaches to the existing loader, which hands back
        // its cached result instead of fetching again.
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public Loader<EventsResultViewModel> onCreateLoader(int id, Bundle args) {
        EventsResultLoader eventsResultLoader = null;

        // A loader can be built only from a bundle carrying the filter; with no bundle the method
        // returns null.
        if (args != null) {
            EventFilterViewModel eventFilterViewModel = args.getParcelable(BUNDLE_KEY_EVENT_FILTER);
            eventsResultLoader = new EventsResultLoader(getActivity(), eventFilterViewModel);
        }

        return eventsResultLoader;
    }

    @Override
    public void onLoadFinished(Loader<EventsResultViewModel> loader, EventsResultViewModel data) {
        // Passing the result makes the adapter swap the loading row for events, the empty message
        // or the error row.
        mEventsResultAdapter.setEventsResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<EventsResultViewModel> loader) {

    }
}
