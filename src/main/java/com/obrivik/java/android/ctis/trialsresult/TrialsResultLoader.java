/*
 * Fetches one page of trials from the web service and appends it to the items it was given. The
 * result is cached in mTrialsResultViewModel. onStartLoading redelivers that cached result or,
 * when there is none, forces a load. onForceLoad converts the filter to search criteria and sets
 * the starting offset to the number of items already held. The client callback then appends the
 * new trials, or records the error, and delivers the result. The fragment creates a new instance
 * for each page, so the cache belongs to one page.
 */
package com.obrivik.java.android.ctis.trialsresult;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Trial;
import com.obrivik.java.domain.models.TrialsAndTrialGroups;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;

public class TrialsResultLoader extends Loader<TrialsResultViewModel>
{
    private WebServiceClientV2_1 mClient;
    /**
     * Stays null until the first response arrives, whether success or error; isLoading and
     * onStartLoading both depend on this.
     */
    private TrialsResultViewModel mTrialsResultViewModel;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * The loader's own list, which every result it delivers shares.
     */
    private ArrayList<TrialViewModel> mItems;

    public TrialsResultLoader(
            Context context,
            TrialFilterViewModel trialFilterViewModel,
            ArrayList<TrialViewModel> items)
    {
        super(context);

        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());

        mTrialFilterViewModel = trialFilterViewModel;
        // A new list, so that appending pages does not modify the list passed in by the caller.
        mItems = new ArrayList<>();

        if (items != null)
        {
            mItems.addAll(items);
        }
    }

    /**
     * True both before the first load starts and while a request is pending; it turns false once
     * either callback has stored a result.
     */
    public boolean isLoading()
    {
        return mTrialsResultViewModel == null;
    }

    @Override
    protected void onStartLoading()
    {
        super.onStartLoading();

        // A cached result is delivered again without another request, for example after the
        // fragment is re-created.
        if (mTrialsResultViewModel != null)
        {
            deliverResult(mTrialsResultViewModel);
        }
        else
        {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading()
    {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad()
    {
        super.onForceLoad();

        WebServiceClientCallback<TrialsAndTrialGroups> callback =
                new WebServiceClientCallback<TrialsAndTrialGroups>()
                {
                    @Override
                    public void onStart()
                    {
                    }

                    @Override
                    public void onSuccess(TrialsAndTrialGroups trialsAndTrialGroups)
                    {
                        // New trials go after the existing ones. With 20 items held and a page of
                        // 20, the result holds 40.
                        for (Trial trial : trialsAndTrialGroups.getTrials())
                        {
                            mItems.add(new TrialViewModel(trial));
                        }

                        mTrialsResultViewModel = new TrialsResultViewModel();

                        mTrialsResultViewModel.setItems(mItems);
                        // The server's total count of matches, which the fragment shows in the
                        // header.
                        mTrialsResultViewModel.setTotal(trialsAndTrialGroups.getTotal());

                        deliverResult(mTrialsResultViewModel);
                    }

                    @Override
                    public void onException(WebServiceClientException exception)
                    {
                        // An error result keeps the items loaded so far, so a retry asks for the
                        // page after them; its total is 0.
                        mTrialsResultViewModel = new TrialsResultViewModel();
                        mTrialsResultViewModel.setItems(mItems);

                        mTrialsResultViewModel.setError(exception.getLocalizedMessage());

                        deliverResult(mTrialsResultViewModel);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                };

        // The converter builds fresh criteria from the filter each time, and the offset is then
        // set on those criteria.
        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter =
                new TrialFilterViewModelToDTOConverter();

        TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);

        // continue after the items already loaded
        trialSearchCriteriaDTO.setFrom(mItems.size());

        // The request's outcome arrives through the callback above, not as a return value.
        mClient.getTrials(trialSearchCriteriaDTO.getSearchRequest(), callback);
    }

    @Override
    protected void onReset()
    {
        super.onReset();
    }
}
