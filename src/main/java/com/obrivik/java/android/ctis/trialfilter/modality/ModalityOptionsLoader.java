/*
 * Fetches the modality options available for a trial filter from the web service. onForceLoad
 * converts the filter into search criteria with TrialFilterViewModelToDTOConverter and calls
 * getModalities. Its callbacks wrap each Modality as an option, or record the error, before
 * delivering an OptionsResultViewModel. mLoading is set when a request starts and cleared in
 * onComplete, and onStartLoading uses it to choose between sending a request and delivering the
 * stored result again.
 */
package com.obrivik.java.android.ctis.trialfilter.modality;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.ModalityViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class ModalityOptionsLoader extends Loader<OptionsResultViewModel> {

    private WebServiceClientV2_1 mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
    private OptionsResultViewModel mOptionsResultViewModel;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * This is true from onForceLoad until the client calls onComplete, and isLoading exposes it.
     */
    private boolean mLoading;

    public ModalityOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel) {
        super(context);

        mTrialFilterViewModel = trialFilterViewModel;
    }

    public boolean isLoading() {
        return mLoading;
    }


    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // With no request in flight, every start sends a new request. While one is in flight, the
        // stored result is delivered instead, and that result is null before the first reply.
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

        // The flag is set before the request is sent, so a start that arrives during the request
        // does not send a second one.
        mLoading = true;

        WebServiceClientCallback<List<Modality>> webServiceClientCallback = new WebServiceClientCallback<List<Modality>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Modality> modalities) {
                List<ModalityViewModel> modalityViewModels = new ArrayList<>();

                // Each Modality is wrapped as an option view model, in the order the returned list
                // gives.
                for(Modality modality : modalities) {
                    modalityViewModels.add(new ModalityViewModel(modality));
                }

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(modalityViewModels);

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException e) {
                // A failure delivers a result carrying the exception message, so the fragment
                // handles both outcomes through onLoadFinished.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(e.getLocalizedMessage());

                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
                // The flag is cleared here rather than in onSuccess or onException, so it stays
                // set until the client reports that the call has finished.
                mLoading = false;
            }
        };

        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter =
                new TrialFilterViewModelToDTOConverter();

        TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);
        
        // The request is built from the whole converted filter, with the MODALITIES filter type
        // selected.
        mClient.getModalities(trialSearchCriteriaDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.MODALITIES),
                webServiceClientCallback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
