/*
 * Shows a multi-selection list of service-type options for a resource filter and saves the
 * confirmed choice back into the filter's services. The filter arrives through the arguments
 * bundle set by newInstance and is read in onCreate. onActivityCreated seeds an
 * OptionsMultiSelectionAdapter with the current or saved selection, binds it to the list, hooks up
 * confirm, and starts ServiceTypeOptionsLoader. The loader's result reaches the adapter via
 * onLoadFinished, so the adapter has to be created before initLoader is called.
 */
package com.obrivik.java.android.ctis.resourcefilter.servicetype;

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

public class ServiceTypeOptionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {

    /**
     * Holds the in-progress selection across recreation, distinct from the filter bundled under
     * the resource filter key.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";
    private static final String BUNDLE_KEY_RESOURCE_FILTER = "resourceFilter";

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;
    private ResourceFilterViewModel mResourceFilterViewModel;

    /**
     * Creates the fragment with the filter stored in its arguments, which survive recreation,
     * unlike fields set through a constructor.
     */
    public static ServiceTypeOptionsFragment newInstance(ResourceFilterViewModel resourceFilterViewModel) {
        ServiceTypeOptionsFragment fragment = new ServiceTypeOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, resourceFilterViewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ServiceTypeOptionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments are missing, the filter remains null and onActivityCreated fails
            // when it reads getServices.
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

        // Begins with the filter's confirmed services. A saved bundle takes precedence, so a user
        // who unticked one of three services and rotated sees two ticked, not the stored three.
        ArrayList<? extends IOption> selectedServices = mResourceFilterViewModel.getServices();
        if (savedInstanceState != null) {
            selectedServices = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(selectedServices);

        getActivity().setTitle("Resources");
        TextView headerTextView = (TextView) getView().findViewById(R.id.header_text);
        headerTextView.setText("Select service type");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw cast lets the adapter's selection list be handed to setServices.
                ArrayList services =
                        (ArrayList) mOptionsMultiSelectionAdapter.getSelectedOptions();
                mResourceFilterViewModel.setServices(services);
                // Writes to the filter only here. Backing out any other way leaves its services as
                // they were.
                getActivity().onBackPressed();
            }
        });

        // Loader id 0. A reattached loader already holding data delivers it again through
        // onStartLoading without a new request.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS, mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {
        return new ServiceTypeOptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        // The same call handles both a loaded list and an error result.
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) {

    }
}
