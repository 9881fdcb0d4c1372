/*
 * Turns the filter screen's view model into the DTO sent as trial search criteria. Each selected
 * option list is mapped to the list of its external ids or codes. Blank text fields become null.
 * The country and distance settings depend on whether the country is the "all" or the default
 * country, and on whether a zip code or geocode is present.
 */
package com.obrivik.java.android.app.nosql.models.converters;

import android.text.TextUtils;

import com.obrivik.java.android.app.models.CountryViewModel;
import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.ModalityViewModel;
import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.PhaseViewModel;
import com.obrivik.java.android.app.models.StateViewModel;
import com.obrivik.java.android.app.models.StatusViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.domain.models.Coordinates;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/***
 * A converter class used to convert the View Model representation of the
 * Filter object to a TrialSearchCriteriaDTO object
 */
public class TrialFilterViewModelToDTOConverter implements TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> {
    /**
     * Radius used for a geocode search when the filter's distance is 0 or negative.
     */
    private static final int MAX_DISTANCE=30000;

    /**
     * The filter must be non-null, because its getters are called without a check.
     */
    @Override
    public TrialSearchCriteriaDTO convert(TrialFilterViewModel trialFilterViewModel) {
        TrialSearchCriteriaDTO trialSearchCriteriaDTO = new TrialSearchCriteriaDTO();

        // The disease ids are set only when a cancer is chosen; otherwise the DTO keeps its own
        // defaults for them.
        if(trialFilterViewModel.getCancer()!=null) {
            trialSearchCriteriaDTO.setDiseaseID(trialFilterViewModel.getCancer().getDiseaseId());
            trialSearchCriteriaDTO.setSubDiseaseID(trialFilterViewModel.getCancer().getSubDiseaseId());
        }
        trialSearchCriteriaDTO.setAccessGroupCode(trialFilterViewModel.getAccessGroupCode());
        // Empty or null text becomes null, so a blank protocol box sends no protocol filter. Title
        // is handled the same way below.
        trialSearchCriteriaDTO.setTrialProtocolID(TextUtils.isEmpty(trialFilterViewModel.getProtocolId())?null:trialFilterViewModel.getProtocolId());
        // The four id helpers and getStateCodes return an empty list for null input, never null.
        trialSearchCriteriaDTO.setDrugs(getExternalDrugIds(trialFilterViewModel.getDrugs()));
        trialSearchCriteriaDTO.setModalities(getExternalModalityIds(trialFilterViewModel.getModalities()));
        trialSearchCriteriaDTO.setMolecularTargets(getExternalTargetIds(trialFilterViewModel.getTargets()));
        trialSearchCriteriaDTO.setPhases(getExternalPhaseIds(trialFilterViewModel.getPhases()));
        trialSearchCriteriaDTO.setStatuses(getStatuses(trialFilterViewModel.getStatuses()));
        trialSearchCriteriaDTO.setStateCodes(getStateCodes(trialFilterViewModel.getStates()));
        // The "all countries" choice is sent as null, meaning no country filter; any other code is
        // passed through.
        if(CountryViewModel.allCountryViewModel().getCountryCode().equals(trialFilterViewModel.getCountryCode())) {
            trialSearchCriteriaDTO.setCountryCode(null);
        }else{
            trialSearchCriteriaDTO.setCountryCode(trialFilterViewModel.getCountryCode());
        }

        //set distance information if a ZipCode is specified
        if(CountryViewModel.defaultCountryViewModel().getCountryCode().equals(trialFilterViewModel.getCountryCode())
                && trialFilterViewModel.getZipCode()!=null && trialFilterViewModel.getDistance() != 0){
            // Reached only when the filter's country equals the default country's code, a zip code
            // is set, and the distance is nonzero. The zip code's coordinates supply the centre
            // point.
            Coordinates coordinates = trialFilterViewModel.getZipCode().getCoordinates();
            trialSearchCriteriaDTO.setDistance(coordinates.getLatitude(), coordinates.getLongitude(), trialFilterViewModel.getDistance());
        }

        //set distance information if a GeoCode has been specified
        if(trialFilterViewModel.getGeocode() != null){
            // For example, a distance of 50 gives 50, while 0 or -5 gives 30000.
            int maxDistance = trialFilterViewModel.getDistance() > 0 ? trialFilterViewModel.getDistance() : MAX_DISTANCE;
            // This runs after the zip-code block, so when both apply, this geocode call is the one
            // made last. It also passes the geocode's own country code.
            trialSearchCriteriaDTO.setDistance(trialFilterViewModel.getGeocode().getLatitude(), trialFilterViewModel.getGeocode().getLongitude(), maxDistance, trialFilterViewModel.getGeocode().getCountryCode());
        }
        trialSearchCriteriaDTO.setTitle(TextUtils.isEmpty(trialFilterViewModel.getTitle())?null:trialFilterViewModel.getTitle());
        // Statuses are sent twice: as id strings through setStatuses above, and here through
        // getListFromOptionList as trialStatuses.
        trialSearchCriteriaDTO.setTrialStatuses(TrialFilterViewModel.getListFromOptionList(trialFilterViewModel.getStatuses()));
        trialSearchCriteriaDTO.setPhaseAliases(TrialFilterViewModel.getListFromOptionList(trialFilterViewModel.getPhaseAliases()));
        return trialSearchCriteriaDTO;
    }

