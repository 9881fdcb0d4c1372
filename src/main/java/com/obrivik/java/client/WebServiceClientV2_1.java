/*
 * Asynchronous client for the trial search service. Each public request method first calls onStart
 * on the caller's callback. It then hands the request, plus a callback wrapped by
 * _buildRetrofitCallback, to the service returned by _getSimpleApiService; both helpers come from
 * AbsWebServiceClient. Results and failures reach the caller only through that wrapped callback. A
 * few requests do more than forward: getModalities also passes a comparator, getTrials first
 * adjusts the request's sort settings from the client configuration, and geocode chooses a forward
 * or reverse lookup. sendAnalytics builds its own callback that ignores every event.
 */
package com.obrivik.java.client;

import com.obrivik.java.domain.models.Country;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.domain.models.Phase;
import com.obrivik.java.domain.models.Status;
import com.obrivik.java.domain.models.TrialSummary;
import com.obrivik.java.domain.models.TrialsAndTrialGroups;

import java.util.Comparator;
import java.util.List;

public class WebServiceClientV2_1 extends AbsWebServiceClient {
    public WebServiceClientV2_1(WebServiceClientConfiguration configuration) {
        super(configuration);
    }

    /**
     * Returns the configuration held by the base class; getTrials reads it to set the request's
     * sort parameters.
     */
    public WebServiceClientConfiguration getConfiguration()
    {
        return _configuration;
    }

    public void getDiseases(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Disease>> cb)
    {
        // onStart is called on the calling thread before the request is handed to the service.
        cb.onStart();
        _getSimpleApiService().getDisease(params, _buildRetrofitCallback(cb));
    }

    public void getPhases(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Phase>> cb)
    {
        cb.onStart();
        _getSimpleApiService().getPhase(params, _buildRetrofitCallback(cb));
    }

    public void getStatuses(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Status>> cb)
    {
        cb.onStart();
        _getSimpleApiService().getStatuses(params, _buildRetrofitCallback(cb));
    }

    public void getCountries(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Country>> cb)
    {
        cb.onStart();
        _getSimpleApiService().getCountry(params, _buildRetrofitCallback(cb));
    }

    public void getDrugs(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Drug>> cb)
    {
        cb.onStart();
        _getSimpleApiService().getDrugs(params, _buildRetrofitCallback(cb));
    }

    public void getModalities(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<Modality>> cb)
    {
        cb.onStart();
        // Orders by getModality, which prefers modalityName over modality. String.compareTo throws
        // NullPointerException when the first value is null, so every modality must carry display
        // text.
        Comparator<Modality> byModality = new Comparator<Modality>() {
            @Override
            public int compare(Modality first, Modality second) {
                return first.getModality().compareTo(second.getModality());
            }
        };
        _getSimpleApiService().getModalities(params, _buildRetrofitCallback(byModality, cb));
    }

    public void getTargets(TrialSearchCriteriaDTO.SearchRequest params, final WebServiceClientCallback<List<MolecularTarget>> cb)
    {
        cb.onStart();
        _getSimpleApiService().getMolecularTargets(params, _buildRetrofitCallback(cb));
    }

    public void getTrials(TrialSearchCriteriaDTO.SearchRequest params, WebServiceClientCallback<TrialsAndTrialGroups> cb) {
        cb.onStart();
        // Runs before the request is sent, so the sort settings carried by params come from the
        // current configuration.
        params.updateSortByParams(getConfiguration());
        _getSimpleApiService().getTrials(params, _buildRetrofitCallback(cb));
    }

    public void getTrialSummary(final int id, final TrialSearchCriteriaDTO.SearchRequest params, WebServiceClientCallback<TrialSummary> cb) {
        cb.onStart();
        _getSimpleApiService().getTrialSummary(id, params, _buildRetrofitCallback(cb));
    }

    public void sendAnalytics(AnalyticsParamsDTO params){
        // Callback with empty handlers: no caller is notified, and any result or exception from
        // the analytics call is dropped.
        WebServiceClientCallback<GenericResultDTO> cb = new WebServiceClientCallback<GenericResultDTO>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(GenericResultDTO result) {

            }

            @Override
            public void onException(WebServiceClientException ex) {

            }
        };
        _getSimpleApiService().sendAnalytics(params, _buildRetrofitCallback(cb));
    }

    public void geocode(GeocodeParams params, WebServiceClientCallback<GeocodeResult> cb) {
        cb.onStart();
        // A query search goes to the forward geocode endpoint; any other params are sent as a
        // reverse lookup.
        if(params.searchByQuery())
        {
            _getSimpleApiService().geocode(params, _buildRetrofitCallback(cb));
        }
        else
        {
            _getSimpleApiService().geocodeReverse(params, _buildRetrofitCallback(cb));
        }
    }
}
