/*
 * Turns a resource filter into the resource search criteria DTO by replacing each of its three
 * option lists (audiences, services and categories) with the titles of the selected options.
 */
package com.obrivik.java.android.ctis.nosql.models.converters;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;
import com.obrivik.java.client.ResourceSearchCriteriaDTO;
import com.obrivik.java.client.interfaces.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class ResourceFilterViewModelToDTOConverter implements TypeConverter<ResourceFilterViewModel, ResourceSearchCriteriaDTO> {
    @Override
    public ResourceSearchCriteriaDTO convert(ResourceFilterViewModel resourceFilterViewModel) {
        // Each list becomes empty rather than null when nothing is selected, because
        // getListFromOptionList never returns null.
        ResourceSearchCriteriaDTO searchCriteriaDTO = new ResourceSearchCriteriaDTO();
        searchCriteriaDTO.setAudiences(getListFromOptionList(resourceFilterViewModel.getAudiences()));
        // The view model's services go into the DTO's service types field.
        searchCriteriaDTO.setServiceTypes(getListFromOptionList(resourceFilterViewModel.getServices()));
        searchCriteriaDTO.setCategories(getListFromOptionList(resourceFilterViewModel.getCategories()));
        return searchCriteriaDTO;
    }

    /**
     * Copies option titles in input order, keeping duplicates; a null list gives an empty list.
     */
    public List<String> getListFromOptionList(List<? extends IOption> optionList) {
        List<String> stringList = new ArrayList<>();
        if (optionList != null) {
            for (IOption option : optionList) {
                stringList.add(option.getOptionTitle());
            }
        }
        return stringList;
    }
}
