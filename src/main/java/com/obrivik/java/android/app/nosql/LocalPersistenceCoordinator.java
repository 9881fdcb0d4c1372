/*
 * Stores and reads back the app's local Realm data: saved trial search criteria, saved trials,
 * events and resources. Most public methods open a Realm through getRealm, which migrates the
 * default file and retries when the schema has changed, then do their reads or writes inside a
 * write transaction. The nested TypeConverter maps view models to Realm objects and back, so
 * callers deal only in view models. List-valued filter fields are stored as JSON strings, and
 * trial drug, modality and target lists as comma-joined strings. Search criteria and trials that
 * are read back keep a reference to the Realm object they came from, and the update and delete
 * methods use that reference later.
 */
package com.obrivik.java.android.app.nosql;

import android.content.Context;
import android.text.TextUtils;

import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.CountryViewModel;
import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ModalityViewModel;
import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.PhaseAliasViewModel;
import com.obrivik.java.android.app.models.PhaseViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.StateViewModel;
import com.obrivik.java.android.app.models.StatusViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.migrations.Migration;
import com.obrivik.java.android.app.nosql.models.EventRealmObject;
import com.obrivik.java.android.app.nosql.models.ResourceRealmObject;
import com.obrivik.java.android.app.nosql.models.TrialDetailRealmObject;
import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;
import com.obrivik.java.domain.models.Country;
import com.obrivik.java.domain.models.SubDisease;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LocalPersistenceCoordinator {

    /**
     * Context used to open the Realm and to find the app's files directory during migration.
     */
    protected Context mContext;
    public LocalPersistenceCoordinator(Context context){
        mContext = context;
    }

    /**
     * Opens the default Realm for mContext. If opening throws RealmMigrationNeededException, the
     * stored schema no longer matches the model classes. In that case default.realm in the files
     * directory is migrated with Migration and opened a second time. The caller owns the returned
     * instance and must close it.
     */
    public Realm getRealm(){

        Realm realm = null;
        try{
            realm = Realm.getInstance( mContext );
        }
        catch(RealmMigrationNeededException e){
            // Migrate the default realm file, then open it again
            String realmPath = new File( mContext.getFilesDir(), "default.realm" ).getAbsolutePath();
            Realm.migrateRealmAtPath( realmPath, new Migration() );
            // The retry opens the migrated file; if the migration did not bring it to the current
            // schema, this call throws and nothing here catches it.
            realm = Realm.getInstance( mContext );
        }
        return realm;

    }

    //region Trial Search Criteria
    public void saveSearchCriteria( TrialFilterViewModel viewModel ){

        // Creates a new managed row each time instead of reusing an existing one, so every call
        // adds one more saved search. The random UUID is set after the field copy, and searchDate
        // is set to now, which is the key findSearchCriteria sorts on.
        TypeConverter converter = new TypeConverter();

        Realm realm = getRealm();
        realm.beginTransaction();

        // createObject must run inside the open transaction; the object is managed from the start,
        // so the setters below write straight to the database and no copy step is needed before
        // commit.
        TrialSearchCriteriaRealmObject realmObject = realm.createObject( TrialSearchCriteriaRealmObject.class );
        converter.update( viewModel, realmObject );
        realmObject.setUuid(UUID.randomUUID().toString() );
        realmObject.setSearchDate( new Date() );

        realm.commitTransaction();
        realm.close();

    }

    /**
     * Returns every saved search converted to a TrialFilterViewModel, and each one keeps its Realm
     * object for a later update or delete. An empty table yields an empty list.
     */
    public List<TrialFilterViewModel> findSearchCriteria() {

        TypeConverter converter = new TypeConverter();
        List<TrialFilterViewModel> savedCriteria = new ArrayList<>();
        Realm realm = getRealm();
        realm.beginTransaction();
        // Passing true sorts ascending, so searches made at 10:00 and 09:00 come back with 09:00
        // first.
        RealmResults<TrialSearchCriteriaRealmObject> results = realm.allObjectsSorted( TrialSearchCriteriaRealmObject.class, "searchDate", true );
        if( results != null ){
            for( TrialSearchCriteriaRealmObject searchCriteria : results ){
                savedCriteria.add( converter.convert( searchCriteria ));
            }
        }
        realm.commitTransaction();
        return savedCriteria;
    }

    /**
     * Writes the view model's current fields onto the Realm object it was loaded from by
     * findSearchCriteria, so the view model must carry that object. copyToRealmOrUpdate then
     * stores it by primary key. The field copy runs after beginTransaction because a managed
     * object can be changed only inside a write transaction.
     */
    public void updateSearchCriteria( TrialFilterViewModel viewModel ){

        TypeConverter converter = new TypeConverter();

        TrialSearchCriteriaRealmObject realmObject = viewModel.getTrialSearchCriteriaRealmObject();
        Realm realm = getRealm();
        realm.beginTransaction();
        converter.update( viewModel, realmObject );
        realm.copyToRealmOrUpdate( realmObject );
        realm.commitTransaction();
        realm.close();
    }

    public void deleteSearchCriteria( TrialFilterViewModel viewModel ){
        // Removes the row behind the view model; the view model must come from findSearchCriteria
        // so that it carries its Realm object.
        TrialSearchCriteriaRealmObject realmObject = viewModel.getTrialSearchCriteriaRealmObject();
        Realm realm = getRealm();
        realm.beginTransaction();
        realmObject.removeFromRealm();
        realm.commitTransaction();
        realm.close();
    }
    //endregion

    //region Trials
    public void saveTrial( TrialViewModel trialViewModel ){

        // Converts the trial to a new detail object and inserts it, or replaces the stored row
        // with the same primary key, so saving one trial twice leaves a single row.
        TypeConverter converter = new TypeConverter();
        TrialDetailRealmObject realmObject = converter.convert( trialViewModel );
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate( realmObject );
        realm.commitTransaction();
        realm.close();
    }

    public void deleteTrial( TrialViewModel trialViewModel ){

        // Uses the Realm object the view model carries if getSavedTrials or findTrial loaded it.
        // Otherwise it looks the row up by trialID, so a trial built from fresh data can still be
        // deleted. If neither finds a row, no transaction is opened and the Realm is only closed.
        Realm realm = getRealm();
        TrialDetailRealmObject realmObject = trialViewModel.getTrialDetailRealmObject();
        if( realmObject == null ){
            realmObject = realm.where(TrialDetailRealmObject.class)
                    .equalTo( "trialID", trialViewModel.getTrialID() )
                    .findFirst();
        }

        if( realmObject != null ) {
            realm.beginTransaction();
            realmObject.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();

    }

    /**
     * Returns all saved trials ascending by savedDate, each linked to its Realm object; an empty
     * table gives an empty list.
     */
    public List<TrialViewModel> getSavedTrials() {

        TypeConverter converter = new TypeConverter();
        List<TrialViewModel> savedTrials = new ArrayList<TrialViewModel>();
        Realm realm = getRealm();
        realm.beginTransaction();
        RealmResults<TrialDetailRealmObject> results = realm.allObjectsSorted( TrialDetailRealmObject.class, "savedDate", true );
        if( results != null ){
            for( TrialDetailRealmObject trial : results ){
                savedTrials.add( converter.convert( trial ));
            }
        }
        realm.commitTransaction();
        return savedTrials;
    }

    /**
     * Converts the first trial whose trialID matches, or returns null when none does.
     */
    public TrialViewModel findTrial( int trialID ) {

        TypeConverter converter = new TypeConverter();
        TrialViewModel trial = null;
        Realm realm = getRealm();
        realm.beginTransaction();
        TrialDetailRealmObject realmObject = realm.where(TrialDetailRealmObject.class)
                .equalTo( "trialID", trialID )
                .findFirst();

        if( realmObject != null ) {
            trial = converter.convert( realmObject );
        }

        realm.commitTransaction();
        return trial;
    }
    //endregion

    //region Events
    public void saveEvent( EventViewModel eventViewModel ){
        // Inserts the event or replaces the stored row with the same primary key, as saveTrial
        // does for trials.
        TypeConverter converter = new TypeConverter();
        EventRealmObject realmObject = converter.convert( eventViewModel );
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate( realmObject );
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns all events ascending by eventDate. The converted view models hold field values only
     * and no link to their rows, which is why deleteEvent searches by eventId again.
     */
    public List<EventViewModel> getSavedEvents() {

        TypeConverter converter = new TypeConverter();
        List<EventViewModel> events = new ArrayList<>();
        Realm realm = getRealm();
        realm.beginTransaction();
        RealmResults<EventRealmObject> results = realm.allObjectsSorted( EventRealmObject.class, "eventDate", true );
        if( results != null ){
            for( EventRealmObject eventRealmObject : results ){
                events.add( converter.convert( eventRealmObject));
            }
        }
        realm.commitTransaction();
        realm.close();
        return events;
    }

    /**
     * Converts the first event whose eventId matches, or returns null when none does.
     */
    public EventViewModel findEvent( int eventID ) {

        TypeConverter converter = new TypeConverter();
        EventViewModel event = null;
        Realm realm = getRealm();
        realm.beginTransaction();
        EventRealmObject realmObject = realm.where(EventRealmObject.class)
                .equalTo( "eventId", eventID )
                .findFirst();

        if( realmObject != null ) {
            event = converter.convert( realmObject );
        }

        realm.commitTransaction();
        realm.close();
        return event;
    }

    public void deleteEvent( EventViewModel eventViewModel ){

        // The lookup runs before any transaction, and the write transaction opens only when a
        // matching row exists, so an unknown id leaves the database untouched.
        Realm realm = getRealm();
        EventRealmObject realmObject = realm.where(EventRealmObject.class)
                .equalTo("eventId", eventViewModel.getEventId())
                .findFirst();
        if( realmObject != null ) {
            realm.beginTransaction();
            realmObject.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();

    }

    //endregion

    //region Resources
    public void saveResource( ResourceViewModel resourceViewModel ){
        // Inserts the resource or replaces the stored row with the same primary key.
        TypeConverter converter = new TypeConverter();
        ResourceRealmObject realmObject = converter.convert( resourceViewModel );
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate( realmObject );
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Unlike trials and events, resources are queried without a sort, so the list follows the
     * table's own order.
     */
    public List<ResourceViewModel> getSavedResources() {

        TypeConverter converter = new TypeConverter();
        List<ResourceViewModel> resourceViewModels = new ArrayList<>();
        Realm realm = getRealm();
        realm.beginTransaction();
        RealmResults<ResourceRealmObject> results = realm.allObjects( ResourceRealmObject.class );
        if( results != null ){
            for( ResourceRealmObject realmObject : results ){
                resourceViewModels.add( converter.convert( realmObject));
            }
        }
        realm.commitTransaction();
        realm.close();
        return resourceViewModels;
    }

    /**
     * Converts the first resource whose resourceId matches, or returns null when none does.
     */
    public ResourceViewModel findResource( int resourceID ) {

        TypeConverter converter = new TypeConverter();
        ResourceViewModel resourceViewModel = null;
        Realm realm = getRealm();
        realm.beginTransaction();
        ResourceRealmObject realmObject = realm.where(ResourceRealmObject.class)
                .equalTo( "resourceId", resourceID )
                .findFirst();

        if( realmObject != null ) {
            resourceViewModel = converter.convert( realmObject );
        }

        realm.commitTransaction();
        realm.close();
        return resourceViewModel;
    }

    public void deleteResource( ResourceViewModel resourceViewModel ){

        // Searches by resourceId because converted resource view models carry no Realm object. The
        // transaction opens only when a row is found.
        Realm realm = getRealm();
        ResourceRealmObject realmObject = realm.where( ResourceRealmObject.class )
                .equalTo("resourceId", resourceViewModel.getResourceId() )
                .findFirst();
        if( realmObject != null ) {
            realm.beginTransaction();
            realmObject.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();

    }

    //endregion

    private static final class TypeConverter {

        /**
         * Serialises a list to a JSON array string with Gson: an empty list gives "[]" and null
         * gives "". On reading, Gson parses "" to null, addAll(null) then throws, and the
         * surrounding catch leaves that list as it was.
         */
        private String getString(Gson gson, List<?> elements) {
            return elements == null ? "" : gson.toJson(elements);
        }

        /**
         * Builds a new unmanaged criteria object and fills it through update.
         */
        public TrialSearchCriteriaRealmObject convert(TrialFilterViewModel input) {
            TrialSearchCriteriaRealmObject output = new TrialSearchCriteriaRealmObject();
            update(input, output);
            return output;
        }

        /**
         * Copies the filter's fields onto the Realm object, replacing null strings with "" and
         * lists with JSON text; despite their names, the CSV fields hold JSON, not comma-separated
         * text. input.getCancer() must be non-null, because it is read three times without a
         * check.
         */
        public void update(TrialFilterViewModel input, TrialSearchCriteriaRealmObject output) {

            Gson gson = new Gson();
            output.setAccessGroupCode(input.getAccessGroupCode() == null ? "" : input.getAccessGroupCode());
            output.setDrugsCSV(getString(gson, input.getDrugs()));
            output.setModalitiesCSV(getString(gson, input.getModalities()));
            output.setTargetsCSV(getString(gson, input.getTargets()));
            output.setPhasesCSV(getString(gson, input.getPhases()));
            output.setPhaseAliasesCSV(getString(gson, input.getPhaseAliases()));
            output.setCountryCode(input.getCountryCode() == null ? "" : input.getCountryCode());
            output.setCountryDisplayName(input.getCountryDisplayName() == null ? "" : input.getCountryDisplayName());
            output.setStateCodesCSV(getString(gson, input.getStates()));
            output.setDiseaseID(input.getCancer().getDiseaseId());
            output.setSubDiseaseID(input.getCancer().getSubDiseaseId());
            output.setSubDiseaseName(input.getCancer().getOptionTitle() == null ? "" : input.getCancer().getOptionTitle());
            output.setTitle(input.getTitle() == null ? "" : input.getTitle());
            output.setStatusCSV(getString(gson, input.getStatuses()));
            output.setProtocolId(input.getProtocolId()== null ? "" : input.getProtocolId());

        }

        /**
         * Builds a new filter view model and fills it through update.
         */
        public TrialFilterViewModel convert(TrialSearchCriteriaRealmObject input) {
            TrialFilterViewModel output = new TrialFilterViewModel();
            update(input, output);
            return output;
        }

        /**
         * Rebuilds a filter from the stored fields and links it back to its Realm object, so
         * updateSearchCriteria and deleteSearchCriteria reach the same row. The disease and
         * sub-disease ids become a SubDisease wrapped in a CancerViewModel. Each JSON list is
         * parsed on its own and appended to the list the view model already holds. A failed parse
         * or an empty value skips only that one list, so a single bad field does not lose the rest
         * of the saved search.
         */
        public void update(TrialSearchCriteriaRealmObject input, TrialFilterViewModel output) {

            Gson gson = new Gson();

            output.setTrialSearchCriteriaRealmObject( input );
            output.setSearchDate( input.getSearchDate() );

            SubDisease subDisease = new SubDisease(input.getSubDiseaseName() == null ? "" : input.getSubDiseaseName(),
                    input.getSubDiseaseID());
            subDisease.setDiseaseID(input.getDiseaseID());
            CancerViewModel cancerViewModel = new CancerViewModel(subDisease);
            output.setCancer(cancerViewModel);

            try {
                // The anonymous TypeToken keeps the generic element type at runtime, so Gson
                // builds DrugsViewModel elements rather than generic maps.
                List<DrugsViewModel> drugs = gson.fromJson(input.getDrugsCSV(), new TypeToken<List<DrugsViewModel>>() {
                }.getType());
                output.getDrugs().addAll(drugs);
            } catch (Exception e) {
                /* NO OP */
            }

            try {
                List<ModalityViewModel> modalities = gson.fromJson(input.getModalitiesCSV(), new TypeToken<List<ModalityViewModel>>() {
                }.getType());
                output.getModalities().addAll(modalities);
            } catch (Exception e) {
                /* NO OP */
            }

            try {
                List<MolecularViewModel> targets = gson.fromJson(input.getTargetsCSV(), new TypeToken<List<MolecularViewModel>>() {
                }.getType());
                output.getTargets().addAll(targets);
            } catch (Exception e) {
                /* NO OP */
            }

            try {
                List<PhaseViewModel> phases = gson.fromJson(input.getPhasesCSV(), new TypeToken<List<PhaseViewModel>>() {
                }.getType());
                output.getPhases().addAll(phases);
            } catch (Exception e) {
                /* NO OP */
            }

            try {
                List<PhaseAliasViewModel> aliases = gson.fromJson(input.getPhaseAliasesCSV(), new TypeToken<List<PhaseAliasViewModel>>() {
                }.getType());
                output.getPhaseAliases().addAll(aliases);
            } catch (Exception e) {
                /* NO OP */
            }

            Country country = new Country();
            country.setCountryCode(input.getCountryCode() == null ? "" : input.getCountryCode());
            country.setCountryDisplayName(input.getCountryDisplayName() == null ? "" : input.getCountryDisplayName());
            // An empty stored code means no country was chosen, so the filter gets null instead of
            // a country with a blank code. A code of "" yields null whatever display name is
            // stored.
            CountryViewModel countryViewModel = TextUtils.isEmpty(country.getCountryCode()) ? null : new CountryViewModel(country);
            output.setCountry(countryViewModel);

            try {
                List<StateViewModel> states = gson.fromJson(input.getStateCodesCSV(), new TypeToken<List<StateViewModel>>() {
                }.getType());
                output.getStates().addAll(states);
            } catch (Exception e) {
                /* NO OP */
            }

            output.setTitle(input.getTitle() == null ? "" : input.getTitle());
            output.setProtocolId(input.getProtocolId() == null ? "" : input.getProtocolId());

            try {
                List<StatusViewModel> statuses = gson.fromJson(input.getStatusCSV(), new TypeToken<List<StatusViewModel>>() {
                }.getType());
                output.getStatuses().addAll(statuses);
            } catch (Exception e) {
                /* NO OP */
            }

        }

        /**
         * Builds a new unmanaged trial detail object and fills it through update.
         */
        public TrialDetailRealmObject convert( TrialViewModel input ) {
            TrialDetailRealmObject output = new TrialDetailRealmObject();
            update( input, output );
            return output;
        }

        /**
         * Copies the trial's fields, turning null strings into "" except the NCT id, which is
         * copied as it is. Drug, modality and target lists are joined with commas: ["A","B"]
         * becomes "A,B", and a null or empty list becomes "". The round trip through the reverse
         * update is exact only when no element contains a comma.
         */
        public void update( TrialViewModel input, TrialDetailRealmObject output ) {

            output.setTrialID( input.getTrialID() );
            output.setNctID( input.getNCTId() );
            output.setTrialProtocolID4( input.getTrialProtocolID4() == null ? "" : input.getTrialProtocolID4() );
            output.setTrialShortTitle( input.getTrialShortTitle() == null ? "" : input.getTrialShortTitle() );
            output.setTrialPhasesCSV( input.getTrialPhase() == null ? "" : input.getTrialPhase() );
            output.setTrialStatus( "" );
            output.setTrialDisease( input.getDiseaseName() == null ? "" : input.getDiseaseName() );

            if( input.getTrialDrugs() != null && input.getTrialDrugs().size() > 0 ){
                output.setTrialDrugsCSV( Joiner.on(",")
                        .join( input.getTrialDrugs() ));
            }
            else{
                output.setTrialDrugsCSV( "" );
            }

            if( input.getTrialModalities() != null && input.getTrialModalities().size() > 0 ){
                output.setTrialModalitiesCSV( Joiner.on(",")
                        .join( input.getTrialModalities() ));
            }
            else{
                output.setTrialModalitiesCSV( "" );
            }

            if( input.getTrialMolecularTargets() != null && input.getTrialMolecularTargets().size() > 0 ){
                output.setTrialTargetsCSV( Joiner.on(",")
                        .join( input.getTrialMolecularTargets() ));
            }
            else{
                output.setTrialTargetsCSV( "" );
            }

        }

        /**
         * Builds a new trial view model and fills it through update.
         */
        public TrialViewModel convert( TrialDetailRealmObject input ) {
            TrialViewModel output = new TrialViewModel();
            update( input, output );
            return output;
        }

        /**
         * Reverses the mapping above and links the view model to its Realm object, so deleteTrial
         * can remove that row directly. A list is set only when its stored string is non-empty;
         * for example "A,B" gives ["A","B"], while "" leaves whatever list the view model started
         * with. Lists made by Arrays.asList are fixed-size: items can be replaced but not added or
         * removed.
         */
        public void update( TrialDetailRealmObject input, TrialViewModel output ) {

            output.setTrialDetailRealmObject( input );
            output.setTrialID( input.getTrialID() );
            output.setNCTId( input.getNctID() );
            output.setTrialProtocolID4( input.getTrialProtocolID4() == null ? "" : input.getTrialProtocolID4() );
            output.setTrialShortTitle( input.getTrialShortTitle() == null ? "" : input.getTrialShortTitle() );
            output.setTrialPhase( input.getTrialPhasesCSV() == null ? "" : input.getTrialPhasesCSV() );
            output.setDiseaseName( input.getTrialDisease() == null ? "" : input.getTrialDisease() );

            if( !TextUtils.isEmpty( input.getTrialDrugsCSV() )) {
                output.setTrialDrugs(Arrays.asList(
                        input.getTrialDrugsCSV().split(",")));
            }

            if( !TextUtils.isEmpty( input.getTrialModalitiesCSV() )) {
                output.setTrialModalities(Arrays.asList(
                        input.getTrialModalitiesCSV().split(",")));
            }

            if( !TextUtils.isEmpty( input.getTrialTargetsCSV() )) {
                output.setTrialMolecularTargets(Arrays.asList(
                        input.getTrialTargetsCSV().split(",")));
            }

        }


        /**
         * Copies the five event fields one for one; no null defaults are applied, unlike the trial
         * and search mappings, so null values are stored as they are.
         */
        public EventRealmObject convert( EventViewModel input ) {

            EventRealmObject eventRealmObject = new EventRealmObject();

            eventRealmObject.setEventId( input.getEventId() );
            eventRealmObject.setEventName( input.getEventName() );
            eventRealmObject.setEventDescription( input.getEventDescription() );
            eventRealmObject.setEventURL( input.getEventURL() );
            eventRealmObject.setEventDate( input.getEventDate() );
            return eventRealmObject;
        }

        /**
         * Copies the same five fields back into a new view model that holds no reference to the
         * Realm object.
         */
        public EventViewModel convert( EventRealmObject input ) {

            EventViewModel eventViewModel = new EventViewModel();
            eventViewModel.setEventId( input.getEventId() );
            eventViewModel.setEventName( input.getEventName() );
            eventViewModel.setEventDescription( input.getEventDescription() );
            eventViewModel.setEventURL( input.getEventURL() );
            eventViewModel.setEventDate( input.getEventDate() );
            return eventViewModel;
        }


        /**
         * Copies the four resource fields one for one, with no null defaults.
         */
        public ResourceRealmObject convert( ResourceViewModel input ) {

            ResourceRealmObject realmObject = new ResourceRealmObject();

            realmObject.setResourceId( input.getResourceId() );
            realmObject.setResourceName( input.getResourceName() );
            realmObject.setResourceDescription( input.getResourceDescription() );
            realmObject.setResourceURL(input.getResourceURL());

            return realmObject;
        }

        /**
         * Copies the four resource fields back into a new view model that has no link to its row.
         */
        public ResourceViewModel convert( ResourceRealmObject input ) {

            ResourceViewModel resourceViewModel = new ResourceViewModel();
            resourceViewModel.setResourceId( input.getResourceId() );
            resourceViewModel.setResourceName( input.getResourceName() );
            resourceViewModel.setResourceDescription( input.getResourceDescription() );
            resourceViewModel.setResourceURL( input.getResourceURL() );
            return resourceViewModel;
        }

    }
}
