/*
 * Lets the user pick one city for the event filter from a list loaded from the server. The filter
 * comes in through the fragment arguments. Once the activity exists, the fragment builds a
 * single-selection adapter with the current city preselected. It then starts a loader with the
 * same filter and passes the loader's result to the adapter. Choosing a city stores it in the
 * filter and leaves the screen through the activity's back handling.
 */
package com.obrivik.java.android.ctis.eventfilter.city;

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
import com.obrivik.java.android.ctis.common.models.CityViewModel;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

public class CityOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel>  {

    // Configuration
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";

    // Properties
    private EventFilterViewModel mEventFilterViewModel;

    private OptionsSingleSelectionAdapter mOptionsSingleSelectionAdapter;

    // Lifecycle

    public static CityOptionsFragment newInstance(EventFilterViewModel eventFilterViewModel) {
        // The filter goes into the arguments rather than a field so it survives when the framework
        // recreates the fragment.
        CityOptionsFragment fragment = new CityOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework uses this constructor when it recreates the fragment, and state is then
     * restored from the arguments.
     */
    public CityOptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the filter stays null and onActivityCreated dereferences it, so
            // the fragment must be created through newInstance.
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_single_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built here because onCreate has already read the filter and the view now
        // exists; the filter's current city is passed as the initial selection.
        mOptionsSingleSelectionAdapter = new OptionsSingleSelectionAdapter(mEventFilterViewModel.getCity(),
                new OptionsSingleSelectionAdapter.OptionsSingleSelectionAdapterListener() {
                    @Override
                    public void onOptionSelected(IOption option) {
                        // The option is cast to CityViewModel because this adapter only receives
                        // city options from the loader.
                        mEventFilterViewModel.setCity((CityViewModel)option);
                        getActivity().onBackPressed();
                    }
                });

        // Toolbar
        getActivity().setTitle("Events");

        // Header
        ((TextView)getView().findViewById(R.id.header_text)).setText("Select city");

        // RecyclerView
        RecyclerView recyclerView = (RecyclerView)getView().findViewById(R.id.recycler_view);
        // Changes to the adapter's content do not resize the list, which lets RecyclerView skip
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mOptionsSingleSelectionAdapter);

        // Initialize loader
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_EVENT_FILTER, mEventFilterViewModel);
        // Loader id 0 is used, so initLoader reuses an existing loader after recreation; the
        // bundle is read only when the loader is first created.
        getLoaderManager().initLoader(0, bundle, this);
    }

    // Resources

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // Instantiate loader convenience class
        EventFilterViewModel eventFilterViewModel = args.getParcelable(BUNDLE_KEY_EVENT_FILTER);
        // The loader takes its filter from the bundle, not from the fragment field.
        return new CityOptionsLoader(getActivity(), eventFilterViewModel);
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The result, either a list of cities or an error message, is handed to the adapter as is.
        mOptionsSingleSelectionAdapter.setResultViewModel(data);
    }

    /**
     * There is nothing to release, so the adapter keeps showing the last result.
     */
    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) { }
}
