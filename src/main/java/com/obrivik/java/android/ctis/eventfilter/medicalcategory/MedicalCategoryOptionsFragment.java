/*
 * Shows a multi-choice list of medical categories for an event filter and writes the confirmed
 * selection back into it. The filter arrives through the newInstance arguments. onActivityCreated
 * seeds the adapter with the filter's current categories, or with the selection saved before a
 * recreation, wires up the list and the confirm button, and starts loader 0.
 * MedicalCategoryOptionsLoader supplies the available categories through onLoadFinished. Checked
 * items reach the filter only when confirm is pressed, while onSaveInstanceState keeps the
 * unconfirmed selection across recreation.
 */
package com.obrivik.java.android.ctis.eventfilter.medicalcategory;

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
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

import java.util.ArrayList;

public class MedicalCategoryOptionsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<OptionsResultViewModel> {
    private static final String BUNDLE_KEY_EVENT_FILTER = "eventFilter";
    /**
     * Holds the adapter's selection while it is still unconfirmed, so a rotation does not reset it
     * to the filter's stored categories.
     */
    private static final String BUNDLE_KEY_SELECTED_OPTIONS = "selectedOptions";

    private EventFilterViewModel mEventFilterViewModel;

    private OptionsMultiSelectionAdapter mOptionsMultiSelectionAdapter;

    /**
     * Required entry point: onActivityCreated dereferences mEventFilterViewModel, which only the
     * arguments set here provide.
     */
    public static MedicalCategoryOptionsFragment newInstance(
            EventFilterViewModel eventFilterViewModel) {
        MedicalCategoryOptionsFragment fragment = new MedicalCategoryOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_EVENT_FILTER, eventFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public MedicalCategoryOptionsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mEventFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_EVENT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options_multi_selection,
                container,
                false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<? extends IOption> elements = mEventFilterViewModel.getCategories();

        // A saved selection takes priority over the filter. For example, if the filter has A and
        // the user also checks B and then rotates, the adapter restarts with A and B, not just A.
        if (savedInstanceState != null) {
            elements = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS);
        }

        mOptionsMultiSelectionAdapter = new OptionsMultiSelectionAdapter(elements);

        getActivity().setTitle("Events");

        TextView label = (TextView) getView().findViewById(R.id.header_text);
        label.setText("Select medical category");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mOptionsMultiSelectionAdapter);

        Button confirmButton = (Button) getView().findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw ArrayList cast lets the adapter's option list pass as the filter's
                // category list type.
                mEventFilterViewModel.setCategories((ArrayList)
                        mOptionsMultiSelectionAdapter.getSelectedOptions());
                getActivity().onBackPressed();
            }
        });

        // Id 0 reuses a surviving loader, so after recreation the cached categories come back
        // without a new request.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads from the adapter, so this depends on onActivityCreated having already created it.
        outState.putParcelableArrayList(BUNDLE_KEY_SELECTED_OPTIONS,
                mOptionsMultiSelectionAdapter.getSelectedOptions());
    }

    @Override
    public Loader<OptionsResultViewModel> onCreateLoader(int id, Bundle args) {

        return new MedicalCategoryOptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OptionsResultViewModel> loader, OptionsResultViewModel data) {
        mOptionsMultiSelectionAdapter.setResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<OptionsResultViewModel> loader) { }
}
