/*
 * Fetches the phases available for a trial filter from the web service and delivers them wrapped
 * in an OptionsResultViewModel. onStartLoading calls forceLoad unless a request is already
 * running. onForceLoad converts the filter into search criteria for the PHASE filter type and
 * issues an asynchronous request. Its callback wraps the phases, or the error message, delivers
 * that result, and clears mLoading on completion.
 */
package com.obrivik.java.android.ctis.trialfilter.phase;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.PhaseViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Phase;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class PhaseOptionsLoader extends Loader<OptionsResultViewModel> {

    /**
     * This is true from the start of a request until the client calls onComplete; onStartLoading
     * reads it so that it does not send a second request.
     */
    private boolean mLoading;

    private TrialFilterViewModel mTrialFilterViewModel;

    /**
     * This holds the last result built by the callback, whether it is a list or an error.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    private WebServiceClientV2_1 mClient;

    public boolean isLoading() {
        return mLoading;
    }

    public PhaseOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel) {
        super(context);
        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
        mTrialFilterViewModel = trialFilterViewModel;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // When the loader is started again while a request is in flight, it redelivers the held
        // result instead of requesting again.
        if (!mLoading) {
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
        mLoading = true;

        WebServiceClientCallback<List<Phase>> callback = new WebServiceClientCallback<List<Phase>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Phase> phases) {

                // Phases keep the order the service returned them in; an empty list gives an empty
                // result rather than an error.
                List<PhaseViewModel> items = new ArrayList<PhaseViewModel>();
                for (Phase phase : phases) {
                    items.add(new PhaseViewModel(phase));
                }

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(items);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException e) {
                // A failure becomes a result carrying the localized message, so the fragment
                // receives it through onLoadFinished like any other result.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(e.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
                mLoading = false;
            }
        };

        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> typeConverter = new TrialFilterViewModelToDTOConverter();
        // Unlike the target loader, this loader sets no name prefix, so it requests every phase
        // that matches the filter.
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = typeConverter.convert(mTrialFilterViewModel);
        mClient.getPhases(trialSearchCriteriaDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.PHASE), callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