    /**
     * Collects each drug's external id in list order. A null list gives an empty list.
     */
    private List<String> getExternalDrugIds(List<DrugsViewModel> drugViewModels){
        List<String> externalDrugIds = new ArrayList<>();
        if(drugViewModels!=null){
            for(DrugsViewModel drugsViewModel: drugViewModels){
                externalDrugIds.add(drugsViewModel.getExternalDrugId());
            }
        }
        return externalDrugIds;
    }

    private List<String> getExternalModalityIds(List<ModalityViewModel> modalityViewModels){
        List<String> externalModalityIds = new ArrayList<>();
        if(modalityViewModels !=null){
            for(ModalityViewModel modalityViewModel : modalityViewModels){
                externalModalityIds.add(modalityViewModel.getExternalModalityId());
            }
        }
        return externalModalityIds;
    }

    private List<String> getExternalTargetIds(List<MolecularViewModel> molecularViewModels){
        List<String> externalTargetIds = new ArrayList<>();
        if(molecularViewModels !=null){
            for(MolecularViewModel molecularViewModel : molecularViewModels){
                externalTargetIds.add(molecularViewModel.getExternalTargetId());
            }
        }
        return externalTargetIds;
    }

    private List<String> getExternalPhaseIds(List<PhaseViewModel> phaseViewModels){
        List<String> externalPhaseIds = new ArrayList<>();
        if(phaseViewModels !=null){
            for(PhaseViewModel phaseViewModel : phaseViewModels){
                externalPhaseIds.add(phaseViewModel.getExternalPhaseId());
            }
        }
        return externalPhaseIds;
    }

    private List<String> getStateCodes(List<StateViewModel> stateViewModels){
        List<String> stateCodes = new ArrayList<>();
        if(stateViewModels !=null){
            for(StateViewModel stateViewModel : stateViewModels){
                stateCodes.add(stateViewModel.getStateCode());
            }
        }
        return stateCodes;
    }

    /**
     * Unlike the other helpers, this returns null for a null or empty list, so no statuses means
     * the field is left null. Each numeric id is turned into text, e.g. 7 becomes "7".
     */
    private List<String> getStatuses(List<StatusViewModel> statusViewModels){
        List<String> statuses = null;
        if(statusViewModels==null||statusViewModels.size()==0){
            return null;
        }
        statuses = new ArrayList<>();
        for(StatusViewModel statusViewModel : statusViewModels){
            statuses.add(""+statusViewModel.getStatusId());
        }
        return statuses;
    }
}
