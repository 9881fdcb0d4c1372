/*
 * Loads the diagnosis options for the current trial filter from the web service and delivers them
 * as one flat list of sub-disease options. onStartLoading either starts a request or delivers the
 * cached result again. onForceLoad converts the filter into search criteria, calls getDiseases,
 * and the callback builds the result. A failure is delivered as a result that carries the error
 * message rather than being thrown. Once any response is cached, later starts reuse it and send no
 * new request.
 */
package com.obrivik.java.android.ctis.trialfilter.diagnosis;

import android.content.Context;
import android.support.v4.content.Loader;
import android.util.Log;

import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.SubDisease;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisFilterOptionsLoader extends Loader<OptionsResultViewModel> {
    private static final String TAG = "DiagnosisOptionsLoader";

    /**
     * Each loader instance creates its own client when it is constructed.
     */
    private WebServiceClientV2_1 mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * The cached outcome, which is null until the first success or error arrives; isLoading is
     * derived from it.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    public DiagnosisFilterOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel) {
        super(context);
        mTrialFilterViewModel = trialFilterViewModel;
    }

    public boolean isLoading() {
        // This becomes false after the first response and stays false, because the cache is never
        // cleared back to null.
        return mOptionsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        Log.e(TAG, "onStartLoading()");
        super.onStartLoading();

        // Until the cache is filled, every start issues a request; after that the cached result is
        // redelivered without a network call.
        if (mOptionsResultViewModel == null) {
            forceLoad();
        } else {
            deliverResult(mOptionsResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        Log.e(TAG, "onStopLoading()");
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        Log.e(TAG, "onForceLoad()");
        super.onForceLoad();

        WebServiceClientCallback<List<Disease>> callback = new WebServiceClientCallback<List<Disease>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Disease> diseases) {
                List<CancerViewModel> items = new ArrayList<>();

                for (Disease disease : diseases) {
                    SubDisease[] subDiseases = disease.getSubDiseases();

                    // Each sub-disease is stamped with its parent's ID so the flattened option
                    // still knows its disease. For example, a disease with three sub-diseases adds
                    // three items that all carry that disease's ID, and a disease with no
                    // sub-diseases adds nothing.
                    for (SubDisease subDisease : subDiseases) {
                        subDisease.setDiseaseID(disease.getDiseaseID());
                        items.add(new CancerViewModel(subDisease));
                    }
                }

                // Each success replaces the cached result with a new object.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(items);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // The failure is cached like a success, so later starts deliver the same error
                // again instead of retrying.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {

            }
        };

        // Only the converted criteria's search request is sent to getDiseases.
        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
        final TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);
        mClient.getDiseases(trialSearchCriteriaDTO.getSearchRequest(), callback);
    }

    @Override
    protected void onReset() {
        Log.e(TAG, "onReset()");
        super.onReset();
    }
}
