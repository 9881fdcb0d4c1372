/*
 * Lets the user pick medical categories for a resource filter. The filter arrives as a parcelable
 * argument, and its current categories seed a multi-selection adapter, unless saved instance state
 * carries an in-progress selection instead. The available options come from a loader started after
 * the views are wired, and its result is handed to the adapter. Confirming writes the adapter's
 * selection into the filter model this fragment holds and then triggers the activity's back
 * handling.
 */
package com.obrivik.java.android.ctis.resourcefilter.medicalcategory;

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

public class MedicalCategoryOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * Argument key for the filter supplied by newInstance.
     */
    private static final String BUNDLE_KEY_RESOURCE_FILTER = "resourceFilter";
    /**
     * State key for the selection in progress, kept across recreation.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";

    private ResourceFilterViewModel mResourceFilterViewModel;
    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;

    /**
     * Passing the filter through arguments lets it be restored when the framework recreates the
     * fragment from its arguments.
     */
    public static MedicalCategoryOptionsFragment newInstance(ResourceFilterViewModel resourceFilterViewModel) {
        MedicalCategoryOptionsFragment fragment = new MedicalCategoryOptionsFragment();

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, resourceFilterViewModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is only read when arguments were set, as newInstance does.
        if (getArguments() != null) {
            mResourceFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_RESOURCE_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options_multi_selection, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes precedence over the filter's categories, so selections made before a
        // configuration change survive it.
        ArrayList<? extends IOption> selectedCategories = mResourceFilterViewModel.getCategories();
        if (savedInstanceState != null) {
            selectedCategories = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }
        // The adapter is created here and must exist before onSaveInstanceState or the loader
        // callbacks use it.
        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedCategories);

        getActivity().setTitle("Resources");
        ((TextView)getView().findViewById(R.id.header_text)).setText("Select medical category");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is stored only on confirm; leaving any other way leaves the
                // filter's categories unchanged.
                mResourceFilterViewModel.setCategories((ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // Loader id 0; initLoader reuses an existing loader with that id after recreation, so
        // options it already loaded are delivered again instead of requested anew.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current selection so that onActivityCreated can restore it.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    //region OptionsResultViewModel Loader Callback
    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        // Each new loader fetches the categories from the web service on first start.
        return new MedicalCategoryOptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The result holds either the loaded options or an error message, and is passed to the
        // adapter as is.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
    //endregion
}
