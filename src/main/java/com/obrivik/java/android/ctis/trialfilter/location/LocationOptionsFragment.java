/*
 * Lets the user pick one location for a trial filter by typing a search and choosing from geocode
 * results. The filter model comes from the fragment arguments in onCreate. onActivityCreated then
 * builds a single-selection adapter around the filter's current geocode, wires up the search box
 * and list, and starts loader 0 with the filter and the current text. Each edit of three or more
 * characters clears the list and re-runs loader 0 with the new query. onCreateLoader turns that
 * bundle into a LocationOptionsLoader, and onLoadFinished hands its results to the adapter.
 * Picking an option writes it into the filter model and goes back.
 */
package com.obrivik.java.android.ctis.trialfilter.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.java.android.app.models.GeocodeViewModel;
import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsSingleSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

public class LocationOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * These keys are shared by newInstance, both loader bundles and onCreateLoader, so renaming
     * one side alone makes onCreateLoader read null.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    private static final String BUNDLE_KEY_QUERY = "query";
    private OptionsSingleSelectionAdapter mOptionsSingleSelectionAdapter;
    private EditText mEditText;
    /**
     * This is read from the arguments in onCreate, so it stays null when the fragment has no
     * arguments, and every later use would then throw.
     */
    private TrialFilterViewModel mTrialFilterViewModel;

    public LocationOptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment
     *
     * @return A new instance of fragment LocationOptionsFragment.
     */

    public static LocationOptionsFragment newInstance(TrialFilterViewModel trialFilterViewModel) {
        LocationOptionsFragment fragment = new LocationOptionsFragment();
        Bundle args = new Bundle();
        // The filter is parcelled into the arguments so onCreate can read it back when the system
        // recreates the fragment.
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_options_search_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        OptionsSingleSelectionAdapter.OptionsSingleSelectionAdapterListener optionsSingleSelectionAdapterListener = new OptionsSingleSelectionAdapter.OptionsSingleSelectionAdapterListener() {

            @Override
            public void onOptionSelected(IOption option) {
                // The cast relies on the adapter holding only geocode options delivered by
                // LocationOptionsLoader. The choice is written into this fragment's filter model
                // before back navigation closes the screen.
                mTrialFilterViewModel.setGeocode((GeocodeViewModel) option);

                getActivity().onBackPressed();
            }
        };
        // The adapter is built before any results exist and is seeded with the filter's current
        // geocode.
        mOptionsSingleSelectionAdapter = new OptionsSingleSelectionAdapter(mTrialFilterViewModel.getGeocode(), optionsSingleSelectionAdapterListener);

        getActivity().setTitle("Search");

        TextView headerTextView = (TextView) getView().findViewById(R.id.header_text);
        headerTextView.setText("Select location");

        mEditText = (EditText) getView().findViewById(R.id.search_text);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text of two characters or fewer starts nothing, and the list keeps its last
                // results. For example, typing "ab" sends no request, while "abc" starts a load.
                if (s.length() > 2) {
                    // Passing null drops the previous results before the new query is loaded.
                    mOptionsSingleSelectionAdapter.setResultViewModel(null);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
                    // The query is read from the box rather than from s, but both hold the same
                    // text at this point.
                    bundle.putString(BUNDLE_KEY_QUERY, mEditText.getText().toString());

                    LoaderManager loaderManager = getLoaderManager();
                    Loader<OptionsResultViewModel> optionsResultViewModelLoader = loaderManager.getLoader(0);

                    // Calling initLoader on an existing id keeps the old loader, which is fixed to
                    // its old query. Once loader 0 exists, restartLoader is needed to build a new
                    // loader from this bundle.
                    if (optionsResultViewModelLoader == null) {
                        // Initialize
                        loaderManager.initLoader(0, bundle, LocationOptionsFragment.this);
                    } else {
                        // Restart
                        loaderManager.restartLoader(0, bundle, LocationOptionsFragment.this);
                    }
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mOptionsSingleSelectionAdapter);

        // The first load uses whatever text the box holds, usually empty, which
        // LocationOptionsLoader answers with an empty result and no request. If loader 0 already
        // exists, initLoader reconnects to it instead.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        bundle.putString(BUNDLE_KEY_QUERY, mEditText.getText().toString());
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {

        // The filter is taken from the bundle, not from the field, so each loader sees the filter
        // as it was when that load was started.
        TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        String query = args.getString(BUNDLE_KEY_QUERY);

        // Only the query and the filter's geocode reach the loader.
        return new LocationOptionsLoader(getActivity(), query, trialFilterViewModel.getGeocode());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // This runs for both successful and failed loads, because an error is carried inside the
        // result model.
        mOptionsSingleSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
