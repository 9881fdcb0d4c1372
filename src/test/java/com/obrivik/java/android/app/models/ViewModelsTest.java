/*
 * Checks the filter option view models: each model and its copy restored from a Parcel must count
 * as one element in a HashSet, a TrialFilterViewModel must come back from a parcel equal with its
 * settings intact, and search criteria must survive conversion to a Realm object and back.
 * received() writes a model to a Parcel and reads it back through the type's CREATOR.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;
import com.obrivik.java.android.app.nosql.models.converters.TrialSearchCriteriaDTOtoRealmConverter;
import com.obrivik.java.android.app.nosql.models.converters.TrialSearchCriteriaRealmObjectToDTOConverter;
import com.obrivik.java.client.GeocodeData;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.domain.models.PhaseAlias;
import com.obrivik.java.domain.models.State;
import com.obrivik.java.domain.models.ZipCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The option models a filter is built from, and the filter as it passes through a parcel and the store. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    /**
     * One shared Gson builds domain objects from JSON that names only the fields each case needs.
     */
    private static final Gson GSON = new Gson();

    /** The model as another screen receives it. */
    private static <T extends Parcelable> T received(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise createFromParcel would begin reading at
        // the end of what was written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void equalOptionsCountOnceInAHashSet() {
        DrugsViewModel drug = new DrugsViewModel(GSON.fromJson("{\"externalDrugId\":7,\"drugName\":\"Osimertinib\"}", Drug.class));
        ModalityViewModel modality = new ModalityViewModel(GSON.fromJson("{\"modalityId\":3,\"modalityName\":\"Radiation\"}", Modality.class));
        MolecularViewModel target = new MolecularViewModel(GSON.fromJson("{\"targetId\":15,\"targetName\":\"EGFR\"}", MolecularTarget.class));
        GeocodeViewModel place = new GeocodeViewModel(GSON.fromJson("{\"formattedAddress\":\"Chicago, IL\"}", GeocodeData.class));

        // A two-element HashSet ends with size 1 only if the original and the restored copy agree
        // on both equals and hashCode.
        assertEquals(1, new HashSet<>(Arrays.asList(drug, received(drug, DrugsViewModel.CREATOR))).size());
        assertEquals(1, new HashSet<>(Arrays.asList(modality, received(modality, ModalityViewModel.CREATOR))).size());
        assertEquals(1, new HashSet<>(Arrays.asList(target, received(target, MolecularViewModel.CREATOR))).size());
        assertEquals(1, new HashSet<>(Arrays.asList(place, received(place, GeocodeViewModel.CREATOR))).size());
    }

    @Test
    public void filterKeepsEverySettingThroughAParcel() {
        TrialFilterViewModel filter = new TrialFilterViewModel();
        filter.setTitle("lung");
        filter.addState(new StateViewModel(GSON.fromJson("{\"stateCode\":\"IL\",\"stateDisplayName\":\"Illinois\"}", State.class)));
        filter.addPhaseAlias(new PhaseAliasViewModel(new PhaseAlias(2, "Early", 1, null)));
        filter.setZipCode(new ZipCodeViewModel(GSON.fromJson("{\"code\":\"60611\"}", ZipCode.class)));
        filter.setDistance(50);
        // Date(1000) is a fixed instant one second after the epoch, so the original and the
        // restored filter compare on a known value.
        filter.setSearchDate(new Date(1000));

        TrialFilterViewModel restored = received(filter, TrialFilterViewModel.CREATOR);
        // Equality covers the whole filter, and the following lines check single fields so a
        // failure points at one setting.
        assertEquals(filter, restored);
        assertEquals("lung", restored.getTitle());
        assertEquals("IL", restored.getStates().get(0).getStateCode());
        assertEquals("Early", restored.getPhaseAliases().get(0).getOptionTitle());
    }

    @Test
    public void storedCriteriaKeepTheirIdAndEachListedId() {
        TrialSearchCriteriaRealmObject stored = new TrialSearchCriteriaRealmObject();
        // The uuid set here must read back unchanged.
        stored.setUuid("saved-1");
        assertEquals("saved-1", stored.getUuid());

        TrialSearchCriteriaDTO criteria = new TrialSearchCriteriaDTO();
        List<String> drugs = Arrays.asList("7", "9");
        criteria.setDrugs(drugs);
        // The criteria go from DTO to Realm object and back to DTO; List.equals compares in order,
        // so "7" must still come before "9".
        TrialSearchCriteriaDTO reloaded = new TrialSearchCriteriaRealmObjectToDTOConverter().convert(new TrialSearchCriteriaDTOtoRealmConverter().convert(criteria));
        assertEquals(drugs, reloaded.getDrugs());
    }
}
