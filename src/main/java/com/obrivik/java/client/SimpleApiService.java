/*
 * Declares the trial-search web API as a Retrofit 1 interface, for which Retrofit builds the
 * implementation. Each method maps to one HTTP endpoint through its @GET or @POST path. Every
 * method returns void and takes a Callback as its last parameter, so calls run asynchronously and
 * the parsed result arrives through that callback. Brace placeholders are filled from @Path
 * arguments, @Query arguments go into the query string, and @Body objects are serialized as the
 * request body by the adapter's converter. The /api/simple and /v1 endpoints take their filters in
 * the URL, while the /v2.1 overloads post a TrialSearchCriteriaDTO.SearchRequest body instead.
 */
package com.obrivik.java.client;

import com.obrivik.java.domain.models.City;
import com.obrivik.java.domain.models.Country;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.domain.models.Phase;
import com.obrivik.java.domain.models.PhaseAlias;
import com.obrivik.java.domain.models.State;
import com.obrivik.java.domain.models.Status;
import com.obrivik.java.domain.models.TrialSummary;
import com.obrivik.java.domain.models.TrialsAndTrialGroups;
import com.obrivik.java.domain.models.User;
import com.obrivik.java.domain.models.ZipCode;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SimpleApiService {
    @GET("/api/simple/disease/agc/public")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getDiseaseList(Callback<List<Disease>> result);

    @GET("/api/simple/trial/phase/aliases")
    @Headers("Accept: application/json")
    void getPhaseAliases(Callback<List<PhaseAlias>> result);

    /**
     * getTrials and getAllTrials post the same body type and expect the same result type; only the
     * path differs.
     */
    @POST("/v1/listings")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getTrials(@Body TrialSearchCriteriaDTO searchCriteria, Callback<TrialsAndTrialGroups> result);

    @POST("/v1/listings/all")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getAllTrials(@Body TrialSearchCriteriaDTO searchCriteria, Callback<TrialsAndTrialGroups> result);

    @GET("/api/simple/trials/")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getTrialsAndTrialGroups(
            @Query(value = "cultureCode", encodeValue = false) String cultureCode,
            @Query("accessGroupCode") String agc,
            @Query("searchUnverifiedLocations") Boolean searchUnverifiedLocations,
            @Query("includeGenomicInfoInResults") Boolean includeGenomicInfoInResults,
            @Query("diseaseID") Integer diseaseId,
            @Query("subDiseaseID") Integer subDiseaseId,
            @Query("phases") String[] phases,
            @Query("phaseAliases") String[] phaseAliases,
            @Query("countryCode") String countryCode,
            @Query("stateCodes") String[] stateCodes,
            @Query("title") String title,
            @Query("trialProtocolID") String trialProtocolId,
            @Query("city") String city,
            @Query("zipCode") String zipCode,
            @Query("drugs") String[] drugs,
            @Query("drugMolecularTargets") String[] molecularTargets,
            @Query("drugMechanismsOfAction") String[] mechanismOfActions,
            Callback<TrialsAndTrialGroups> result);

    /**
     * Lists the states of a country from the older /api/simple lookup. getNewState reads the same
     * kind of list from /v1/lookups/states.
     */
    @GET("/api/simple/lookup/country/{countryCode}/states")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getState(@Path("countryCode") String countryCode, Callback<List<State>> result);


    /**
     * Cities are looked up either by country and state here, or by country alone in
     * getCityFromCountry.
     */
    @GET("/api/simple/lookup/country/{countryCode}/state/{stateCode}/cities")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getCityFromState(@Path("countryCode") String countryCode, @Path("stateCode") String stateCode, Callback<List<City>> result);

    @GET("/api/simple/lookup/country/{countryCode}/cities")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getCityFromCountry(@Path("countryCode") String countryCode, Callback<List<City>> result);

    @GET("/v1/lookups/diseases/{agc}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getDisease(@Path("agc") String agc, Callback<List<Disease>> result);

    @GET("/v1/lookups/countries/{agc}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getCountry(@Path("agc") String agc, Callback<List<Country>> result);

    /**
     * Because diseaseID and subDiseaseID are primitive ints, they are always sent, even when their
     * value is 0.
     */
    @GET("/api/simple/medical/trialDrugs")
    void getDrugs(@Query("diseaseID") int diseaseId, @Query("subDiseaseID") int subDiseaseId, @Query("query") String query, Callback<List<Drug>> result);

    // v1/lookups/drugs/{accessGroupCode}/{diseaseId}/{subDiseaseId}/{query}
    @GET("/v1/lookups/drugs/{accessGroupCode}/{diseaseId}/{subDiseaseId}/{query}")
    void getDrugs(@Path("accessGroupCode") String agc, @Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, @Path("query") String query, Callback<List<Drug>> result);

    /**
     * All getDrugs overloads share one Java name and are told apart by their parameter types, not
     * by their URLs. For example, getDrugs("abc", cb) requests /v1/lookups/drugs/abc.
     */
    @GET("/v1/lookups/drugs/{query}")
    void getDrugs(@Path("query") String query, Callback<List<Drug>> result);


    /**
     * This is the three-segment variant: it has no free-text query and lists drugs for the access
     * group, disease and sub-disease.
     */
    @GET("/v1/lookups/drugs/{accessGroupCode}/{diseaseId}/{subDiseaseId}")
    void getDrugs(@Path("accessGroupCode") String agc, @Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, Callback<List<Drug>> result);

    /**
     * Leaves out the access group code and uses the /v1/lookups/trials prefix instead.
     */
    @GET("/v1/lookups/trials/drugs/{diseaseId}/{subDiseaseId}/{query}")
    void getDrugsWithoutAccessGroupCode(@Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, @Path("query") String query, Callback<List<Drug>> result);

    @GET("/v1/lookups/molecularTargets/{accessGroupCode}/{diseaseId}/{subDiseaseId}/{query}")
    void getMolecularTargets(@Path("accessGroupCode") String agc, @Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, @Path("query") String query, Callback<List<MolecularTarget>> result);

    @GET("/v1/lookups/molecularTargets/{query}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getMolecularTargets(@Path("query") String searchString, Callback<List<MolecularTarget>> result);

    @GET("/v1/lookups/molecularTargets/{accessGroupCode}/{diseaseId}/{subDiseaseId}")
    void getMolecularTargets(@Path("accessGroupCode") String agc, @Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, Callback<List<MolecularTarget>> result);

    /**
     * Mirrors getDrugsWithoutAccessGroupCode for molecular targets.
     */
    @GET("/v1/lookups/trials/molecularTargets/{diseaseId}/{subDiseaseId}/{query}")
    void getMolecularTargetsWithoutAccessGroupCode(@Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, @Path("query") String query, Callback<List<MolecularTarget>> result);

    @GET("/v1/lookups/phases")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getPhase(Callback<List<Phase>> result);

    /**
     * Modalities are filtered by access group, disease and sub-disease here, or by access group
     * alone in the overload below.
     */
    @GET("/v1/lookups/modalities/{accessGroupCode}/{diseaseId}/{subDiseaseId}")
    void getModalities(@Path("accessGroupCode") String agc, @Path("diseaseId") int diseaseId, @Path("subDiseaseId") int subDiseaseId, Callback<List<Modality>> result);

    @GET("/v1/lookups/modalities/{agc}")
    void getModalities(@Path("agc") String agc, Callback<List<Modality>> result);

    @GET("/v1/lookups/states/{countryCode}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getNewState(@Path("countryCode") String countryCode, Callback<List<State>> result);


    /**
     * Both getTrialSummary GET overloads share the /v1/trials/{...} template. This one formats the
     * int id in decimal and appends isExternal, so (42, true) requests
     * /v1/trials/42?isExternal=true.
     */
    @GET("/v1/trials/{trialId}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getTrialSummary(@Path("trialId") int trialId, @Query("isExternal") boolean external, Callback<TrialSummary> result);

    /**
     * The String id is placed into the path segment with no extra query parameter.
     */
    @GET("/v1/trials/{summaryId}")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getTrialSummary(@Path("summaryId") String summaryId, Callback<TrialSummary> result);

    @GET("/v1/lookups/zipcode")
    void getZipCode(Callback<List<ZipCode>> result);

    /**
     * With a query, the text becomes the last path segment; the overload above requests the bare
     * /v1/lookups/zipcode.
     */
    @GET("/v1/lookups/zipcode/{query}")
    void getZipCode(@Path("query") String query, Callback<List<ZipCode>> result);


    @GET("/api/simple/trial/statuses")
    @Headers("Accept: application/vnd.github.v3.full+json")
    void getStatuses(Callback<List<Status>> result);


    /**
     * Posts the User and expects a User back in the callback.
     */
    @POST("/api/simple/user")
    void createUser(@Body User user, Callback<User> result);

    @POST("/v2.1/analytics/mobile")
    void sendAnalytics(@Body AnalyticsParamsDTO params, Callback<GenericResultDTO> result);

    /**
     * Forward and reverse geocoding take the same params type and return the same result type;
     * only the path differs.
     */
    @POST("/v2.1/lookups/geocode")
    void geocode(@Body GeocodeParams params, Callback<GeocodeResult> result);

    @POST("/v2.1/lookups/geocode/reverse")
    void geocodeReverse(@Body GeocodeParams params, Callback<GeocodeResult> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/diseases")
    void getDisease(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Disease>> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/countries")
    void getCountry(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Country>> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/phases")
    void getPhase(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Phase>> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/statuses")
    void getStatuses(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Status>> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/drugs")
    void getDrugs(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Drug>> result);

    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/lookups/molecularTargets")
    void getMolecularTargets(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<MolecularTarget>> result);

    @POST("/v2.1/trials/lookups/modalities")
    void getModalities(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<List<Modality>> result);

    /**
     * This is the /v2.1 trial search: it posts the full SearchRequest and returns trials and trial
     * groups in one result.
     */
    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/v2.1/trials/search")
    void getTrials(@Body TrialSearchCriteriaDTO.SearchRequest params, Callback<TrialsAndTrialGroups> result);

    /**
     * Unlike the v1 GET overloads, this one posts a search request body together with the trial id
     * in the path.
     */
    @POST("/v2.1/trials/{trialId}")
    void getTrialSummary(@Path("trialId") int id, @Body TrialSearchCriteriaDTO.SearchRequest params, Callback<TrialSummary> result);
}
