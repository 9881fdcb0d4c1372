/*
 * Shows a single-choice list of event countries for an event filter and writes the tapped country
 * back into that filter. newInstance packs the filter into the arguments, onCreate unpacks it, and
 * onActivityCreated builds the adapter around the currently selected country, wires up the list
 * and starts loader 0. CountryOptionsLoader fetches the countries, and onLoadFinished hands its
 * result, whether items or an error, to the adapter. Picking an option sets the country on the
 * filter and goes back at once, so there is no confirm step.
 */
package com.obrivik.java.android.ctis.eventfilter.country;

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
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsSingleSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.EventCountryViewModel;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

public class CountryOptionsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * Key under which newInstance stores the filter and onCreate reads it back, so both must use
     * the same string.
     */
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";

    private EventFilterViewModel mEventFilterViewModel;

    private OptionsSingleSelectionAdapter mOptionsSingleSelectionAdapter;

    /**
     * Use this rather than the constructor: without the arguments it sets, mEventFilterViewModel
     * stays null and onActivityCreated fails on getCountry.
     */
    public static CountryOptionsFragment newInstance(EventFilterViewModel eventFilterViewModel) {
        CountryOptionsFragment fragment = new CountryOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public CountryOptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was built with the bare constructor, which
        // leaves the filter unset.
        if (getArguments() != null) {
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options_single_selection,
                container,
                false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so getView below returns the inflated layout that holds
        // header_text and recycler_view.
        EventCountryViewModel selectedCountry = mEventFilterViewModel.getCountry();

        mOptionsSingleSelectionAdapter = new OptionsSingleSelectionAdapter(selectedCountry,
                new OptionsSingleSelectionAdapter.OptionsSingleSelectionAdapterListener() {
                    @Override
                    public void onOptionSelected(IOption option) {
                        // The cast holds while the adapter only offers items from
                        // CountryOptionsLoader, which builds every item as an
                        // EventCountryViewModel.
                        mEventFilterViewModel.setCountry((EventCountryViewModel) option);
                        getActivity().onBackPressed();
                    }
                });

        getActivity().setTitle("Events");

        TextView label = (TextView) getView().findViewById(R.id.header_text);
        label.setText("Select country");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mOptionsSingleSelectionAdapter);

        // With id 0, an existing loader is reused, for example after rotation, and its cached
        // result is delivered again instead of being fetched anew.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {

        return new CountryOptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // CountryOptionsLoader never delivers null here; a failed request arrives as a result with
        // its error message set.
        mOptionsSingleSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }

}
