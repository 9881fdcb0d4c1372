/*
 * Shows a paged list of clinical trial search results and lets the user open a trial or edit the
 * search filter. The filter from the fragment arguments is kept unchanged, and a separate copy
 * drives the searches. That copy and the items loaded so far go in a Bundle to loader id 0, and
 * they are also saved in instance state. Each loader result updates the header count, replaces
 * mItems and is handed to the adapter. Adapter requests for the next page or a retry restart the
 * loader with the current items, so the next fetch starts after them. applyAdvancedFilter clears
 * the items and restarts from the first result.
 */
package com.obrivik.java.android.ctis.trialsresult;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.advancedfilter.AdvancedFilterFragment;
import com.obrivik.java.android.ctis.trialdetails.TrialDetailsFragment;

import java.util.ArrayList;

public class TrialsResultFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks<TrialsResultViewModel>
{
    /**
     * Only the arguments use ORIGINAL; both the saved state and the loader Bundle use COPY and
     * ITEMS.
     */
    private static final String BUNDLE_KEY_TRIAL_FILTER_ORIGINAL = "trialFilterOriginal";
    private static final String BUNDLE_KEY_TRIAL_FILTER_COPY = "trialFilterCopy";
    private static final String BUNDLE_KEY_ITEMS = "items";

    private TrialsResultAdapter mTrialsResultAdapter;
    private TextView mHeaderTextView;

    /**
     * Stays as received from newInstance and is handed to AdvancedFilterFragment along with a
     * working copy.
     */
    private TrialFilterViewModel mTrialFilterViewModelOriginal;
    /**
     * The filter the searches actually use; it is passed to the loader and to the details screen,
     * and applyAdvancedFilter replaces it.
     */
    private TrialFilterViewModel mTrialFilterViewModelCopy;
    /**
     * Items loaded so far. Their count becomes the loader's starting offset, and null means start
     * from the first result.
     */
    private ArrayList<TrialViewModel> mItems;

    /**
     * The filter goes into the arguments rather than a field so that it survives re-creation of
     * the fragment; onCreate reads it back.
     */
    public static TrialsResultFragment newInstance(TrialFilterViewModel trialFilterViewModel)
    {
        TrialsResultFragment fragment = new TrialsResultFragment();

        Bundle arguments = new Bundle();

        arguments.putParcelable(BUNDLE_KEY_TRIAL_FILTER_ORIGINAL, trialFilterViewModel);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to run and show the filter action.
        setHasOptionsMenu(true);

        if (getArguments() != null)
        {
            mTrialFilterViewModelOriginal = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER_ORIGINAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_trials_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();

        activity.setTitle("Search");

        // On re-creation, restore the copy and the items that onSaveInstanceState wrote, so the
        // search resumes with the same filter and offset.
        if (savedInstanceState != null)
        {
            mTrialFilterViewModelCopy = savedInstanceState.getParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY);

            mItems = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_ITEMS);
        }
        else
        {
            // no saved instance state, so setup our copy

            if (mTrialFilterViewModelCopy == null)
            {
                // Writing to a Parcel and reading it back yields a separate object, so changes to
                // the copy do not reach the original; the Parcel is rewound before reading and
                // recycled afterwards.
                Parcel parcel = Parcel.obtain();

                mTrialFilterViewModelOriginal.writeToParcel(parcel, 0);

                parcel.setDataPosition(0);

                mTrialFilterViewModelCopy = TrialFilterViewModel.CREATOR.createFromParcel(parcel);

                parcel.recycle();
            }
        }

        mTrialsResultAdapter =
                new TrialsResultAdapter(
                        getActivity(),
                        new TrialsResultAdapter.TrialsResultAdapterListener()
                        {
                            @Override
                            public void onTrialSelected(TrialViewModel trialViewModel)
                            {
                                // Assumes the host activity is a MainActivity, which provides
                                // putFragment.
                                MainActivity mainActivity = (MainActivity) getActivity();

                                // The details screen receives the copy, meaning the filter that
                                // produced this list.
                                TrialDetailsFragment trialDetailsFragment =
                                        TrialDetailsFragment.newInstance(
                                                trialViewModel,
                                                mTrialFilterViewModelCopy);

                                mainActivity.putFragment(trialDetailsFragment);
                            }

                            @Override
                            public void onNextPageRequested()
                            {
                                // Both next-page and retry go through loadNextPage, so a retry
                                // after an error asks again for the page after the items already
                                // shown.
                                loadNextPage();
                            }

                            @Override
                            public void onRetry()
                            {
                                loadNextPage();
                            }
                        });

        mHeaderTextView = (TextView) getView().findViewById(R.id.header_text);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        // The list's own size does not depend on its contents, so the RecyclerView can skip
        // relayout of itself when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mTrialsResultAdapter);

