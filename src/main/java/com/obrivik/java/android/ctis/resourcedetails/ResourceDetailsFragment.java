/*
 * Shows one resource as a list built by ResourceDetailsAdapter. newInstance stores the resource
 * model in the arguments bundle and onCreate reads it back. onActivityCreated hands the model to
 * the adapter, with this fragment as the adapter's listener, so taps on the website button return
 * to onWebsiteSelected.
 */
package com.obrivik.java.android.ctis.resourcedetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.ctis.R;

/**
 * Shows one resource; its website button opens the resource's address.
 */
public class ResourceDetailsFragment extends Fragment implements ResourceDetailsAdapter.ResourceDetailsAdapterListener {

    /**
     * Shared by newInstance and onCreate; if the two used different strings, the model would be
     * lost.
     */
    private static final String BUNDLE_KEY_RESOURCE = "resource";

    private ResourceViewModel mResourceViewModel;

    /**
     * The model goes into the arguments because Android keeps a fragment's arguments when it
     * re-creates the fragment.
     */
    public static ResourceDetailsFragment newInstance(ResourceViewModel resourceViewModel) {
        ResourceDetailsFragment fragment = new ResourceDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_RESOURCE, resourceViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public ResourceDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the bare constructor, mResourceViewModel stays null, and that
        // null is what the adapter receives.
        if (getArguments() != null) {
            mResourceViewModel = getArguments().getParcelable(BUNDLE_KEY_RESOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the events result layout; this fragment only looks up its recycler_view.
        return inflater.inflate(R.layout.fragment_events_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Resources");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ResourceDetailsAdapter(getActivity(), mResourceViewModel, this));
    }

    @Override
    public void onWebsiteSelected(String url) {
        // A null or empty address does nothing. Otherwise the system picks the app that views the
        // URI.
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No browser on the device: the button does nothing.
            }
        }
    }
}
