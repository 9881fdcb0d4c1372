/*
 * Fetches the drugs whose names start with the query, within the trial filter, and delivers them
 * with the already-selected drugs listed first. mLoading is true from the start of onForceLoad
 * until the callback's onComplete. A loader instance keeps a single query for its whole life; the
 * fragment restarts the loader to search for new text.
 */
package com.obrivik.java.android.ctis.trialfilter.drug;

import android.content.Context;
import android.support.v4.content.Loader;
import android.util.Log;

import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class DrugOptionsLoader extends Loader<OptionsResultViewModel> {
    private WebServiceClientV2_1 mClient = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
    private ArrayList<DrugsViewModel> mSelectedDrugs;
    private TrialFilterViewModel mTrialFilterViewModel;
    private OptionsResultViewModel mOptionsResultViewModel;
    private String mQuery;
    /**
     * This is set when a request starts and cleared only by onComplete.
     */
    private boolean mLoading;

    public DrugOptionsLoader(Context context, TrialFilterViewModel trialFilterViewModel, String query, ArrayList<DrugsViewModel> selectedDrugs) {
        super(context);
        mTrialFilterViewModel = trialFilterViewModel;
        mQuery = query;
        mSelectedDrugs = selectedDrugs;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // When no request is in flight, each start fetches again. While a request is running, it
        // delivers the result cached so far, which is null before the first response.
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

        WebServiceClientCallback<List<Drug>> callback = new WebServiceClientCallback<List<Drug>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Drug> drugs) {
                Log.e("DrugOptionsLoader", "onSuccess " + drugs.size());
                ArrayList<DrugsViewModel> result = new ArrayList<>();
                ArrayList<DrugsViewModel> items = new ArrayList<>();

                for (Drug drug : drugs) {
                    items.add(new DrugsViewModel(drug));
                }

                // Selected drugs come first, followed by the remaining results without duplicates
                if (mSelectedDrugs != null) {
                    for (DrugsViewModel drug : mSelectedDrugs) {
                        // remove uses equals and drops one matching entry. For example, if the
                        // server returns [A, B, C] and [B, D] are selected, items becomes [A, C]
                        // and the result is [B, D, A, C]; D is kept even though the server did not
                        // return it.
                        items.remove(drug);
                    }

                    result.addAll(mSelectedDrugs);
                }

                result.addAll(items);

                // Each response replaces the cached result with a new object.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(result);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // The error is delivered as a result with a message and no items, so the fragment
                // handles it through the same path as a success.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {
                // Clearing the flag here lets the next onStartLoading issue a fresh request.
                mLoading = false;
            }
        };

        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
        final TrialSearchCriteriaDTO trialSearchCriteriaDTO = converter.convert(mTrialFilterViewModel);
        // The query becomes the name prefix; the fragment's initial load passes an empty string.
        trialSearchCriteriaDTO.setNamePrefix(mQuery);
        // The DRUGS filter type selects which search request is sent to getDrugs.
        mClient.getDrugs(trialSearchCriteriaDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.DRUGS), callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
