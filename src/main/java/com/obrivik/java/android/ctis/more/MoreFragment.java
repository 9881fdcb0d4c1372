/*
 * Shows the More tab as a list built by MoreAdapter, with this fragment as the adapter's listener.
 * Each of the three click callbacks casts the host to MainActivity and asks it to put a new
 * instance of the target screen. A host of any other type makes these casts throw a
 * ClassCastException.
 */
package com.obrivik.java.android.ctis.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.about.AboutFragment;
import com.obrivik.java.android.ctis.findevents.FindEventsFragment;
import com.obrivik.java.android.ctis.findresources.FindResourcesFragment;

/**
 * The More tab: links to the event search, the resource search and the about screen.
 */
public class MoreFragment extends Fragment implements MoreAdapter.MoreAdapterListener {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    public MoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Borrows the events result layout for its recycler_view.
        return inflater.inflate(R.layout.fragment_events_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("More");

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets only the listener and no data, so MoreAdapter itself fixes the entries.
        recyclerView.setAdapter(new MoreAdapter(this));
    }

    /**
     * Each click builds a new fragment, so the target screen starts from its default state.
     */
    @Override
    public void onFindEventsClick() {
        ((MainActivity) getActivity()).putFragment(FindEventsFragment.newInstance());
    }

    @Override
    public void onFindResourcesClick() {
        ((MainActivity) getActivity()).putFragment(FindResourcesFragment.newInstance());
    }

    @Override
    public void onAboutClick() {
        ((MainActivity) getActivity()).putFragment(AboutFragment.newInstance());
    }
}
