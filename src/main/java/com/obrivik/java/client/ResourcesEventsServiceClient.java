/*
 * Wraps the resources-and-events web API in callback-style methods. Each public request method
 * first calls the caller's callback.onStart(), then issues the matching call on the service
 * returned by _getResourcesEventsApiService(), passing a callback built by _buildRetrofitCallback.
 * Every method returns void, so results reach the caller only through that callback. The lookups
 * for event countries, for states, and for cities within a country also pass a TypeConverter that
 * removes entries whose name is null or empty. getConfiguration returns the inherited
 * _configuration field.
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
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.Iterator;
import java.util.List;

public class ResourcesEventsServiceClient extends AbsResourcesEventsServiceClient {

    public ResourcesEventsServiceClient(WebServiceClientConfiguration configuration) {
        super(configuration);
    }

    @Override
    public WebServiceClientConfiguration getConfiguration() {
        return _configuration;
    }

    @Override
    public void getResource(int id, WebServiceClientCallback<Resource> callback) {
        // onStart is invoked on the caller's thread before the API call is made.
        callback.onStart();
        _getResourcesEventsApiService().getResource(id, _buildRetrofitCallback(callback));
    }

    public void getResources(ResourceSearchCriteriaDTO criteria, WebServiceClientCallback<List<Resource>> callback) {
        callback.onStart();
        // The arguments are positional, so the four criteria arrays must stay in the same order as
        // the parameters of the API service's getResources.
        _getResourcesEventsApiService().getResources(criteria.getAudiencesArray(), criteria.getResourceTypesArray(), criteria.getCategoriesArray(), criteria.getServiceTypesArray(), _buildRetrofitCallback(callback));
    }

    @Override
    public void getResourceCategories(WebServiceClientCallback<List<MedicalCategory>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getResourceCategories(_buildRetrofitCallback(callback));
    }

    @Override
    public void getResourceServiceTypes(WebServiceClientCallback<List<ServiceType>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getResourceServiceTypes(_buildRetrofitCallback(callback));
    }

    @Override
    public void getResourceAudiences(WebServiceClientCallback<List<Audience>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getResourceAudiences(_buildRetrofitCallback(callback));
    }

    @Override
    public void getResourceTypes(WebServiceClientCallback<List<ResourceType>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getResourceTypes(_buildRetrofitCallback(callback));
    }

    @Override
    public void getEvent(int id, WebServiceClientCallback<ScheduledEvent> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getEvent(id, _buildRetrofitCallback(callback));
    }

    public void getEvents(EventSearchCriteriaDTO criteria, WebServiceClientCallback<List<ScheduledEvent>> callback) {
        callback.onStart();
        // These eight criteria values are passed by position and must match the parameter order of
        // the API service's getEvents: audiences, categories, service types, the begin and end
        // times, then country, state and city.
        _getResourcesEventsApiService().getEvents(criteria.getAudiencesArray(), criteria.getCategoriesArray(), criteria.getServiceTypesArray(), criteria.getBeginDateTime(), criteria.getEndDateTime(), criteria.getCountry(), criteria.getState(), criteria.getCity(),  _buildRetrofitCallback(callback));
    }

    @Override
    public void getEventCategories(WebServiceClientCallback<List<MedicalCategory>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getEventCategories(_buildRetrofitCallback(callback));
    }

    @Override
    public void getEventServiceTypes(WebServiceClientCallback<List<ServiceType>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getEventServiceTypes(_buildRetrofitCallback(callback));
    }

    @Override
    public void getEventAudiences(WebServiceClientCallback<List<Audience>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getEventAudiences(_buildRetrofitCallback(callback));
    }

    @Override
    public void getEventCountries(WebServiceClientCallback<List<EventCountry>> callback) {
        // The converter filters the received list in place, and the object it returns is the same
        // list it was given. The iterator's remove drops each country whose display name is null
        // or zero-length; for display names ["Canada", "", null], only "Canada" is kept. The input
        // must be non-null and must support removal through its iterator.
        TypeConverter<List<EventCountry>, List<EventCountry>> converter = new TypeConverter<List<EventCountry>, List<EventCountry>>() {
            @Override
            public List<EventCountry> convert(List<EventCountry> input) {
                for (Iterator<EventCountry> iter = input.listIterator(); iter.hasNext(); ) {
                    EventCountry country = iter.next();
                    if (country.getCountryDisplayName() == null || country.getCountryDisplayName().length() == 0) {
                        iter.remove();
                    }
                }
                return input;
            }
        };
        callback.onStart();
        _getResourcesEventsApiService().getEventCountries(_buildRetrofitCallback(converter, callback));
    }

    @Override
    public void getEventStates(String countryCode, WebServiceClientCallback<List<State>> callback) {
        // Uses the same in-place filter as the countries lookup, keyed on getStateDisplayName:
        // states whose display name is null or empty are removed before the list is handed on.
        TypeConverter<List<State>, List<State>> converter = new TypeConverter<List<State>, List<State>>() {
            @Override
            public List<State> convert(List<State> input) {
                for (Iterator<State> iter = input.listIterator(); iter.hasNext(); ) {
                    State state = iter.next();
                    if (state.getStateDisplayName() == null || state.getStateDisplayName().length() == 0) {
                        iter.remove();
                    }
                }
                return input;
            }
        };
        callback.onStart();
        _getResourcesEventsApiService().getEventStates(countryCode, _buildRetrofitCallback(converter, callback));
    }

    @Override
    public void getEventCities(String countryCode, WebServiceClientCallback<List<City>> callback) {
        // Removes cities whose getCityName is null or empty. Among the two getEventCities
        // overloads, only this country-only one passes a converter.
        TypeConverter<List<City>, List<City>> converter = new TypeConverter<List<City>, List<City>>() {
            @Override
            public List<City> convert(List<City> input) {
                for (Iterator<City> iter = input.listIterator(); iter.hasNext(); ) {
                    City city = iter.next();
                    if (city.getCityName() == null || city.getCityName().length() == 0) {
                        iter.remove();
                    }
                }
                return input;
            }
        };
        callback.onStart();
        _getResourcesEventsApiService().getEventCities(countryCode, _buildRetrofitCallback(converter, callback));
    }

    @Override
    public void getEventCities(String countryCode, String stateCode, WebServiceClientCallback<List<City>> callback) {
        callback.onStart();
        _getResourcesEventsApiService().getEventCities(countryCode, stateCode, _buildRetrofitCallback(callback));
    }
}
