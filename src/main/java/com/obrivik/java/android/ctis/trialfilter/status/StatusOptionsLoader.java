/*
 * Fetches the trial statuses that match a trial filter from a web service client and delivers them
 * as an options result for the status screen. A load converts the filter view model into a search
 * criteria DTO and asks the client for statuses. The asynchronous callback then wraps each
 * returned status in a view model or records the exception message. A loading flag is raised when
 * a fetch starts and cleared in the callback's completion hook, and onStartLoading uses it to
 * choose between fetching again and redelivering the stored result.
 */
package com.obrivik.java.android.ctis.trialfilter.status;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.StatusViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Status;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class StatusOptionsLoader extends Loader<OptionsResultViewModel> {
    private OptionsResultViewModel mOptionsResultViewModel;
    private WebServiceClientV2_1 mClient;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * True between onForceLoad and the callback's onComplete.
     */
    private boolean mLoading;

    public StatusOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel) {
        super(context);

        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
        mTrialFilterViewModel = trialFilterViewModel;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // When no fetch is in flight, every start triggers a new request; while one is running,
        // the last stored result is delivered instead.
        if (!mLoading) {
            forceLoad();
        }
        else {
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

        // Set before the request is issued, so a start during the fetch does not issue a second
        // one.
        mLoading = true;

        WebServiceClientCallback<List<Status>> callback = new WebServiceClientCallback<List<Status>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Status> data) {
                List<StatusViewModel> items = new ArrayList<>();
                for (Status status : data) {
                    items.add(new StatusViewModel(status));
                }
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(items);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException ex) {
                // A failure still delivers a fresh result that carries only the exception's
                // localized message, so the fragment gets a callback on failure too.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(ex.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
                mLoading = false;
            }
        };

        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);
        // Builds the search request for the statuses filter type from the converted criteria;
        // results arrive through the callback above.
        mClient.getStatuses(trialSearchCriteriaDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.STATUSES), callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
