/*
 * Fetches medical categories from the resources and events web service and delivers them to the
 * loader's client as option view models. The first result, success or failure, is cached in a
 * field. Later starts deliver that cached result again without a new request, and isLoading
 * reports true only until it exists.
 */
package com.obrivik.java.android.ctis.resourcefilter.medicalcategory;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.android.ctis.common.models.ResourceMedicalCategoryViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.MedicalCategory;

import java.util.ArrayList;
import java.util.List;

public class MedicalCategoryOptionsLoader extends Loader<OptionsResultViewModel> {

    /**
     * Built once per loader from the shared service configuration.
     */
    private ResourcesEventsServiceClient mClient;
    private OptionsResultViewModel mOptionsResultViewModel;

    public MedicalCategoryOptionsLoader(Context context) {
        super(context);
        mClient = new ResourcesEventsServiceClient(LillyWebServiceClientConfiguration.Configuration());
    }

    public boolean isLoading() {
        // True only while no result, successful or failed, has been stored.
        return (mOptionsResultViewModel == null);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A cached result, including an error result, is redelivered; only the absence of one
        // triggers a request.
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

        // onStart and onComplete need no action here; all delivery happens in onSuccess and
        // onException.
        WebServiceClientCallback<List<MedicalCategory>> callback = new WebServiceClientCallback<List<MedicalCategory>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<MedicalCategory> serviceResponse) {
                List<ResourceMedicalCategoryViewModel> viewModels = new ArrayList<>();
                // Each category becomes one option view model, in response order.
                for (MedicalCategory category : serviceResponse) {
                    viewModels.add(new ResourceMedicalCategoryViewModel(category));
                }
                // The cache is set before delivery, so a later onStartLoading reuses this result.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(viewModels);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // Failures are cached too, so a restart redelivers the same error message rather
                // than retrying the request.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {

            }
        };
        // The request's result comes back only through the callback above.
        mClient.getResourceCategories(callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
