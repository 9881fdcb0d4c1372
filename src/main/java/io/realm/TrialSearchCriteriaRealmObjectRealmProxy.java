/*
 * Maps the trial search criteria model onto a Realm table of 19 columns keyed by the string uuid,
 * and moves values between that table, JSON input and unmanaged instances. initTable creates the
 * table on first use; validateTable checks an existing table and fills the static column-index
 * fields and map. Every getter and setter reads those index fields, so validateTable has to run
 * before any instance reads or writes a row. The JSON readers and copyOrUpdate create or locate a
 * row and push values in through the same setters, while equals and hashCode identify an instance
 * by Realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass whose overridden accessors send each model property to one column of a stored row.
 * Instances come from realm.createObject, or are bound here by assigning the inherited realm and
 * row fields directly, which adds no new row.
 */
public class TrialSearchCriteriaRealmObjectRealmProxy extends com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject
    implements RealmObjectProxy {

    /**
     * Column names in the same order that initTable adds them, so in a freshly created table
     * position i in this list is column i. validateTable walks this list to resolve each column's
     * index, and the unmodifiable wrapper makes any add or remove on the returned list throw
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uuid");
        fieldNames.add("searchDate");
        fieldNames.add("accessGroupCode");
        fieldNames.add("cultureCode");
        fieldNames.add("drugsCSV");
        fieldNames.add("modalitiesCSV");
        fieldNames.add("targetsCSV");
        fieldNames.add("phasesCSV");
        fieldNames.add("phaseAliasesCSV");
        fieldNames.add("countryCode");
        fieldNames.add("countryDisplayName");
        fieldNames.add("stateCodesCSV");
        fieldNames.add("diseaseID");
        fieldNames.add("subDiseaseID");
        fieldNames.add("diseaseName");
        fieldNames.add("subDiseaseName");
        fieldNames.add("title");
        fieldNames.add("statusCSV");
        fieldNames.add("protocolId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Name-to-column-index map shared by all instances; it stays null until validateTable runs and
     * is replaced by a new map on each call.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Like every accessor here, it checks the Realm before touching the row and finds the column
     * through a static index that only validateTable assigns; before that call the index still
     * holds its default of 0.
     */
    public String getUuid() {
        realm.checkIfValid();
        return row.getString(INDEX_UUID);
    }

    /**
     * Writes the primary-key column directly; copy relies on this to store the key, while update
     * never calls it, so a row found by its uuid keeps that key.
     */
    public void setUuid(String value) {
        realm.checkIfValid();
        row.setString(INDEX_UUID, value);
    }

    /**
     * Position of the uuid column, taken from the table's own name lookup rather than from
     * FIELD_NAMES order, so it follows the stored layout.
     */
    private static long INDEX_UUID;
    /**
     * copy and update store new Date(0), the epoch, in place of a null date, so a row written
     * through them reads back that epoch value instead of null.
     */
    public Date getSearchDate() {
        realm.checkIfValid();
        return row.getDate(INDEX_SEARCHDATE);
    }

    public void setSearchDate(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_SEARCHDATE, value);
    }

    private static long INDEX_SEARCHDATE;
    /**
     * Plain string column; null is written only by the JSON paths, and only when the source value
     * is not null, so a new row keeps its default there.
     */
    public String getAccessGroupCode() {
        realm.checkIfValid();
        return row.getString(INDEX_ACCESSGROUPCODE);
    }

    public void setAccessGroupCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ACCESSGROUPCODE, value);
    }

    private static long INDEX_ACCESSGROUPCODE;
    public String getCultureCode() {
        realm.checkIfValid();
        return row.getString(INDEX_CULTURECODE);
    }

    public void setCultureCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CULTURECODE, value);
    }

    private static long INDEX_CULTURECODE;
    /**
     * The column holds one string; no splitting or checking of its comma-separated contents
     * happens in this class.
     */
    public String getDrugsCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_DRUGSCSV);
    }

    public void setDrugsCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DRUGSCSV, value);
    }

    private static long INDEX_DRUGSCSV;
    public String getModalitiesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_MODALITIESCSV);
    }

    public void setModalitiesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MODALITIESCSV, value);
    }

    private static long INDEX_MODALITIESCSV;
    public String getTargetsCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_TARGETSCSV);
    }

    public void setTargetsCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TARGETSCSV, value);
    }

    private static long INDEX_TARGETSCSV;
    public String getPhasesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_PHASESCSV);
    }

    public void setPhasesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PHASESCSV, value);
    }

    private static long INDEX_PHASESCSV;
    public String getPhaseAliasesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_PHASEALIASESCSV);
    }

    public void setPhaseAliasesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PHASEALIASESCSV, value);
    }

    private static long INDEX_PHASEALIASESCSV;
    public String getCountryCode() {
        realm.checkIfValid();
        return row.getString(INDEX_COUNTRYCODE);
    }

    public void setCountryCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COUNTRYCODE, value);
    }

    private static long INDEX_COUNTRYCODE;
    public String getCountryDisplayName() {
        realm.checkIfValid();
        return row.getString(INDEX_COUNTRYDISPLAYNAME);
    }

    public void setCountryDisplayName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COUNTRYDISPLAYNAME, value);
    }

    private static long INDEX_COUNTRYDISPLAYNAME;
    public String getStateCodesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_STATECODESCSV);
    }

    public void setStateCodesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STATECODESCSV, value);
    }

    private static long INDEX_STATECODESCSV;
    /**
     * The INTEGER column is read as a long and narrowed with an int cast, which keeps only the low
     * 32 bits; values written by setDiseaseID start as an int, so they read back unchanged.
     */
    public int getDiseaseID() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_DISEASEID);
    }

    /**
     * The int widens to long for storage; for example -3 is stored as -3L and comes back as -3
     * through the getter.
     */
    public void setDiseaseID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DISEASEID, value);
    }

    private static long INDEX_DISEASEID;
    /**
     * Same long-to-int narrowing as getDiseaseID, on the second INTEGER column.
     */
    public int getSubDiseaseID() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_SUBDISEASEID);
    }

    public void setSubDiseaseID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_SUBDISEASEID, value);
    }

    private static long INDEX_SUBDISEASEID;
    public String getDiseaseName() {
        realm.checkIfValid();
        return row.getString(INDEX_DISEASENAME);
    }

    public void setDiseaseName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DISEASENAME, value);
    }

    private static long INDEX_DISEASENAME;
    public String getSubDiseaseName() {
        realm.checkIfValid();
        return row.getString(INDEX_SUBDISEASENAME);
    }

    public void setSubDiseaseName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SUBDISEASENAME, value);
    }

    private static long INDEX_SUBDISEASENAME;
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(INDEX_TITLE);
    }

    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }

    private static long INDEX_TITLE;
    public String getStatusCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_STATUSCSV);
    }

    public void setStatusCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STATUSCSV, value);
    }

    private static long INDEX_STATUSCSV;
    /**
     * Ordinary string column; only uuid carries a search index and the primary key.
     */
    public String getProtocolId() {
        realm.checkIfValid();
        return row.getString(INDEX_PROTOCOLID);
    }

    public void setProtocolId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROTOCOLID, value);
    }

    /**
     * Last of the 19 index fields. Adding a field means adding its index field, its name in
     * FIELD_NAMES, a column in initTable, an index and type check in validateTable, and raising
     * the count 19 in validateTable.
     */
    private static long INDEX_PROTOCOLID;

    /**
     * Returns the class table, creating and shaping it only when the transaction has none; an
     * existing table comes back untouched, so its columns are checked only by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_TrialSearchCriteriaRealmObject")) {
            table = transaction.getTable("class_TrialSearchCriteriaRealmObject");
            table.addColumn(ColumnType.STRING, "uuid");
            table.addColumn(ColumnType.DATE, "searchDate");
            table.addColumn(ColumnType.STRING, "accessGroupCode");
            table.addColumn(ColumnType.STRING, "cultureCode");
            table.addColumn(ColumnType.STRING, "drugsCSV");
            table.addColumn(ColumnType.STRING, "modalitiesCSV");
            table.addColumn(ColumnType.STRING, "targetsCSV");
            table.addColumn(ColumnType.STRING, "phasesCSV");
            table.addColumn(ColumnType.STRING, "phaseAliasesCSV");
            table.addColumn(ColumnType.STRING, "countryCode");
            table.addColumn(ColumnType.STRING, "countryDisplayName");
            table.addColumn(ColumnType.STRING, "stateCodesCSV");
            table.addColumn(ColumnType.INTEGER, "diseaseID");
            table.addColumn(ColumnType.INTEGER, "subDiseaseID");
            table.addColumn(ColumnType.STRING, "diseaseName");
            table.addColumn(ColumnType.STRING, "subDiseaseName");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "statusCSV");
            table.addColumn(ColumnType.STRING, "protocolId");
            // The uuid column gets a search index before it becomes the primary key; validateTable
            // rejects a table whose uuid lacks either, and the update paths look rows up through
            // this key with findFirstString.
            table.addSearchIndex(table.getColumnIndex("uuid"));
            table.setPrimaryKey("uuid");
            return table;
        }
        // An existing table is returned as it is, with no check of its columns.
        return transaction.getTable("class_TrialSearchCriteriaRealmObject");
    }

    /**
     * Checks a stored table against the 19 fields and throws RealmMigrationNeededException at the
     * first mismatch. When every check passes, columnIndices and every INDEX_ field hold that
     * table's positions. An absent table throws as well, through the else branch.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TrialSearchCriteriaRealmObject")) {
            Table table = transaction.getTable("class_TrialSearchCriteriaRealmObject");
            // The exact count is checked first, so an extra column fails validation even when all
            // 19 expected names exist.
            if (table.getColumnCount() != 19) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 19 but was " + table.getColumnCount());
            }
            // Name-to-type map over positions 0 to 18, which the count check guarantees exist; the
            // type checks below read from it.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 19; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                // -1 is the lookup's not-found result, so a field with no column of that name
                // stops validation here, before any INDEX_ field is assigned.
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TrialSearchCriteriaRealmObject");
                }
                columnIndices.put(fieldName, index);
            }

            // Each index is resolved by name, so the accessors address the right column whatever
            // order the stored columns are in.
            INDEX_UUID = table.getColumnIndex("uuid");
            INDEX_SEARCHDATE = table.getColumnIndex("searchDate");
            INDEX_ACCESSGROUPCODE = table.getColumnIndex("accessGroupCode");
            INDEX_CULTURECODE = table.getColumnIndex("cultureCode");
            INDEX_DRUGSCSV = table.getColumnIndex("drugsCSV");
            INDEX_MODALITIESCSV = table.getColumnIndex("modalitiesCSV");
            INDEX_TARGETSCSV = table.getColumnIndex("targetsCSV");
            INDEX_PHASESCSV = table.getColumnIndex("phasesCSV");
            INDEX_PHASEALIASESCSV = table.getColumnIndex("phaseAliasesCSV");
            INDEX_COUNTRYCODE = table.getColumnIndex("countryCode");
            INDEX_COUNTRYDISPLAYNAME = table.getColumnIndex("countryDisplayName");
            INDEX_STATECODESCSV = table.getColumnIndex("stateCodesCSV");
            INDEX_DISEASEID = table.getColumnIndex("diseaseID");
            INDEX_SUBDISEASEID = table.getColumnIndex("subDiseaseID");
            INDEX_DISEASENAME = table.getColumnIndex("diseaseName");
            INDEX_SUBDISEASENAME = table.getColumnIndex("subDiseaseName");
            INDEX_TITLE = table.getColumnIndex("title");
            INDEX_STATUSCSV = table.getColumnIndex("statusCSV");
            INDEX_PROTOCOLID = table.getColumnIndex("protocolId");

            if (!columnTypes.containsKey("uuid")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uuid'");
            }
            if (columnTypes.get("uuid") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uuid'");
            }
            // Both sides are column indices: the stored primary key must be exactly the uuid
            // column.
            if (table.getPrimaryKey() != table.getColumnIndex("uuid")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uuid'");
            }
            // A uuid primary key without a search index is also rejected, matching the layout
            // initTable builds.
            if (!table.hasSearchIndex(table.getColumnIndex("uuid"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uuid'");
            }
            if (!columnTypes.containsKey("searchDate")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'searchDate'");
            }
            if (columnTypes.get("searchDate") != ColumnType.DATE) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'searchDate'");
            }
            if (!columnTypes.containsKey("accessGroupCode")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accessGroupCode'");
            }
            if (columnTypes.get("accessGroupCode") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'accessGroupCode'");
            }
            if (!columnTypes.containsKey("cultureCode")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cultureCode'");
            }
            if (columnTypes.get("cultureCode") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cultureCode'");
            }
            if (!columnTypes.containsKey("drugsCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'drugsCSV'");
            }
            if (columnTypes.get("drugsCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'drugsCSV'");
            }
            if (!columnTypes.containsKey("modalitiesCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'modalitiesCSV'");
            }
            if (columnTypes.get("modalitiesCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'modalitiesCSV'");
            }
            if (!columnTypes.containsKey("targetsCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'targetsCSV'");
            }
            if (columnTypes.get("targetsCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'targetsCSV'");
            }
            if (!columnTypes.containsKey("phasesCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'phasesCSV'");
            }
            if (columnTypes.get("phasesCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'phasesCSV'");
            }
            if (!columnTypes.containsKey("phaseAliasesCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'phaseAliasesCSV'");
            }
            if (columnTypes.get("phaseAliasesCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'phaseAliasesCSV'");
            }
            if (!columnTypes.containsKey("countryCode")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'countryCode'");
            }
            if (columnTypes.get("countryCode") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'countryCode'");
            }
            if (!columnTypes.containsKey("countryDisplayName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'countryDisplayName'");
            }
            if (columnTypes.get("countryDisplayName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'countryDisplayName'");
            }
            if (!columnTypes.containsKey("stateCodesCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stateCodesCSV'");
            }
            if (columnTypes.get("stateCodesCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'stateCodesCSV'");
            }
            if (!columnTypes.containsKey("diseaseID")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'diseaseID'");
            }
            // diseaseID and subDiseaseID must be INTEGER columns, since their accessors use
            // getLong and setLong.
            if (columnTypes.get("diseaseID") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'diseaseID'");
            }
            if (!columnTypes.containsKey("subDiseaseID")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subDiseaseID'");
            }
            if (columnTypes.get("subDiseaseID") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'subDiseaseID'");
            }
            if (!columnTypes.containsKey("diseaseName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'diseaseName'");
            }
            if (columnTypes.get("diseaseName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'diseaseName'");
            }
            if (!columnTypes.containsKey("subDiseaseName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subDiseaseName'");
            }
            if (columnTypes.get("subDiseaseName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subDiseaseName'");
            }
            if (!columnTypes.containsKey("title")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
            }
            if (columnTypes.get("title") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
            }
            if (!columnTypes.containsKey("statusCSV")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'statusCSV'");
            }
            if (columnTypes.get("statusCSV") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'statusCSV'");
            }
            if (!columnTypes.containsKey("protocolId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'protocolId'");
            }
            if (columnTypes.get("protocolId") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'protocolId'");
            }
        } else {
            // Reached when the table is absent, so validating a file where initTable never ran for
            // this class throws here.
            throw new RealmMigrationNeededException(transaction.getPath(), "The TrialSearchCriteriaRealmObject class is missing from the schema for this Realm.");
        }
    }

    /**
     * Same table name that initTable and validateTable use to find the table.
     */
    public static String getTableName() {
        return "class_TrialSearchCriteriaRealmObject";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the live static map, which is null until validateTable has run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }
    
    /**
     * Fills a row from a JSONObject. With update true and a non-null uuid that matches a row, that
     * row is wrapped in a new proxy and overwritten; otherwise a new object is created. org.json's
     * isNull is true both for a missing key and for JSON null, so only keys with a non-null value
     * are written and every other column keeps its current or default value.
     */
    @SuppressWarnings("cast")
    public static com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // A missing or null uuid leaves rowIndex at -1, so update mode then falls through to
            // creating a new row.
            if (!json.isNull("uuid")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("uuid"));
            }
            if (rowIndex != -1L) {
                // The proxy is bound by setting realm and row directly, so no extra row is created
                // for the match.
                obj = new TrialSearchCriteriaRealmObjectRealmProxy();
                obj.realm = realm;
                obj.row = table.getRow(rowIndex);
            }
        }
        if (obj == null) {
            // createObject is called here without a key value; the uuid is written afterwards by
            // setUuid when the JSON has one.
            obj = realm.createObject(com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject.class);
        }
        if (!json.isNull("uuid")) {
            obj.setUuid((String) json.getString("uuid"));
        }
        if (!json.isNull("searchDate")) {
            Object timestamp = json.get("searchDate");
            // A string value is parsed by JsonUtils.stringToDate; anything else goes through
            // getLong as milliseconds since the epoch, so 86400000 becomes 24 hours after the
            // epoch.
            if (timestamp instanceof String) {
                obj.setSearchDate(JsonUtils.stringToDate((String)timestamp));
            } else {
                obj.setSearchDate(new Date(json.getLong("searchDate")));
            }
        }
        if (!json.isNull("accessGroupCode")) {
            obj.setAccessGroupCode((String) json.getString("accessGroupCode"));
        }
        if (!json.isNull("cultureCode")) {
            obj.setCultureCode((String) json.getString("cultureCode"));
        }
        if (!json.isNull("drugsCSV")) {
            obj.setDrugsCSV((String) json.getString("drugsCSV"));
        }
        if (!json.isNull("modalitiesCSV")) {
            obj.setModalitiesCSV((String) json.getString("modalitiesCSV"));
        }
        if (!json.isNull("targetsCSV")) {
            obj.setTargetsCSV((String) json.getString("targetsCSV"));
        }
        if (!json.isNull("phasesCSV")) {
            obj.setPhasesCSV((String) json.getString("phasesCSV"));
        }
        if (!json.isNull("phaseAliasesCSV")) {
            obj.setPhaseAliasesCSV((String) json.getString("phaseAliasesCSV"));
        }
        if (!json.isNull("countryCode")) {
            obj.setCountryCode((String) json.getString("countryCode"));
        }
        if (!json.isNull("countryDisplayName")) {
            obj.setCountryDisplayName((String) json.getString("countryDisplayName"));
        }
        if (!json.isNull("stateCodesCSV")) {
            obj.setStateCodesCSV((String) json.getString("stateCodesCSV"));
        }
        if (!json.isNull("diseaseID")) {
            // getInt converts the JSON value and throws JSONException when it cannot, ending the
            // fill part way; fields already set are not undone by this method.
            obj.setDiseaseID((int) json.getInt("diseaseID"));
        }
        if (!json.isNull("subDiseaseID")) {
            obj.setSubDiseaseID((int) json.getInt("subDiseaseID"));
        }
        if (!json.isNull("diseaseName")) {
            obj.setDiseaseName((String) json.getString("diseaseName"));
        }
        if (!json.isNull("subDiseaseName")) {
            obj.setSubDiseaseName((String) json.getString("subDiseaseName"));
        }
        if (!json.isNull("title")) {
            obj.setTitle((String) json.getString("title"));
        }
        if (!json.isNull("statusCSV")) {
            obj.setStatusCSV((String) json.getString("statusCSV"));
        }
        if (!json.isNull("protocolId")) {
            obj.setProtocolId((String) json.getString("protocolId"));
        }
        return obj;
    }
    
    /**
     * Reads one JSON object from the stream into a new row. Unlike the JSONObject path there is no
     * update lookup: this method never searches for an existing row with the same uuid. Keys may
     * arrive in any order.
     */
    public static com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject obj = realm.createObject(com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject.class);
        // beginObject and endObject pair up only if the loop consumes every value in between; that
        // is why the final branch skips anything it does not store.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each branch also requires a non-null value, so a known key holding JSON null matches
            // no branch and falls to skipValue, which consumes the null and leaves the field
            // unset.
            if (name.equals("uuid") && reader.peek() != JsonToken.NULL) {
                obj.setUuid((String) reader.nextString());
            } else if (name.equals("searchDate") && reader.peek() != JsonToken.NULL) {
                // A number is taken as epoch milliseconds but stored only when greater than -1: 0
                // stores the epoch, while -1 or -500 is read and discarded. Any other token is
                // parsed as a date string.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setSearchDate(new Date(timestamp));
                    }
                } else {
                    obj.setSearchDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("accessGroupCode") && reader.peek() != JsonToken.NULL) {
                obj.setAccessGroupCode((String) reader.nextString());
            } else if (name.equals("cultureCode") && reader.peek() != JsonToken.NULL) {
                obj.setCultureCode((String) reader.nextString());
            } else if (name.equals("drugsCSV") && reader.peek() != JsonToken.NULL) {
                obj.setDrugsCSV((String) reader.nextString());
            } else if (name.equals("modalitiesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setModalitiesCSV((String) reader.nextString());
            } else if (name.equals("targetsCSV") && reader.peek() != JsonToken.NULL) {
                obj.setTargetsCSV((String) reader.nextString());
            } else if (name.equals("phasesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setPhasesCSV((String) reader.nextString());
            } else if (name.equals("phaseAliasesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setPhaseAliasesCSV((String) reader.nextString());
            } else if (name.equals("countryCode") && reader.peek() != JsonToken.NULL) {
                obj.setCountryCode((String) reader.nextString());
            } else if (name.equals("countryDisplayName") && reader.peek() != JsonToken.NULL) {
                obj.setCountryDisplayName((String) reader.nextString());
            } else if (name.equals("stateCodesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setStateCodesCSV((String) reader.nextString());
            } else if (name.equals("diseaseID") && reader.peek() != JsonToken.NULL) {
                // Android's JsonReader.nextInt throws NumberFormatException when the value is not
                // a number that fits exactly in an int.
                obj.setDiseaseID((int) reader.nextInt());
            } else if (name.equals("subDiseaseID") && reader.peek() != JsonToken.NULL) {
                obj.setSubDiseaseID((int) reader.nextInt());
            } else if (name.equals("diseaseName") && reader.peek() != JsonToken.NULL) {
                obj.setDiseaseName((String) reader.nextString());
            } else if (name.equals("subDiseaseName") && reader.peek() != JsonToken.NULL) {
                obj.setSubDiseaseName((String) reader.nextString());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle((String) reader.nextString());
            } else if (name.equals("statusCSV") && reader.peek() != JsonToken.NULL) {
                obj.setStatusCSV((String) reader.nextString());
            } else if (name.equals("protocolId") && reader.peek() != JsonToken.NULL) {
                obj.setProtocolId((String) reader.nextString());
            } else {
                // Unknown names and null values both end here; skipValue consumes the whole value,
                // including nested objects or arrays, so the next nextName call lands on a name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }
    
    /**
     * Turns an object into a row of this Realm. An object already managed by a Realm at the same
     * path comes back as it is. With update true, a row whose uuid matches is overwritten through
     * update; in every other case copy inserts a new row. The cache maps each source object to the
     * managed object that now stands for it.
     */
    public static com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject copyOrUpdate(Realm realm, com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Realms are compared by file path, so an object from another Realm instance of the same
        // file is also returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            String value = object.getUuid();
            // A null key is rejected only in update mode; with update false a null uuid goes on to
            // copy, which passes it to createObject.
            if (value == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            rowIndex = table.findFirstString(pkColumnIndex, value);
            // On a miss canUpdate drops to false so the object is inserted by copy instead; the
            // original update flag is still passed to copy.
            if (rowIndex != -1L) {
                realmObject = new TrialSearchCriteriaRealmObjectRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The cache entry is recorded before update writes any field.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the uuid as its key and registers it in the cache before any field is
     * written. A null string becomes an empty string and a null date becomes new Date(0), the
     * epoch, so no setter here writes null.
     */
    public static com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject copy(Realm realm, com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject realmObject = realm.createObject(com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject.class, newObject.getUuid());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Rewrites the key column with the value already passed to createObject, or with an empty
        // string when that value was null.
        realmObject.setUuid(newObject.getUuid() != null ? newObject.getUuid() : "");
        realmObject.setSearchDate(newObject.getSearchDate() != null ? newObject.getSearchDate() : new Date(0));
        realmObject.setAccessGroupCode(newObject.getAccessGroupCode() != null ? newObject.getAccessGroupCode() : "");
        realmObject.setCultureCode(newObject.getCultureCode() != null ? newObject.getCultureCode() : "");
        realmObject.setDrugsCSV(newObject.getDrugsCSV() != null ? newObject.getDrugsCSV() : "");
        realmObject.setModalitiesCSV(newObject.getModalitiesCSV() != null ? newObject.getModalitiesCSV() : "");
        realmObject.setTargetsCSV(newObject.getTargetsCSV() != null ? newObject.getTargetsCSV() : "");
        realmObject.setPhasesCSV(newObject.getPhasesCSV() != null ? newObject.getPhasesCSV() : "");
        realmObject.setPhaseAliasesCSV(newObject.getPhaseAliasesCSV() != null ? newObject.getPhaseAliasesCSV() : "");
        realmObject.setCountryCode(newObject.getCountryCode() != null ? newObject.getCountryCode() : "");
        realmObject.setCountryDisplayName(newObject.getCountryDisplayName() != null ? newObject.getCountryDisplayName() : "");
        realmObject.setStateCodesCSV(newObject.getStateCodesCSV() != null ? newObject.getStateCodesCSV() : "");
        // int fields have no null case and are copied straight across.
        realmObject.setDiseaseID(newObject.getDiseaseID());
        realmObject.setSubDiseaseID(newObject.getSubDiseaseID());
        realmObject.setDiseaseName(newObject.getDiseaseName() != null ? newObject.getDiseaseName() : "");
        realmObject.setSubDiseaseName(newObject.getSubDiseaseName() != null ? newObject.getSubDiseaseName() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setStatusCSV(newObject.getStatusCSV() != null ? newObject.getStatusCSV() : "");
        realmObject.setProtocolId(newObject.getProtocolId() != null ? newObject.getProtocolId() : "");
        return realmObject;
    }

    /**
     * Overwrites every non-key column of a row that copyOrUpdate has already found, with the same
     * defaults as copy: empty string for a null string, epoch for a null date. uuid is not
     * written, so the key this row was found by never changes here.
     */
    static com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject update(Realm realm, com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject realmObject, com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setSearchDate(newObject.getSearchDate() != null ? newObject.getSearchDate() : new Date(0));
        realmObject.setAccessGroupCode(newObject.getAccessGroupCode() != null ? newObject.getAccessGroupCode() : "");
        realmObject.setCultureCode(newObject.getCultureCode() != null ? newObject.getCultureCode() : "");
        realmObject.setDrugsCSV(newObject.getDrugsCSV() != null ? newObject.getDrugsCSV() : "");
        realmObject.setModalitiesCSV(newObject.getModalitiesCSV() != null ? newObject.getModalitiesCSV() : "");
        realmObject.setTargetsCSV(newObject.getTargetsCSV() != null ? newObject.getTargetsCSV() : "");
        realmObject.setPhasesCSV(newObject.getPhasesCSV() != null ? newObject.getPhasesCSV() : "");
        realmObject.setPhaseAliasesCSV(newObject.getPhaseAliasesCSV() != null ? newObject.getPhaseAliasesCSV() : "");
        realmObject.setCountryCode(newObject.getCountryCode() != null ? newObject.getCountryCode() : "");
        realmObject.setCountryDisplayName(newObject.getCountryDisplayName() != null ? newObject.getCountryDisplayName() : "");
        realmObject.setStateCodesCSV(newObject.getStateCodesCSV() != null ? newObject.getStateCodesCSV() : "");
        realmObject.setDiseaseID(newObject.getDiseaseID());
        realmObject.setSubDiseaseID(newObject.getSubDiseaseID());
        realmObject.setDiseaseName(newObject.getDiseaseName() != null ? newObject.getDiseaseName() : "");
        realmObject.setSubDiseaseName(newObject.getSubDiseaseName() != null ? newObject.getSubDiseaseName() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setStatusCSV(newObject.getStatusCSV() != null ? newObject.getStatusCSV() : "");
        realmObject.setProtocolId(newObject.getProtocolId() != null ? newObject.getProtocolId() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, so an invalid object yields a fixed text and no getter runs on it.
        if (!isValid()) {
            return "Invalid object";
        }
        // One {name:value} group per field in FIELD_NAMES order, such as
        // {uuid:abc},{searchDate:...}; a null string prints as null.
        return "TrialSearchCriteriaRealmObject = [" +
                "{uuid:" + getUuid() +
                "},{searchDate:" + getSearchDate() +
                "},{accessGroupCode:" + getAccessGroupCode() +
                "},{cultureCode:" + getCultureCode() +
                "},{drugsCSV:" + getDrugsCSV() +
                "},{modalitiesCSV:" + getModalitiesCSV() +
                "},{targetsCSV:" + getTargetsCSV() +
                "},{phasesCSV:" + getPhasesCSV() +
                "},{phaseAliasesCSV:" + getPhaseAliasesCSV() +
                "},{countryCode:" + getCountryCode() +
                "},{countryDisplayName:" + getCountryDisplayName() +
                "},{stateCodesCSV:" + getStateCodesCSV() +
                "},{diseaseID:" + getDiseaseID() +
                "},{subDiseaseID:" + getSubDiseaseID() +
                "},{diseaseName:" + getDiseaseName() +
                "},{subDiseaseName:" + getSubDiseaseName() +
                "},{title:" + getTitle() +
                "},{statusCSV:" + getStatusCSV() +
                "},{protocolId:" + getProtocolId() +
                "}]";
    }

    /**
     * Hashes the object's location, not its contents: Realm path, table name and row index, the
     * same three values equals compares, so two proxies on the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // 17 and 31 are the usual seed and multiplier; a null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its two halves; for an index of 5 the high
        // half is 0, so the term is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm at
     * the same path; field values are never compared, so two rows with identical data are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain unmanaged model instance never equals a proxy,
        // even when all its values match.
        if (o == null || getClass() != o.getClass()) return false;

        TrialSearchCriteriaRealmObjectRealmProxy aTrialSearchCriteriaRealmObject = (TrialSearchCriteriaRealmObjectRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTrialSearchCriteriaRealmObject.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTrialSearchCriteriaRealmObject.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTrialSearchCriteriaRealmObject.row.getIndex()) return false;

        return true;
    }

}
