/*
 * Fetches a trial summary from the web service for one trial and filter, and wraps either the
 * summary or an error in a TrialDetailsResultViewModel. The result is cached in a field.
 * onStartLoading redelivers the cached result and only calls forceLoad when there is none, so a
 * loader that has finished does not fetch again when its host starts again. Every outcome (a
 * summary, a null summary, an HTTP 404 or another failure) sets the field before delivering it.
 * That is what makes isLoading, and so the fragment's retry check, switch to false.
 */
package com.obrivik.java.android.ctis.trialdetails;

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
import com.obrivik.java.domain.models.TrialSummary;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.net.HttpURLConnection;

import retrofit.RetrofitError;

public class TrialDetailsLoader extends Loader<TrialDetailsResultViewModel> {

    /**
     * A new client is built per loader from the shared configuration.
     */
    private WebServiceClientV2_1 mClient;
    private TrialViewModel mTrialViewModel;
    private TrialFilterViewModel mTrialFilterViewModel;
    private TrialDetailsResultViewModel mTrialDetailsResultViewModel;

    public TrialDetailsLoader(Context context, TrialViewModel trialViewModel, TrialFilterViewModel trialFilterViewModel) {
        super(context);
        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());

        mTrialViewModel = trialViewModel;
        mTrialFilterViewModel = trialFilterViewModel;

    }

    // no result yet means the request is still running
    public boolean isLoading () {
        // Also true before the first forceLoad, since the field starts as null.
        return mTrialDetailsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A cached result is handed back at once; no request is made.
        if (mTrialDetailsResultViewModel != null) {
            deliverResult(mTrialDetailsResultViewModel);
        } else
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        // Every branch of this callback builds a new result, stores it in the cached field, then
        // delivers it.
        WebServiceClientCallback<TrialSummary> listener = new WebServiceClientCallback<TrialSummary>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TrialSummary trialSummary) {
                // A null summary is treated like a 404: the non-existing-trial error, which makes
                // the fragment offer to delete the saved trial.
                if (trialSummary == null) {
                    mTrialDetailsResultViewModel = new TrialDetailsResultViewModel();
                    mTrialDetailsResultViewModel.setError(TrialDetailsResultViewModel.ERROR_NON_EXISTING_TRIAL);
                    deliverResult(mTrialDetailsResultViewModel);
                } else {
                    mTrialDetailsResultViewModel = new TrialDetailsResultViewModel();
                    // Attaches the trial passed to this loader, because the share action reads its
                    // NCT id, phase, status and lists from here.
                    mTrialDetailsResultViewModel.setTrialViewModel(mTrialViewModel);
                    mTrialDetailsResultViewModel.setTrialSummaryViewModel(new TrialDetailsViewModel(trialSummary));

                    deliverResult(mTrialDetailsResultViewModel);
                }
            }

            @Override
            public void onException(WebServiceClientException e) {

                // Only a RetrofitError cause that has a response can be recognized as a 404; a
                // missing response or any other status yields the exception's localized message.
                Throwable throwable = e.getCause();
                if (throwable instanceof RetrofitError) {
                    if (((RetrofitError) throwable).getResponse() != null && ((RetrofitError) throwable).getResponse().getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                        mTrialDetailsResultViewModel = new TrialDetailsResultViewModel();
                        mTrialDetailsResultViewModel.setError(TrialDetailsResultViewModel.ERROR_NON_EXISTING_TRIAL);
                        deliverResult(mTrialDetailsResultViewModel);
                    } else {
                        mTrialDetailsResultViewModel = new TrialDetailsResultViewModel();
                        mTrialDetailsResultViewModel.setError(e.getLocalizedMessage());
                        deliverResult(mTrialDetailsResultViewModel);
                    }
                } else {
                    mTrialDetailsResultViewModel = new TrialDetailsResultViewModel();
                    mTrialDetailsResultViewModel.setError(e.getLocalizedMessage());
                    deliverResult(mTrialDetailsResultViewModel);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // The filter is converted to a search criteria DTO, and its search request is sent along
        // with the trial id.
        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);
        mClient.getTrialSummary(mTrialViewModel.getTrialID(), trialSearchCriteriaDTO.getSearchRequest(), listener);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
