package com.obrivik.java.client;

import com.obrivik.java.domain.models.Country;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.domain.models.Phase;
import com.obrivik.java.domain.models.TrialSummary;
import com.obrivik.java.domain.models.ZipCode;

import java.util.List;

/**
 * Client for the v1 lookup and trial routes, which the base screens' option lists and trial
 * details call. Each method calls cb.onStart() first and then hands the request to the simple API
 * service. Routes keyed by an access group code are asked for the public group.
 */
public class WebServiceClient extends AbsWebServiceClient {

    // region Constants

    public static final String PUBLIC_ACCESS_GROUP_CODE = "public";

    // endregion

    // region Ctor

    public WebServiceClient(WebServiceClientConfiguration configuration) {
        super(configuration);
    }

    // endregion

    // region Public Methods

    public void getCountries(WebServiceClientCallback<List<Country>> cb) {
        cb.onStart();
        _getSimpleApiService().getCountry(PUBLIC_ACCESS_GROUP_CODE, _buildRetrofitCallback(cb));
    }

    public void getDiseases(WebServiceClientCallback<List<Disease>> cb) {
        cb.onStart();
        _getSimpleApiService().getDisease(PUBLIC_ACCESS_GROUP_CODE, _buildRetrofitCallback(cb));
    }

    public void getDrugs(int diseaseId, int subDiseaseId, String query, WebServiceClientCallback<List<Drug>> cb) {
        cb.onStart();
        _getSimpleApiService().getDrugsWithoutAccessGroupCode(diseaseId, subDiseaseId, query, _buildRetrofitCallback(cb));
    }

    public void getModalities(int diseaseId, int subDiseaseId, WebServiceClientCallback<List<Modality>> cb) {
        cb.onStart();
        _getSimpleApiService().getModalities(PUBLIC_ACCESS_GROUP_CODE, diseaseId, subDiseaseId, _buildRetrofitCallback(cb));
    }

    public void getTargets(int diseaseId, int subDiseaseId, String query, WebServiceClientCallback<List<MolecularTarget>> cb) {
        cb.onStart();
        _getSimpleApiService().getMolecularTargetsWithoutAccessGroupCode(diseaseId, subDiseaseId, query, _buildRetrofitCallback(cb));
    }

    public void getPhases(WebServiceClientCallback<List<Phase>> cb) {
        cb.onStart();
        _getSimpleApiService().getPhase(_buildRetrofitCallback(cb));
    }

    public void getZipCode(String query, WebServiceClientCallback<List<ZipCode>> cb) {
        cb.onStart();
        _getSimpleApiService().getZipCode(query, _buildRetrofitCallback(cb));
    }

    /**
     * trialId is the trial's own id (TrialViewModel.getTrialID()), not an external one.
     */
    public void getTrialSummary(int trialId, WebServiceClientCallback<TrialSummary> cb) {
        cb.onStart();
        _getSimpleApiService().getTrialSummary(trialId, false, _buildRetrofitCallback(cb));
    }

    // endregion

}
