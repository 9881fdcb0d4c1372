/*
 * Flattens an event filter chosen in the UI into the search criteria object sent to the event
 * service. Multi-select categories become a list of option titles, and each single-choice location
 * option becomes its title or null. The begin and end dates become Joda DateTime values for the
 * same millisecond instant.
 */
package com.obrivik.java.android.ctis.nosql.models.converters;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.client.EventSearchCriteriaDTO;
import com.obrivik.java.client.interfaces.TypeConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EventFilterViewModelToDTOConverter implements TypeConverter<EventFilterViewModel, EventSearchCriteriaDTO> {
    @Override
    public EventSearchCriteriaDTO convert(EventFilterViewModel eventFilterViewModel) {
        // Each field is mapped on its own, so any unset filter field gives null in the DTO, except
        // categories, which become an empty list.
        EventSearchCriteriaDTO eventSearchCriteriaDTO = new EventSearchCriteriaDTO();
        eventSearchCriteriaDTO.setCategories(getListFromOptionList(eventFilterViewModel.getCategories()));
        eventSearchCriteriaDTO.setCountry((eventFilterViewModel.getCountry() == null) ? null : eventFilterViewModel.getCountry().getOptionTitle());
        eventSearchCriteriaDTO.setState((eventFilterViewModel.getState() == null) ? null : eventFilterViewModel.getState().getOptionTitle());
        eventSearchCriteriaDTO.setCity((eventFilterViewModel.getCity() == null) ? null : eventFilterViewModel.getCity().getOptionTitle());
        // getTime gives epoch milliseconds, and new DateTime of that value keeps the same instant,
        // expressed in the default time zone.
        eventSearchCriteriaDTO.setBeginDateTime((eventFilterViewModel.getBeginDate() == null) ? null : new DateTime(eventFilterViewModel.getBeginDate().getTime()));
        eventSearchCriteriaDTO.setEndDateTime((eventFilterViewModel.getEndDate() == null) ? null : new DateTime(eventFilterViewModel.getEndDate().getTime()));
        return eventSearchCriteriaDTO;
    }

    /**
     * Builds a new list of titles in input order, keeping duplicates; a null input gives an empty
     * list rather than null. For example, options titled A and B give [A, B].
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
