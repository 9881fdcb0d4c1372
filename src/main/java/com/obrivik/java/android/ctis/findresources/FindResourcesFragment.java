/*
 * Hosts the find-resources screen. It reads a ResourceFilterViewModel from its arguments, builds a
 * FindResourcesAdapter over that model with itself as listener, and shows the adapter in a
 * vertical RecyclerView. Each listener callback passes mResourceFilterViewModel to the next screen
 * through MainActivity.putFragment: an option picker for one filter, or the results screen.
 */
package com.obrivik.java.android.ctis.findresources;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;
import com.obrivik.java.android.ctis.resourcefilter.medicalcategory.MedicalCategoryOptionsFragment;
import com.obrivik.java.android.ctis.resourcefilter.pathway.PathwayOptionsFragment;
import com.obrivik.java.android.ctis.resourcefilter.servicetype.ServiceTypeOptionsFragment;
import com.obrivik.java.android.ctis.resourcesresult.ResourcesResultFragment;

public class FindResourcesFragment extends Fragment implements FindResourcesAdapter.FindResourcesAdapterListener {

    private static final String BUNDLE_KEY_RESOURCE_FILTER = "resourceFilter";

    private ResourceFilterViewModel mResourceFilterViewModel;
    private FindResourcesAdapter mFindResourcesAdapter;

    public FindResourcesFragment() {
    }

    /**
     * Seeds the arguments with a new, empty filter model, so onCreate finds one under
     * BUNDLE_KEY_RESOURCE_FILTER.
     */
    public static FindResourcesFragment newInstance() {
        FindResourcesFragment fragment = new FindResourcesFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, new ResourceFilterViewModel());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance. In that case the model stays null and the adapter is given null.
        if (getArguments() != null) {
            mResourceFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_RESOURCE_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_resources, container, false);
        return view;
    }

    /**
     * The adapter is built here, after onCreateView, because getView() must return the inflated
     * layout before the recycler can be found. setHasFixedSize tells RecyclerView that adapter
     * content changes do not alter its own size.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Title
        getActivity().setTitle("Resources");

        mFindResourcesAdapter = new FindResourcesAdapter(getActivity(), mResourceFilterViewModel, this);
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mFindResourcesAdapter);
    }

    /**
     * Each callback casts the host activity to MainActivity, so this fragment must be attached to
     * a MainActivity.
     */
    @Override
    public void onMedicalCategorySelected() {
        ((MainActivity)getActivity()).putFragment(MedicalCategoryOptionsFragment.newInstance(mResourceFilterViewModel));
    }

    @Override
    public void onServiceTypeSelected() {
        ((MainActivity)getActivity()).putFragment(ServiceTypeOptionsFragment.newInstance(mResourceFilterViewModel));
    }

    @Override
    public void onPathwaySelected() {
        ((MainActivity)getActivity()).putFragment(PathwayOptionsFragment.newInstance(mResourceFilterViewModel));
    }

    @Override
    public void onSearch() {
        ((MainActivity)getActivity()).putFragment(ResourcesResultFragment.newInstance(mResourceFilterViewModel));
    }
}
