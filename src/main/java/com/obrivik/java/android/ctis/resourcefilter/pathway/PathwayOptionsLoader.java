/*
 * Fetches the pathway audiences from the resources web service and caches them as one
 * OptionsResultViewModel for PathwayOptionsFragment. onStartLoading either redelivers the cached
 * result or calls forceLoad, and onForceLoad then issues the request. The callback fills the cache
 * and delivers it. A failure is cached too, so a later start redelivers the error rather than
 * retrying.
 */
package com.obrivik.java.android.ctis.resourcefilter.pathway;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.android.ctis.common.models.ResourceAudienceViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Audience;

import java.util.ArrayList;
import java.util.List;

public class PathwayOptionsLoader extends Loader<OptionsResultViewModel> {
    private ResourcesEventsServiceClient mClient;
    /**
     * Null until the first callback fires, and it doubles as the flag read by isLoading.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    public PathwayOptionsLoader(Context context) {
        super(context);

        mClient = new ResourcesEventsServiceClient(LillyWebServiceClientConfiguration.Configuration());
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A cached success or error skips the network call entirely.
        if (mOptionsResultViewModel == null) {
            forceLoad();
        } else {
            deliverResult(mOptionsResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<List<Audience>> callback = new WebServiceClientCallback<List<Audience>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Audience> audiences) {
                List<ResourceAudienceViewModel> resourceAudienceViewModels = new ArrayList<>();
                // Wraps each Audience in service order, so three audiences returned give three
                // option view models.
                for (Audience audience : audiences) {
                    resourceAudienceViewModels.add(new ResourceAudienceViewModel(audience));
                }

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(resourceAudienceViewModels);

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // Stores the exception's localized message in a fresh result with no items added,
                // so the fragment still gets a delivery on failure.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
            }
        };

        mClient.getResourceAudiences(callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    /**
     * True only until either callback stores a result. Nothing shown clears the cache, not even
     * onReset, so it stays false afterwards.
     */
    public boolean isLoading() {
        return mOptionsResultViewModel == null;
    }
}
