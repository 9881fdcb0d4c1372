/*
 * Fetches the medical categories for events through the events web client and caches them as one
 * OptionsResultViewModel for the life of this loader instance. onStartLoading redelivers the cache
 * or calls forceLoad, whose callback wraps each MedicalCategory in a MedicalCategoryViewModel and
 * delivers the result. A failure is delivered as a result holding only the exception's localized
 * message.
 */
package com.obrivik.java.android.ctis.eventfilter.medicalcategory;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.MedicalCategoryViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.MedicalCategory;

import java.util.ArrayList;
import java.util.List;

public class MedicalCategoryOptionsLoader extends Loader<OptionsResultViewModel> {
    /**
     * Null until a callback arrives; after that it holds a success or error result that stays
     * until the loader is discarded.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    private ResourcesEventsServiceClient mClient = new ResourcesEventsServiceClient(
            LillyWebServiceClientConfiguration.Configuration());

    public MedicalCategoryOptionsLoader(Context context) {
        super(context);
    }

    /**
     * Reports true only before the first success or error callback.
     */
    public boolean isLoading() {
        return mOptionsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // An error result is cached too, so restarting the loader redelivers the failure instead
        // of retrying the request.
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

        WebServiceClientCallback<List<MedicalCategory>> callback =
                new WebServiceClientCallback<List<MedicalCategory>>() {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onSuccess(List<MedicalCategory> medicalCategories) {
                        List<MedicalCategoryViewModel> options = new ArrayList<>();
                        // The options keep the client's order; an empty response gives a result
                        // with no items.
                        for (MedicalCategory medicalCategory : medicalCategories) {
                            options.add(new MedicalCategoryViewModel(medicalCategory));
                        }
                        mOptionsResultViewModel = new OptionsResultViewModel();
                        mOptionsResultViewModel.addItems(options);
                        deliverResult(mOptionsResultViewModel);
                    }

                    @Override
                    public void onException(WebServiceClientException e) {
                        mOptionsResultViewModel = new OptionsResultViewModel();
                        mOptionsResultViewModel.setError(e.getLocalizedMessage());
                        deliverResult(mOptionsResultViewModel);

                    }

                    @Override
                    public void onComplete() { }
                };

        // Results come back only through the callback above; nothing is delivered directly from
        // this method.
        mClient.getEventCategories(callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
