/*
 * Holds the filters for an event search and turns them into values ready for a query. The list
 * getters return null for an empty list, and the string getters return null for a null or empty
 * code, so an absent filter becomes a null argument that Retrofit 1 leaves out of the query
 * string. The array form is what the getEvents query parameters take.
 */
package com.obrivik.java.client;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EventSearchCriteriaDTO {

    // region Fields

    // A list of audience ids.
    private List<String> audiences;

    // A list of ServiceTypeIds
    private List<String> serviceTypes;

    // A list of MedicalCategoryIds
    private List<String> categories;

    /**
     * Start of the search window; null leaves it unset. Nothing here checks it against
     * endDateTime.
     */
    private DateTime beginDateTime;

    private DateTime endDateTime;

    // A country code
    private String country;

    // A state code
    private String state;

    // A city code
    private String city;

    // endregion

    // region Ctor

    public EventSearchCriteriaDTO() {

        // Starts with empty lists so that the array getters, which call isEmpty, work before any
        // setter is used.
        audiences = new ArrayList<String>();
        serviceTypes = new ArrayList<String>();
        categories = new ArrayList<String>();

    }

    /**
     * Stores the lists as given, not as copies. They must be non-null because the array getters
     * call isEmpty on them, and later changes to them show up here.
     */
    public EventSearchCriteriaDTO(List<String> audiences, List<String> serviceTypes,
                                  List<String> categories, DateTime beginDateTime, DateTime endDateTime,
                                  String country, String state, String city) {

        this.audiences = audiences;
        this.serviceTypes = serviceTypes;
        this.categories = categories;
        this.beginDateTime = beginDateTime;
        this.endDateTime = endDateTime;
        this.country = country;
        this.state = state;
        this.city = city;

    }

    // endregion

    // region Getters/Setters

    public List<String> getAudiences() {
        return audiences;
    }

    public void setAudiences(List<String> audiences) {
        this.audiences = audiences;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public DateTime getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(DateTime beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public DateTime getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(DateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getCountry() {
        // Normalises an empty string to null: for example, "" gives null and "FR" gives "FR".
        return (country != null && !country.isEmpty()) ? country : null;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return (state != null && !state.isEmpty()) ? state : null;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return (city != null && !city.isEmpty()) ? city : null;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String[] getAudiencesArray() {
        // An empty list gives null, so the parameter is dropped. For example, ["3","7"] gives a
        // two-element array, which is sent as the parameter repeated once per value.
        return (audiences.isEmpty()) ? null : audiences.toArray(new String[audiences.size()]);
    }

    public String[] getServiceTypesArray() {
        return (serviceTypes.isEmpty()) ? null : serviceTypes.toArray(new String[serviceTypes.size()]);
    }

    public String[] getCategoriesArray() {
        return (categories.isEmpty()) ? null : categories.toArray(new String[categories.size()]);
    }

    // endregion
}
