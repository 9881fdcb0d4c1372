/*
 * Holds resource search filters as four id lists and offers each one as an array for the
 * getResources query. An empty list becomes null so that Retrofit 1 omits the parameter.
 */
package com.obrivik.java.client;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchCriteriaDTO {

    // region Fields

    private List<String> audiences;

    // A list of ResourceTypeIds
    private List<String> resourceTypes;

    // A list of ServiceTypeIds
    private List<String> serviceTypes;

    // A list of MedicalCategoryIds
    private List<String> categories;

    // endregion

    // region Ctor

    public ResourceSearchCriteriaDTO() {

        // Empty lists rather than null, because the array getters call isEmpty without a null
        // check.
        audiences = new ArrayList<String>();
        resourceTypes = new ArrayList<String>();
        serviceTypes = new ArrayList<String>();
        categories = new ArrayList<String>();

    }

    /**
     * Keeps the given list references. Each must be non-null for the array getters to work, and
     * later changes the caller makes to those lists are visible here.
     */
    public ResourceSearchCriteriaDTO(List<String> audiences, List<String> resourceTypes,
                                     List<String> serviceTypes, List<String> categories) {

        this.audiences = audiences;
        this.resourceTypes = resourceTypes;
        this.serviceTypes = serviceTypes;
        this.categories = categories;

    }

    // endregion

    // region Getters/Setters

    public List<String> getAudiences() {
        return audiences;
    }

    public void setAudiences(List<String> audiences) {
        this.audiences = audiences;
    }

    public List<String> getResourceTypes() {
        return resourceTypes;
    }

    public void setResourceTypes(List<String> resourceTypes) {
        this.resourceTypes = resourceTypes;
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

    /**
     * For example, [] gives null and the filter is not sent; ["4","9"] gives {"4","9"}, which is
     * sent as audiences=4&audiences=9.
     */
    public String[] getAudiencesArray() {
        return (audiences.isEmpty()) ? null : audiences.toArray(new String[audiences.size()]);
    }

    /**
     * Sized exactly to the list, so toArray fills and returns this array.
     */
    public String[] getResourceTypesArray() {
        return (resourceTypes.isEmpty()) ? null : resourceTypes.toArray(new String[resourceTypes.size()]);
    }

    public String[] getServiceTypesArray() {
        return (serviceTypes.isEmpty()) ? null : serviceTypes.toArray(new String[serviceTypes.size()]);
    }

    public String[] getCategoriesArray() {
        return (categories.isEmpty()) ? null : categories.toArray(new String[categories.size()]);
    }

    // endregion
}
