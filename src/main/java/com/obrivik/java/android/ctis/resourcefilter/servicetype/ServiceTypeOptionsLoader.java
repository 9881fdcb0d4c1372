/*
 * Loads the service types from the resources web service and keeps them as a single
 * OptionsResultViewModel for ServiceTypeOptionsFragment. onStartLoading redelivers a cached result
 * or triggers forceLoad. onForceLoad then sends the request with a callback that builds the result
 * and delivers it. Errors are stored and cached the same way as successes, so later starts replay
 * the error without another request.
 */
package com.obrivik.java.android.ctis.resourcefilter.servicetype;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.android.ctis.common.models.ResourceServiceTypeViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeOptionsLoader extends Loader<OptionsResultViewModel> {
    private ResourcesEventsServiceClient mClient;
    /**
     * Stays null until a callback sets it, and isLoading reports on it.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    public ServiceTypeOptionsLoader(Context context) {
        super(context);

        mClient = new ResourcesEventsServiceClient(LillyWebServiceClientConfiguration.Configuration());
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Only an empty cache reaches the network, and an earlier error counts as cached.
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

        WebServiceClientCallback<List<ServiceType>> callback = new WebServiceClientCallback<List<ServiceType>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<ServiceType> serviceTypes) {
                List<ResourceServiceTypeViewModel> resourceServiceTypeViewModels = new ArrayList<>();
                // Maps each ServiceType one to one in service order, so four service types give
                // four view models.
                for (ServiceType serviceType : serviceTypes) {
                    resourceServiceTypeViewModels.add(new ResourceServiceTypeViewModel(serviceType));
                }

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(resourceServiceTypeViewModels);

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                mOptionsResultViewModel = new OptionsResultViewModel();
                // Records the exception's localized message on a new result to which no items were
                // added, so a delivery still happens on failure.
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
            }
        };

        mClient.getResourceServiceTypes(callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    /**
     * Reports loading until the first success or error is stored. Since nothing clears the cache,
     * it never turns true again.
     */
    public boolean isLoading() {
        return mOptionsResultViewModel == null;
    }
}
