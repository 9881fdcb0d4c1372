/*
 * Rebuilds a search-criteria DTO from a stored TrialSearchCriteriaRealmObject so a saved search
 * can be sent again. Scalar fields are copied, genomic information is always requested, and each
 * non-null ", "-joined string is split back into a list, reversing
 * TrialSearchCriteriaDTOtoRealmConverter.
 */
package com.obrivik.java.android.app.nosql.models.converters;

import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.Arrays;

/***
 * A converter class used to convert a TrialSearchCriteriaRealmObject object
 * to a TrialSearchCriteriaDTO
 */
public class TrialSearchCriteriaRealmObjectToDTOConverter implements TypeConverter<TrialSearchCriteriaRealmObject,TrialSearchCriteriaDTO> {

    @Override
    public TrialSearchCriteriaDTO convert(TrialSearchCriteriaRealmObject trialSearchCriteriaRealmObject) {
        // There is no null check, so a null argument fails at the first getter call below.
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = new TrialSearchCriteriaDTO();
        trialSearchCriteriaDTO.setAccessGroupCode(trialSearchCriteriaRealmObject.getAccessGroupCode());
        trialSearchCriteriaDTO.setCountryCode(trialSearchCriteriaRealmObject.getCountryCode());
        trialSearchCriteriaDTO.setCultureCode(trialSearchCriteriaRealmObject.getCultureCode());
        // Always true for rebuilt searches, whatever was requested when the search was first
        // saved.
        trialSearchCriteriaDTO.setIncludeGenomicInformation(true);
        trialSearchCriteriaDTO.setDiseaseID(trialSearchCriteriaRealmObject.getDiseaseID());
        trialSearchCriteriaDTO.setSubDiseaseID(trialSearchCriteriaRealmObject.getSubDiseaseID());
        trialSearchCriteriaDTO.setTitle(trialSearchCriteriaRealmObject.getTitle());
        // Splitting on ", " undoes the join: "A, B" gives ["A","B"]. A value that itself contains
        // ", " would come back as two items. Arrays.asList returns a fixed-size list, so adding to
        // it throws UnsupportedOperationException.
        if(trialSearchCriteriaRealmObject.getDrugsCSV()!=null){
            trialSearchCriteriaDTO.setDrugs(Arrays.asList(trialSearchCriteriaRealmObject.getDrugsCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getPhasesCSV()!=null){
            trialSearchCriteriaDTO.setPhases(Arrays.asList(trialSearchCriteriaRealmObject.getPhasesCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getPhaseAliasesCSV()!=null){
            trialSearchCriteriaDTO.setPhaseAliases(Arrays.asList(trialSearchCriteriaRealmObject.getPhaseAliasesCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getModalitiesCSV()!=null){
            trialSearchCriteriaDTO.setModalities(Arrays.asList(trialSearchCriteriaRealmObject.getModalitiesCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getStateCodesCSV()!=null){
            trialSearchCriteriaDTO.setStateCodes(Arrays.asList(trialSearchCriteriaRealmObject.getStateCodesCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getStatusCSV()!=null){
            trialSearchCriteriaDTO.setTrialStatuses(Arrays.asList(trialSearchCriteriaRealmObject.getStatusCSV().split(", ")));
        }
        if(trialSearchCriteriaRealmObject.getTargetsCSV()!=null){
            trialSearchCriteriaDTO.setMolecularTargets(Arrays.asList(trialSearchCriteriaRealmObject.getTargetsCSV().split(", ")));
        }
        return trialSearchCriteriaDTO;
    }
}
