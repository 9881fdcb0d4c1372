/*
 * Shows a multi-selection list of pathway options for a resource filter and writes the ticked
 * options back into that filter. newInstance packs the filter into the arguments and onCreate
 * unpacks it. onActivityCreated builds the adapter from the filter's audiences, or from a saved
 * selection, then wires the list and confirm button. It then starts PathwayOptionsLoader, whose
 * result onLoadFinished hands to the adapter. The adapter must exist before the loader starts,
 * because onLoadFinished and onSaveInstanceState both read it.
 */
package com.obrivik.java.android.ctis.resourcefilter.pathway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.adapters.OptionsMultiSelectionAdapter;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;

import java.util.ArrayList;

public class PathwayOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * Key for the unconfirmed selection kept across recreation, separate from the filter's
     * confirmed audiences stored under the other key.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";
    private static final String BUNDLE_KEY_RESOURCE_FILTER = "resourceFilter";

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;
    private ResourceFilterViewModel mResourceFilterViewModel;

    /**
     * Use this factory rather than the constructor so the filter rides in the arguments bundle,
     * which the framework restores when it recreates the fragment.
     */
    public static PathwayOptionsFragment newInstance(ResourceFilterViewModel resourceFilterViewModel) {
        PathwayOptionsFragment fragment = new PathwayOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, resourceFilterViewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PathwayOptionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the filter stays null and onActivityCreated fails on its first
            // line, so the fragment depends on being built through newInstance.
            mResourceFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_RESOURCE_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_multi_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts from the filter's confirmed audiences. After recreation the saved bundle replaces
        // them, so if the user ticked two options and rotated before confirming, those two come
        // back instead of the stored list.
        ArrayList<? extends IOption> selectedAudiences = mResourceFilterViewModel.getAudiences();
        if (savedInstanceState != null) {
            selectedAudiences = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedAudiences);

        getActivity().setTitle("Resources");
        TextView headerTextView = (TextView) getView().findViewById(R.id.header_text);
        headerTextView.setText("Select pathway");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button writes to the filter, so leaving by any other route
                // keeps its audiences unchanged. The raw cast lets the adapter's selection list be
                // passed to setAudiences.
                mResourceFilterViewModel.setAudiences((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // Uses id 0 with no arguments. On recreation initLoader reattaches the existing loader,
        // whose onStartLoading redelivers its cached result instead of fetching again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        return new PathwayOptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The result carries either the option items or an error message, and the adapter receives
        // it as is in both cases.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
