/*
 * Hosts the event filter screen. newInstance stores a fresh EventFilterViewModel in the fragment
 * arguments, onCreate reads it back, and onActivityCreated hands it to a FindEventsAdapter. The
 * fragment acts as the adapter's listener, and each tap opens another fragment through
 * MainActivity.putFragment, passing the same filter model to the option screens and to the results
 * screen.
 */
package com.obrivik.java.android.ctis.findevents;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.eventfilter.city.CityOptionsFragment;
import com.obrivik.java.android.ctis.eventfilter.country.CountryOptionsFragment;
import com.obrivik.java.android.ctis.eventfilter.medicalcategory.MedicalCategoryOptionsFragment;
import com.obrivik.java.android.ctis.eventfilter.state.StateOptionsFragment;
import com.obrivik.java.android.ctis.eventsresult.EventsResultFragment;

public class FindEventsFragment extends Fragment implements FindEventsAdapter.FindEventsAdapterListener{
    private EventFilterViewModel mEventFilterViewModel;

    /**
     * Arguments key under which newInstance stores the filter model and onCreate reads it.
     */
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";

    private FindEventsAdapter mFindEventsAdapter;

    public FindEventsFragment() {
    }

    /**
     * Keeping the model in the arguments Bundle lets the system restore it when it recreates the
     * fragment through the empty constructor above.
     */
    public static FindEventsFragment newInstance() {
        FindEventsFragment fragment = new FindEventsFragment();
        Bundle args = new Bundle();
        EventFilterViewModel eventFilterViewModel = new EventFilterViewModel();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the model stays null, and the adapter's first getItemCount would throw
        // NullPointerException.
        if (getArguments() != null) {
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_events, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Events");

        // Built here because getView() is non-null only after onCreateView, and the adapter needs
        // the host Activity to build its date pickers.
        mFindEventsAdapter = new FindEventsAdapter(getActivity(), mEventFilterViewModel, this);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // Declares that the list's own bounds don't depend on adapter contents, so the
        // seven-to-nine row switch doesn't force the RecyclerView to be remeasured.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mFindEventsAdapter);
    }

    /**
     * Each navigation method casts the host to MainActivity, so this fragment must be attached to
     * one, and passes its model to the new screen's factory.
     */
    @Override
    public void onMedicalCategorySelected() {
        ((MainActivity)getActivity()).putFragment(MedicalCategoryOptionsFragment.newInstance(mEventFilterViewModel));
    }

    @Override
    public void onCountrySelected() {
        ((MainActivity)getActivity()).putFragment(CountryOptionsFragment.newInstance(mEventFilterViewModel));
    }

    @Override
    public void onStateSelected() {
        ((MainActivity)getActivity()).putFragment(StateOptionsFragment.newInstance(mEventFilterViewModel));
    }

    @Override
    public void onCitySelected() {
        ((MainActivity)getActivity()).putFragment(CityOptionsFragment.newInstance(mEventFilterViewModel));
    }

    /**
     * Opens results for the filter as the model holds it at the moment of the tap.
     */
    @Override
    public void onSearch() {
        ((MainActivity)getActivity()).putFragment(EventsResultFragment.newInstance(mEventFilterViewModel));
    }
}
