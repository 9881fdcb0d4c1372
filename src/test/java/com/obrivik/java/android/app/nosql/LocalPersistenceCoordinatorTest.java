/*
 * Exercises LocalPersistenceCoordinator against the default.realm file under Robolectric: each
 * test makes a fresh coordinator, saves view models, reads them back in the coordinator's orders
 * and deletes them. A new process is imitated by clearing ImplicitTransaction's static STORES map,
 * so the next coordinator reads the file again. The migration test reads the file as a long
 * version followed by a serialized map of tables, drops the event and resource tables, writes
 * version 0, and then expects the reopened store to keep its trial, accept events and resources,
 * and write version 1.
 */
package com.obrivik.java.android.app.nosql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.domain.models.SubDisease;

import io.realm.internal.ImplicitTransaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Saved trials, searches, events and resources through LocalPersistenceCoordinator, kept in
 * default.realm in the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPersistenceCoordinatorTest {
    private Context mContext;
    private LocalPersistenceCoordinator mStore;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Each test gets a new coordinator on the application context, before it runs.
        mStore = new LocalPersistenceCoordinator(mContext);
    }

    @Test
    public void savesListsFindsAndDeletesTrials() {
        TrialViewModel trial = trial(7, "Old title");
        mStore.saveTrial(trial);
        trial.setTrialShortTitle("New title");
        // Saving the same trial id again updates the stored row instead of adding one, so three
        // saves leave two trials.
        mStore.saveTrial(trial);
        mStore.saveTrial(trial(8, "Other"));

        List<TrialViewModel> saved = mStore.getSavedTrials();
        assertEquals(2, saved.size());
        // The list returns trial 7 before trial 8, with the updated title.
        assertEquals("New title", saved.get(0).getTrialShortTitle());
        assertEquals(8, saved.get(1).getTrialID());
        assertEquals("New title", mStore.findTrial(7).getTrialShortTitle());

        // Both through the rows the saved list keeps, one after the other.
        mStore.deleteTrial(saved.get(0));
        mStore.deleteTrial(saved.get(1));
        // findTrial gives null once the id is no longer stored.
        assertNull(mStore.findTrial(7));
        assertTrue(mStore.getSavedTrials().isEmpty());
    }

    @Test
    public void savesListsAndUpdatesSearchCriteriaOldestFirst() throws Exception {
        mStore.saveSearchCriteria(filter("first"));
        // The short sleep gives the two saves different times, so the oldest-first order is
        // settled.
        Thread.sleep(5);
        mStore.saveSearchCriteria(filter("second"));

        List<TrialFilterViewModel> saved = mStore.findSearchCriteria();
        assertEquals(Arrays.asList("first", "second"), titles(saved));
        saved.get(0).setTitle("changed");
        // Updating the first search changes it where it stands: still two searches, with "changed"
        // first.
        mStore.updateSearchCriteria(saved.get(0));
        assertEquals(Arrays.asList("changed", "second"), titles(mStore.findSearchCriteria()));
    }

    @Test
    public void savesListsFindsAndDeletesEventsAndResources() {
        mStore.saveEvent(event(1, "2025-06-01T09:00:00"));
        mStore.saveEvent(event(2, "2025-03-01T09:00:00"));
        mStore.saveResource(resource(5, "Five"));
        mStore.saveResource(resource(4, "Four"));

        List<EventViewModel> events = mStore.getSavedEvents();
        // Event 2 carries the earlier date string and comes back first, although it was saved
        // second.
        assertEquals(2, events.get(0).getEventId());
        assertEquals(1, events.get(1).getEventId());
        assertEquals("2025-06-01T09:00:00", mStore.findEvent(1).getEventDate());
        List<ResourceViewModel> resources = mStore.getSavedResources();
        // Resources come back 5 before 4, in the order they were saved.
        assertEquals(5, resources.get(0).getResourceId());
        assertEquals(4, resources.get(1).getResourceId());
        assertEquals("Four", mStore.findResource(4).getResourceName());

        // The models passed here carry only ids and null dates or names, yet the deletes remove
        // the stored rows.
        mStore.deleteEvent(event(1, null));
        mStore.deleteResource(resource(5, null));
        assertNull(mStore.findEvent(1));
        assertNull(mStore.findResource(5));
        // Only the deleted event and resource are gone; the other of each stays.
        assertEquals(1, mStore.getSavedEvents().size());
        assertEquals(1, mStore.getSavedResources().size());
    }

    @Test
    public void savedItemsAreStillThereInANewProcess() throws Exception {
        mStore.saveTrial(trial(7, "Kept"));
        mStore.saveSearchCriteria(filter("kept"));
        mStore.saveEvent(event(1, "2025-06-01T09:00:00"));
        mStore.saveResource(resource(4, "Kept"));
        // Without clearing the open stores, the next coordinator would not have to read back what
        // was written.
        forgetOpenStores();

        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(mContext);
        assertEquals("Kept", store.findTrial(7).getTrialShortTitle());
        assertEquals("kept", store.findSearchCriteria().get(0).getTitle());
        assertEquals("2025-06-01T09:00:00", store.findEvent(1).getEventDate());
        assertEquals("Kept", store.findResource(4).getResourceName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void migratesAStoreOfTheOlderSchemaAndKeepsItsRows() throws Exception {
        // Saving first makes sure the file exists with the trial tables in it.
        mStore.saveTrial(trial(7, "Old"));
        // The older release's store: the two trial tables only, schema version 0.
        File file = new File(mContext.getFilesDir(), "default.realm");
        Map<String, Object> tables;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The version long comes before the table map and is skipped here.
            in.readLong();
            tables = (Map<String, Object>) in.readObject();
        }
        // Dropping the event and resource tables leaves the trial tables only.
        tables.remove("class_EventRealmObject");
        tables.remove("class_ResourceRealmObject");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Version 0 is written ahead of the map, in the same layout that was just read.
            out.writeLong(0);
            out.writeObject(tables);
        }
        // The rewritten file must be opened from scratch, not from the store this process still
        // holds.
        forgetOpenStores();

        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(mContext);
        assertEquals("Old", store.findTrial(7).getTrialShortTitle());
        store.saveEvent(event(1, "2025-06-01T09:00:00"));
        store.saveResource(resource(4, "Four"));
        assertEquals(1, store.findEvent(1).getEventId());
        assertEquals(4, store.findResource(4).getResourceId());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // After the migration, the file begins with version 1.
            assertEquals(1, in.readLong());
        }
    }

    /**
     * What a new process sees: no store of this process is open any more.
     */
    private static void forgetOpenStores() throws Exception {
        // STORES is a private static field, so it is reached by reflection and read with
        // get(null).
        Field stores = ImplicitTransaction.class.getDeclaredField("STORES");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    private static TrialViewModel trial(int id, String title) {
        TrialViewModel trial = new TrialViewModel();
        trial.setTrialID(id);
        // The NCT id is built from the number, so trial 7 gets "NCT7".
        trial.setNCTId("NCT" + id);
        trial.setTrialShortTitle(title);
        return trial;
    }

    private static TrialFilterViewModel filter(String title) {
        TrialFilterViewModel filter = new TrialFilterViewModel();
        filter.setCancer(new CancerViewModel(new SubDisease("Lung", 12)));
        filter.setTitle(title);
        return filter;
    }

    /**
     * Keeps the list order so the title comparisons also check the order of the searches.
     */
    private static List<String> titles(List<TrialFilterViewModel> filters) {
        List<String> titles = new ArrayList<>();
        for (TrialFilterViewModel filter : filters) {
            titles.add(filter.getTitle());
        }
        return titles;
    }

    /**
     * A null date suits models that are used only to name an event for deletion.
     */
    private static EventViewModel event(int id, String date) {
        EventViewModel event = new EventViewModel();
        event.setEventId(id);
        event.setEventName("Event " + id);
        event.setEventDate(date);
        return event;
    }

    private static ResourceViewModel resource(int id, String name) {
        ResourceViewModel resource = new ResourceViewModel();
        resource.setResourceId(id);
        resource.setResourceName(name);
        return resource;
    }
}
