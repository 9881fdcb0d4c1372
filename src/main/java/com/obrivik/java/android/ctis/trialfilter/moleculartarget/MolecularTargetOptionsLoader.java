/*
 * Fetches the molecular targets that match a trial filter and a name prefix from the web service,
 * and delivers them as an OptionsResultViewModel with the already selected targets listed first.
 * onStartLoading triggers onForceLoad, which converts the filter into search criteria and issues
 * an asynchronous request. The request's callback builds the result, delivers it, and clears
 * mLoading when the client reports completion. mLoading and mOptionsResultViewModel are shared
 * between the start logic and that callback.
 */
package com.obrivik.java.android.ctis.trialfilter.moleculartarget;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class MolecularTargetOptionsLoader extends Loader<OptionsResultViewModel> {

    /**
     * This is true from the start of a request until the client calls onComplete; onStartLoading
     * reads it so that it does not issue a second request.
     */
    private boolean mLoading;

    private TrialFilterViewModel mTrialFilterViewModel;
    private String mQuery;
    private ArrayList<MolecularViewModel> mSelectedTargets;

    /**
     * This holds the last result built by the callback, whether it is a list or an error.
     */
    private OptionsResultViewModel mOptionsResultViewModel;

    private WebServiceClientV2_1 mClient;

    public boolean isLoading() {
        return mLoading;
    }

    public MolecularTargetOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel, String query, ArrayList<MolecularViewModel> selectedTargets) {
        super(context);
        mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
        mTrialFilterViewModel = trialFilterViewModel;
        mQuery = query;
        mSelectedTargets = selectedTargets;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // When the loader is started again while a request is in flight, it redelivers the held
        // result instead of firing another request.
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

        WebServiceClientCallback<List<MolecularTarget>> callback = new WebServiceClientCallback<List<MolecularTarget>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<MolecularTarget> molecularTargetList) {

                ArrayList<MolecularViewModel> items = new ArrayList<>();
                ArrayList<MolecularViewModel> result = new ArrayList<>();

                for (MolecularTarget molecularTarget : molecularTargetList) {
                    items.add(new MolecularViewModel(molecularTarget));
                }

                // Selected targets come first, without duplicates from the fetched list
                if (mSelectedTargets != null) {
                    for (MolecularViewModel molecularViewModel : mSelectedTargets) {
                        items.remove(molecularViewModel);
                    }
                    result.addAll(mSelectedTargets);
                }

                result.addAll(items);

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(result);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException e) {
                // Errors are delivered as a result carrying the message rather than thrown, so the
                // fragment's onLoadFinished handles both cases.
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
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = typeConverter.convert(mTrialFilterViewModel);
        // The fragment's search text becomes the criteria's name prefix; the first load passes an
        // empty string.
        trialSearchCriteriaDTO.setNamePrefix(mQuery);
        mClient.getTargets(trialSearchCriteriaDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.MOLACULAR_TARGETS), callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
