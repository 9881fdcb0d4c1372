/*
 * Lists countries for a single-choice filter and writes the choice back into a shared
 * TrialFilterViewModel. The adapter starts in the LOADING state with the model's current country
 * as its initial selection. performRequest fetches every country through the web client and hands
 * the wrapped results to setData, or passes a failure to setError. handleMergeItems keeps selected
 * countries visible when fresh data arrives, and commit copies the first selected item into the
 * model.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.CountryViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Country;

import java.util.ArrayList;
import java.util.List;

public class BasicCountrySelectionAdapter extends AbsSelectionAdapter<CountryViewModel> {

    private WebServiceClient mWebServiceClient;

    /**
     * Shared filter state, read in the constructor for the initial selection and written by
     * commit.
     */
    protected TrialFilterViewModel model;

    public BasicCountrySelectionAdapter(TrialFilterViewModel model, WebServiceClient webServiceClient) {
        super(model.getCountry(), State.LOADING, false);

        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertedView, CountryViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is already a single-selection item view; a null or
        // different view gets a new one.
        if (convertedView == null || !(convertedView instanceof BasicSingleSelectionItemView))
            convertedView = new BasicSingleSelectionItemView(getContext());

        ((BasicSingleSelectionItemView)convertedView).setOptionModel(item, selected);

        return convertedView;
    }

    @Override
    protected void performRequest() {
        WebServiceClientCallback<List<Country>> callback = new WebServiceClientCallback<List<Country>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Country> objects) {
                ArrayList<CountryViewModel> items = new ArrayList<>();

                for (Country item : objects) {
                    items.add(new CountryViewModel(item));
                }

                setData(items);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                setError(exception);
            }

            @Override
            public void onComplete() {

            }
        };

        mWebServiceClient.getCountries(callback);
    }

    @Override
    protected List<CountryViewModel> handleMergeItems(List<CountryViewModel> newItems) {
        // Appends each selected country that the new list lacks, so a selection survives a reload
        // that no longer contains it. The check uses CountryViewModel equality through contains,
        // and the list passed in is itself changed and returned.
        for (CountryViewModel item : selectedItems) {
            if (!newItems.contains(item)) {
                newItems.add(item);
            }
        }

        return  newItems;
    }

    @Override
    public void commit() {
        List<CountryViewModel> selected = getSelectedItems();
        if (selected != null) {
            // An empty selection clears the country to null; otherwise only the first selected
            // entry is stored.
            model.setCountry(selected.size() > 0 ? selected.get(0) : null);
        }
    }
}