        // If loader 0 already exists, initLoader reuses it and ignores this Bundle, and the loader
        // redelivers its cached result from onStartLoading.
        Bundle bundle = new Bundle();

        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY, mTrialFilterViewModelCopy);
        bundle.putParcelableArrayList(BUNDLE_KEY_ITEMS, mItems);

        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Keeps the active filter and the loaded items across re-creation; the original stays in
        // the arguments.
        outState.putParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY, mTrialFilterViewModelCopy);
        outState.putParcelableArrayList(BUNDLE_KEY_ITEMS, mItems);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_trial_list, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;

        switch (item.getItemId())
        {
            case R.id.action_filter:

                // A fresh clone of the copy is edited on the filter screen, so the active filter
                // is not changed in place while the user edits.
                Parcel parcel = Parcel.obtain();

                mTrialFilterViewModelCopy.writeToParcel(parcel, 0);

                parcel.setDataPosition(0);

                TrialFilterViewModel trialFilterViewModelWorkingCopy =
                        TrialFilterViewModel.CREATOR.createFromParcel(parcel);

                parcel.recycle();

                AdvancedFilterFragment advancedFilterFragment =
                        AdvancedFilterFragment.newInstance(
                                mTrialFilterViewModelOriginal,
                                trialFilterViewModelWorkingCopy);

                ((MainActivity) getActivity()).putFragment(advancedFilterFragment);

                result = true;

                break;

            default:

                // Any other menu item is left to the default handling.
                result = super.onOptionsItemSelected(item);

                break;
        }

        return result;
    }

    /**
     * Replaces the active filter and starts over. For example, with 40 items loaded, mItems
     * becomes null, the new loader starts from an empty list and fetches from offset 0.
     */
    public void applyAdvancedFilter(TrialFilterViewModel trialFilterViewModel)
    {
        mItems = null;
        mTrialFilterViewModelCopy = trialFilterViewModel;

        Bundle arguments = new Bundle();

        arguments.putParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY, mTrialFilterViewModelCopy);
        arguments.putParcelableArrayList(BUNDLE_KEY_ITEMS, mItems);

        LoaderManager loaderManager = getLoaderManager();

        Loader<TrialsResultViewModel> loader = loaderManager.getLoader(0);

        // getLoader returns null when loader 0 was never started; otherwise it must be restarted,
        // because the existing loader would just redeliver its cached result.
        if (loader == null)
        {
            loaderManager.initLoader(0, arguments, this);
        }
        else
        {
            loaderManager.restartLoader(0, arguments, this);
        }
    }

    /**
     * Each restart creates a new TrialsResultLoader seeded with mItems. With 20 items, it fetches
     * from offset 20 and delivers the 20 items plus the new page.
     */
    private void loadNextPage()
    {
        Bundle bundle = new Bundle();

        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY, mTrialFilterViewModelCopy);
        bundle.putParcelableArrayList(BUNDLE_KEY_ITEMS, mItems);

        LoaderManager loaderManager = getLoaderManager();

        Loader<TrialsResultViewModel> loader = loaderManager.getLoader(0);

        if (loader == null)
        {
            loaderManager.initLoader(0, bundle, this);
        }
        else
        {
            // The check skips the restart while the current loader has no result yet, so repeated
            // next-page requests during a fetch start no second request.
            if (!((TrialsResultLoader)loader).isLoading())
            {
                loaderManager.restartLoader(0, bundle, this);
            }
        }
    }

    /**
     * Builds the loader from the filter copy and items in the Bundle; without a Bundle it returns
     * null, though every call in this class passes one.
     */
    @Override
    public Loader<TrialsResultViewModel> onCreateLoader(int id, Bundle args)
    {
        TrialsResultLoader trialsResultLoader = null;

        if (args != null)
        {
            TrialFilterViewModel trialFilterViewModelCopy =
                    args.getParcelable(BUNDLE_KEY_TRIAL_FILTER_COPY);

            ArrayList<TrialViewModel> items =
                    args.getParcelableArrayList(BUNDLE_KEY_ITEMS);

            trialsResultLoader =
                    new TrialsResultLoader(
                            getActivity(),
                            trialFilterViewModelCopy,
                            items);
        }

        return trialsResultLoader;
    }

    @Override
    public void onLoadFinished(Loader<TrialsResultViewModel> loader, TrialsResultViewModel data)
    {
        // The header appears only for a positive total; error results leave the total at 0, so
        // they hide it.
        if (data != null && data.getTotal() > 0)
        {
            mHeaderTextView.setVisibility(View.VISIBLE);
            mHeaderTextView.setText(String.format("Clinical Trials (%d)", data.getTotal()));
        }
        else
        {
            mHeaderTextView.setVisibility(View.GONE);
        }

        // Keeping the delivered items makes the next page and the saved state continue from them.
        mItems = data.getItems();

        mTrialsResultAdapter.setTrialsResultViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<TrialsResultViewModel> loader)
    {
    }
}
