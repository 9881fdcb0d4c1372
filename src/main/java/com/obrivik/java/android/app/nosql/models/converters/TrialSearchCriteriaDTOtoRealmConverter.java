/*
 * Turns search-criteria DTOs into TrialSearchCriteriaRealmObject records for storage. Scalar
 * fields are copied directly, and each non-empty list is joined into one ", "-separated string.
 * The result gets a new random uuid, the current date and the default "en-US" culture from its
 * constructor.
 */
package com.obrivik.java.android.app.nosql.models.converters;

import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.framework.infrastructure.TypeConverter;
import com.google.common.base.Joiner;

/***
 * A converter class used to convert a TrialSearchCriteriaDTO object to a
 * TrialSearchCriteriaRealmObject object
 */
public class TrialSearchCriteriaDTOtoRealmConverter implements TypeConverter<TrialSearchCriteriaDTO,TrialSearchCriteriaRealmObject> {
    @Override
    public TrialSearchCriteriaRealmObject convert(TrialSearchCriteriaDTO trialSearchCriteriaDTO) {
        // A null DTO gives null instead of an empty record.
        if(trialSearchCriteriaDTO==null){
            return null;
        }
        // The DTO's culture code is not read, so the stored culture is always the constructor's
        // "en-US".
        TrialSearchCriteriaRealmObject trialSearchCriteriaRealmObject = new TrialSearchCriteriaRealmObject();
        trialSearchCriteriaRealmObject.setAccessGroupCode(trialSearchCriteriaDTO.getAccessGroupCode());
        trialSearchCriteriaRealmObject.setTitle(trialSearchCriteriaDTO.getTitle());
        trialSearchCriteriaRealmObject.setCountryCode(trialSearchCriteriaDTO.getCountryCode());
        trialSearchCriteriaRealmObject.setDiseaseID(trialSearchCriteriaDTO.getDiseaseID());
        trialSearchCriteriaRealmObject.setSubDiseaseID(trialSearchCriteriaDTO.getSubDiseaseID());
        // Only non-empty lists are joined. A null or empty list leaves the field null, which the
        // reverse converter treats as "no filter". For example, ["T1","T2"] becomes "T1, T2".
        if(trialSearchCriteriaDTO.getMolecularTargets()!=null && trialSearchCriteriaDTO.getMolecularTargets().size()>0) {
            trialSearchCriteriaRealmObject.setTargetsCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getMolecularTargets()));
        }
        if(trialSearchCriteriaDTO.getDrugs()!=null && trialSearchCriteriaDTO.getDrugs().size()>0) {
            trialSearchCriteriaRealmObject.setDrugsCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getDrugs()));
        }
        if(trialSearchCriteriaDTO.getStateCodes()!=null && trialSearchCriteriaDTO.getStateCodes().size()>0) {
            trialSearchCriteriaRealmObject.setStateCodesCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getStateCodes()));
        }
        if(trialSearchCriteriaDTO.getModalities()!=null && trialSearchCriteriaDTO.getModalities().size()>0) {
            trialSearchCriteriaRealmObject.setModalitiesCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getModalities()));
        }
        if(trialSearchCriteriaDTO.getPhases()!=null && trialSearchCriteriaDTO.getPhases().size()>0) {
            trialSearchCriteriaRealmObject.setPhasesCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getPhases()));
        }
        if(trialSearchCriteriaDTO.getPhaseAliases()!=null && trialSearchCriteriaDTO.getPhaseAliases().size()>0) {
            trialSearchCriteriaRealmObject.setPhaseAliasesCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getPhaseAliases()));
        }
        // Reads getTrialStatuses, matching the list the reverse converter restores with
        // setTrialStatuses.
        if(trialSearchCriteriaDTO.getTrialStatuses()!=null && trialSearchCriteriaDTO.getTrialStatuses().size()>0) {
            trialSearchCriteriaRealmObject.setStatusCSV(Joiner.on(", ").join(trialSearchCriteriaDTO.getTrialStatuses()));
        }
        return trialSearchCriteriaRealmObject;
    }
}
