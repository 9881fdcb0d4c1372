/*
 * Shows the resources that match a filter handed in through newInstance. The filter goes from the
 * fragment arguments into mResourceFilterViewModel in onCreate, and from there into the bundle of
 * loader 0. onActivityCreated builds the adapter and RecyclerView before starting the loader, so
 * onLoadFinished always has an adapter to receive the result. The adapter's listener opens the
 * details screen through MainActivity, and on retry it creates or restarts the same loader with
 * the same filter.
 */
package com.obrivik.java.android.ctis.resourcesresult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;
import com.obrivik.java.android.ctis.resourcedetails.ResourceDetailsFragment;

public class ResourcesResultFragment extends Fragment
    implements LoaderManager.LoaderCallbacks<ResourcesResultViewModel> {

    /**
     * The same key is used for the fragment arguments and for the loader bundles.
     */
    private static final String BUNDLE_KEY_RESOURCE_FILTER = "resourceFilter";
    private ResourcesResultAdapter mResourcesResultAdapter;
    /**
     * Stays null when the fragment has no arguments; it is still passed to the loader in that
     * case.
     */
    private ResourceFilterViewModel mResourceFilterViewModel;

    /**
     * Factory method.
     * @param resourceFilterViewModel resource filter
     * @return instance
     */
    public static ResourcesResultFragment newInstance(ResourceFilterViewModel resourceFilterViewModel) {
        ResourcesResultFragment fragment = new ResourcesResultFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the filter is restored when the system recreates the
        // fragment.
        args.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, resourceFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mResourceFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_RESOURCE_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_result,
                container,
                false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Resources");

        mResourcesResultAdapter = new ResourcesResultAdapter(
                getActivity(),
                new ResourcesResultAdapter.ResourcesResultAdapterListener() {
            @Override
            public void onResourceSelected(ResourceViewModel resourceViewModel) {
                // The cast requires the host activity to be MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.putFragment(ResourceDetailsFragment.newInstance(resourceViewModel));
            }

            @Override
            public void onRetry() {
                // A fresh bundle with the same filter, so a retry repeats the original search.
                Bundle args = new Bundle();
                args.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, mResourceFilterViewModel);

                LoaderManager loaderManager = getLoaderManager();
                // Id 0 is the only loader this fragment uses.
                Loader<ResourcesResultViewModel> loader = loaderManager.getLoader(0);
                // With no loader, one is created; if the loader already holds a result,
                // restartLoader throws it away and fetches again; if a request is still pending,
                // nothing is started.
                if (loader == null) {
                    loaderManager.initLoader(0, args, ResourcesResultFragment.this);
                } else if (!((ResourcesResultLoader) loader).isLoading()) {
                    loaderManager.restartLoader(0, args, ResourcesResultFragment.this);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // The RecyclerView's own size does not change with the adapter's content, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mResourcesResultAdapter);

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_RESOURCE_FILTER, mResourceFilterViewModel);
        // initLoader reuses an existing loader 0, for example after a configuration change, and
        // redelivers its cached result; otherwise it calls onCreateLoader.
        getLoaderManager().initLoader(0, args, this);
    }

    @Override
    public Loader<ResourcesResultViewModel> onCreateLoader(int id, Bundle args) {
        ResourcesResultLoader resourcesResultLoader = null;
        // Returns null when no bundle is given; this fragment always passes one.
        if (args != null) {
            ResourceFilterViewModel resourceFilterViewModel =
                    args.getParcelable(BUNDLE_KEY_RESOURCE_FILTER);

            resourcesResultLoader = new ResourcesResultLoader(
                    getActivity(),
                    resourceFilterViewModel);
        }

        return resourcesResultLoader;
    }

    @Override
    public void onLoadFinished(Loader<ResourcesResultViewModel> loader,
                               ResourcesResultViewModel data) {
        // Each delivered result, whether an error or a list, replaces the adapter's data and
        // refreshes the list.
        mResourcesResultAdapter.setResourcesResultViewModel(data);
    }

    /**
     * Nothing is released here; the adapter keeps showing the last result.
     */
    @Override
    public void onLoaderReset(Loader<ResourcesResultViewModel> loader) {

    }
}
