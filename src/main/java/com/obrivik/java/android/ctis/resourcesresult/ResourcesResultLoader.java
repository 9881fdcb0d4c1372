/*
 * Fetches the resources that match one filter from the web service and caches the result in
 * memory. onStartLoading delivers the cached result if there is one and otherwise forces a load.
 * onForceLoad converts the filter into search criteria and hands the client a callback. The
 * callback turns either a resource list or an exception into a result object, stores it and
 * delivers it. The cached field also serves as the loading flag used by the fragment's retry
 * logic.
 */
package com.obrivik.java.android.ctis.resourcesresult;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;
import com.obrivik.java.android.ctis.nosql.models.converters.ResourceFilterViewModelToDTOConverter;
import com.obrivik.java.client.ResourceSearchCriteriaDTO;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourcesResultLoader extends Loader<ResourcesResultViewModel> {

    private ResourcesEventsServiceClient mClient;
    /**
     * Null until the first callback fires; both success and failure set it, so after that it is
     * never null again.
     */
    private ResourcesResultViewModel mResourcesResultViewModel;
    private ResourceFilterViewModel mResourceFilterViewModel;

    /**
     * Constructor.
     * @param context
     * @param resourceFilterViewModel
     */
    public ResourcesResultLoader(Context context, ResourceFilterViewModel resourceFilterViewModel) {
        super(context);

        mClient = new ResourcesEventsServiceClient(LillyWebServiceClientConfiguration.Configuration());
        mResourceFilterViewModel = resourceFilterViewModel;
    }

    /**
     * Denotes whether loader is loading.
     * @return true if loading, false otherwise
     */
    public boolean isLoading() {
        // Also true before any load has started, because the cache is empty then too.
        return mResourcesResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // When a result is cached, it is delivered again without a new request.
        if (mResourcesResultViewModel != null) {
            // delivers results from memory cache
            deliverResult(mResourcesResultViewModel);
        }
        else {
            // forces load
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<List<Resource>> callback =
                new WebServiceClientCallback<List<Resource>>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(List<Resource> resources) {

                // Each domain Resource is wrapped in a view model, keeping the service's order.
                ArrayList<ResourceViewModel> resourceViewModels = new ArrayList<>();
                for (Resource resource : resources) {
                    resourceViewModels.add(new ResourceViewModel(resource));
                }

                mResourcesResultViewModel = new ResourcesResultViewModel();
                mResourcesResultViewModel.setItems(resourceViewModels);

                deliverResult(mResourcesResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {

                // An error result keeps the default empty item list; its non-null error makes the
                // adapter show the error row.
                mResourcesResultViewModel = new ResourcesResultViewModel();
                mResourcesResultViewModel.setError(exception.getLocalizedMessage());

                deliverResult(mResourcesResultViewModel);
            }

            @Override
            public void onComplete() {}
        };

        ResourceFilterViewModelToDTOConverter converter =
                new ResourceFilterViewModelToDTOConverter();

        // The filter is converted at each forced load, so every retry sends the same criteria.
        ResourceSearchCriteriaDTO resourceSearchCriteriaDTO =
                converter.convert(mResourceFilterViewModel);

        // retrieves resources via web service
        mClient.getResources(resourceSearchCriteriaDTO, callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
