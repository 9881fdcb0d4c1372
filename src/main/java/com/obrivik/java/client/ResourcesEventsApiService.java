/*
 * Retrofit 1 interface for the content and lookup endpoints. Every method is asynchronous: it
 * returns void and delivers either the parsed body or a RetrofitError to its trailing Callback.
 * Paths under /oneoff/content serve resource and event data and their filter lists, while /lookup
 * paths serve general country, state and city lists. The lookup methods also send a fixed Accept
 * header.
 */
package com.obrivik.java.client;

import com.obrivik.java.domain.models.Audience;
import com.obrivik.java.domain.models.City;
import com.obrivik.java.domain.models.EventCountry;
import com.obrivik.java.domain.models.MedicalCategory;
import com.obrivik.java.domain.models.Resource;
import com.obrivik.java.domain.models.ResourceType;
import com.obrivik.java.domain.models.ScheduledEvent;
import com.obrivik.java.domain.models.ServiceType;
import com.obrivik.java.domain.models.State;

import java.util.List;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ResourcesEventsApiService {

    @GET("/api/simple/oneoff/content/resource/audiences")
    void getResourceAudiences(Callback<List<Audience>> callback);

    @GET("/api/simple/oneoff/content/resource/categories")
    void getResourceCategories(Callback<List<MedicalCategory>> callback);

    @GET("/api/simple/oneoff/content/resource/serviceTypes")
    void getResourceServiceTypes(Callback<List<ServiceType>> callback);

    @GET("/api/simple/oneoff/content/resource/types")
    void getResourceTypes(Callback<List<ResourceType>> callback);

    /**
     * Array query values are sent once per element under the same name, and a null array drops the
     * parameter. The wire name for the categories argument is medicalCategories.
     */
    @GET("/api/simple/oneoff/content/resources")
    void getResources(@Query("audiences") String[] audiences, @Query("resourceTypes") String[] resourceTypes, @Query("medicalCategories") String[] categories, @Query("serviceTypes") String[] serviceTypes, Callback<List<Resource>> callback);

    /**
     * The id fills the {id} path segment; for example, 42 gives
     * /api/simple/oneoff/content/resource/42.
     */
    @GET("/api/simple/oneoff/content/resource/{id}")
    void getResource(@Path("id") int id, Callback<Resource> callback);

    @GET("/api/simple/oneoff/content/event/audiences")
    void getEventAudiences(Callback<List<Audience>> callback);

    @GET("/api/simple/oneoff/content/event/categories")
    void getEventCategories(Callback<List<MedicalCategory>> callback);

    @GET("/api/simple/oneoff/content/event/serviceTypes")
    void getEventServiceTypes(Callback<List<ServiceType>> callback);

    /**
     * DateTime values become query text through toString, which for Joda-Time is ISO-8601 with the
     * offset. Null dates, codes and arrays are left out of the query.
     */
    @GET("/api/simple/oneoff/content/events")
    void getEvents(@Query("audiences") String[] audiences, @Query("medicalCategories") String[] medicalCategories, @Query("serviceTypes") String[] serviceTypes, @Query("beginDateTime") DateTime beginDateTime, @Query("endDateTime") DateTime endDateTime, @Query("country")String country, @Query("state")String state, @Query("city")String city, Callback<List<ScheduledEvent>> callback);

    @GET("/api/simple/oneoff/content/event/{id}")
    void getEvent(@Path("id") int id, Callback<ScheduledEvent> callback);

    /**
     * Lookup route that lists a country's states, unlike getEventStates, which uses the event
     * content path.
     */
    @GET("/api/simple/lookup/country/{countryCode}/states")
    @Headers({ "Accept: application/vnd.github.v3.full+json" })
    void getState(@Path("countryCode") String countryCode, Callback<List<State>> callback);

    @GET("/api/simple/oneoff/content/event/countries")
    void getEventCountries(Callback<List<EventCountry>> callback);

    /**
     * The path segment is named country here while the Java parameter is countryCode; Retrofit
     * matches on the annotation value.
     */
    @GET("/api/simple/oneoff/content/event/country/{country}/states")
    void getEventStates(@Path("country")String countryCode, Callback<List<State>> callback);

    @GET("/api/simple/lookup/country/{countryCode}/cities")
    @Headers({ "Accept: application/vnd.github.v3.full+json" })
    void getCityFromCountry(@Path("countryCode") String countryCode, Callback<List<City>> callback);

    @GET("/api/simple/lookup/country/{countryCode}/state/{stateCode}/cities")
    @Headers({ "Accept: application/vnd.github.v3.full+json" })
    void getCityFromState(@Path("countryCode") String countryCode, @Path("stateCode")String stateCode, Callback<List<City>> callback);

    /**
     * Overloaded with the next method: three arguments narrow the result to one state, and two
     * arguments give the whole country.
     */
    @GET("/api/simple/oneoff/content/event/country/{country}/state/{state}/cities")
    void getEventCities(@Path("country")String countryCode, @Path("state") String stateCode, Callback<List<City>> callback);

    @GET("/api/simple/oneoff/content/event/country/{country}/cities")
    void getEventCities(@Path("country")String countryCode, Callback<List<City>> callback);


}
