/*
 * Maps TrialDetailRealmObject onto a Realm table named class_TrialDetailRealmObject with eleven
 * columns, keyed by the integer trialID. initTable creates that table, and validateTable checks an
 * existing one and fills the static column-index fields that every getter and setter reads, so
 * validateTable must run before any accessor is used. Objects enter the table by three routes: a
 * JSONObject or a JSON stream read key by key through the setters, and copyOrUpdate, which either
 * overwrites the row with the matching trialID or inserts a new one through copy. Equality and
 * hashing compare where the backing row sits, not the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrivik.java.android.app.nosql.models.TrialDetailRealmObject;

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
 * Subclass whose accessors read and write cells of the inherited row instead of Java fields; the
 * inherited realm and row references are either set by the Realm or assigned directly by the
 * factory methods below.
 */
public class TrialDetailRealmObjectRealmProxy extends TrialDetailRealmObject
    implements RealmObjectProxy {

    /**
     * Column positions used by every accessor. As static longs they all start at 0 and are
     * assigned only in validateTable, so until it runs each accessor would address column 0; being
     * static, they are shared by every proxy instance.
     */
    private static long INDEX_TRIALID;
    private static long INDEX_NCTID;
    private static long INDEX_SAVEDDATE;
    private static long INDEX_TRIALSHORTTITLE;
    private static long INDEX_TRIALPROTOCOLID4;
    private static long INDEX_TRIALDRUGSCSV;
    private static long INDEX_TRIALMODALITIESCSV;
    private static long INDEX_TRIALPHASESCSV;
    private static long INDEX_TRIALTARGETSCSV;
    private static long INDEX_TRIALSTATUS;
    private static long INDEX_TRIALDISEASE;

    /**
     * Field names in the same order as the columns added by initTable; wrapped as unmodifiable so
     * callers of getFieldNames cannot change the list that validateTable walks.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("trialID");
        fieldNames.add("nctID");
        fieldNames.add("savedDate");
        fieldNames.add("trialShortTitle");
        fieldNames.add("trialProtocolID4");
        fieldNames.add("trialDrugsCSV");
        fieldNames.add("trialModalitiesCSV");
        fieldNames.add("trialPhasesCSV");
        fieldNames.add("trialTargetsCSV");
        fieldNames.add("trialStatus");
        fieldNames.add("trialDisease");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Name-to-column map rebuilt on each validateTable call and shared by all instances;
     * getColumnIndices returns null before the first call.
     */
    private static Map<String, Long> columnIndices;

    /**
     * The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
     * would read back as 1; values written by setTrialID always fit, since an int widens to long
     * without loss.
     */
    public int getTrialID() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TRIALID);
    }

    public void setTrialID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TRIALID, (long) value);
    }

    /**
     * Every String and Date accessor follows one pattern: run realm.checkIfValid, then read or
     * write the row cell at the cached column index. The casts in the setters change nothing about
     * the value.
     */
    public String getNctID() {
        realm.checkIfValid();
        return row.getString(INDEX_NCTID);
    }

    public void setNctID(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NCTID, (String) value);
    }

    public Date getSavedDate() {
        realm.checkIfValid();
        return row.getDate(INDEX_SAVEDDATE);
    }

    public void setSavedDate(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_SAVEDDATE, (Date) value);
    }

    public String getTrialShortTitle() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALSHORTTITLE);
    }

    public void setTrialShortTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALSHORTTITLE, (String) value);
    }

    public String getTrialProtocolID4() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALPROTOCOLID4);
    }

    public void setTrialProtocolID4(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALPROTOCOLID4, (String) value);
    }

    public String getTrialDrugsCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALDRUGSCSV);
    }

    public void setTrialDrugsCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALDRUGSCSV, (String) value);
    }

    public String getTrialModalitiesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALMODALITIESCSV);
    }

    public void setTrialModalitiesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALMODALITIESCSV, (String) value);
    }

    public String getTrialPhasesCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALPHASESCSV);
    }

    public void setTrialPhasesCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALPHASESCSV, (String) value);
    }

    public String getTrialTargetsCSV() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALTARGETSCSV);
    }

    public void setTrialTargetsCSV(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALTARGETSCSV, (String) value);
    }

    public String getTrialStatus() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALSTATUS);
    }

    public void setTrialStatus(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALSTATUS, (String) value);
    }

    public String getTrialDisease() {
        realm.checkIfValid();
        return row.getString(INDEX_TRIALDISEASE);
    }

    public void setTrialDisease(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRIALDISEASE, (String) value);
    }

    /**
     * Creates the table only when absent; the column order here must match FIELD_NAMES, and the
     * types must match what validateTable demands, or a freshly created table will fail
     * validation.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TrialDetailRealmObject")) {
            Table table = transaction.getTable("class_TrialDetailRealmObject");
            table.addColumn(ColumnType.INTEGER, "trialID");
            table.addColumn(ColumnType.STRING, "nctID");
            table.addColumn(ColumnType.DATE, "savedDate");
            table.addColumn(ColumnType.STRING, "trialShortTitle");
            table.addColumn(ColumnType.STRING, "trialProtocolID4");
            table.addColumn(ColumnType.STRING, "trialDrugsCSV");
            table.addColumn(ColumnType.STRING, "trialModalitiesCSV");
            table.addColumn(ColumnType.STRING, "trialPhasesCSV");
            table.addColumn(ColumnType.STRING, "trialTargetsCSV");
            table.addColumn(ColumnType.STRING, "trialStatus");
            table.addColumn(ColumnType.STRING, "trialDisease");
            // Makes trialID the key that copyOrUpdate and createOrUpdateUsingJsonObject search
            // with findFirstLong and that validateTable later requires.
            table.setPrimaryKey("trialID");
            return table;
        }
        // An existing table is returned as it is, without checking its columns; that checking is
        // left to validateTable.
        return transaction.getTable("class_TrialDetailRealmObject");
    }

    /**
     * Throws RealmMigrationNeededException, carrying the Realm path, at the first mismatch:
     * missing table, wrong column count, missing field, wrong type, or a primary key on another
     * column. On success it leaves columnIndices and the INDEX_ fields pointing at the current
     * layout.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TrialDetailRealmObject")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TrialDetailRealmObject class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TrialDetailRealmObject");
        // The count must be exactly eleven, so an extra column fails too: a table with twelve
        // columns throws here even if all eleven expected ones are present.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records name and type for columns 0 to 10; the count check above guarantees these
        // indices exist.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // columnIndices is replaced before the loop, so a throw inside it leaves the map partly
        // filled, while the INDEX_ fields still hold their earlier values. getColumnIndex reports
        // an absent name as -1.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TrialDetailRealmObject");
            }
            columnIndices.put(fieldName, index);
        }

        // Every name was found by the loop above, so none of these lookups yields -1.
        INDEX_TRIALID = table.getColumnIndex("trialID");
        INDEX_NCTID = table.getColumnIndex("nctID");
        INDEX_SAVEDDATE = table.getColumnIndex("savedDate");
        INDEX_TRIALSHORTTITLE = table.getColumnIndex("trialShortTitle");
        INDEX_TRIALPROTOCOLID4 = table.getColumnIndex("trialProtocolID4");
        INDEX_TRIALDRUGSCSV = table.getColumnIndex("trialDrugsCSV");
        INDEX_TRIALMODALITIESCSV = table.getColumnIndex("trialModalitiesCSV");
        INDEX_TRIALPHASESCSV = table.getColumnIndex("trialPhasesCSV");
        INDEX_TRIALTARGETSCSV = table.getColumnIndex("trialTargetsCSV");
        INDEX_TRIALSTATUS = table.getColumnIndex("trialStatus");
        INDEX_TRIALDISEASE = table.getColumnIndex("trialDisease");

        // Because all eleven names were found among exactly eleven columns, the type map holds
        // every name, and only the type comparisons can fail here; note the INDEX_ fields are
        // already updated if one does.
        if (!columnTypes.containsKey("trialID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialID'");
        } else if (columnTypes.get("trialID") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'trialID'");
        }
        // The table's primary key must be the trialID column itself; a key on any other column, or
        // none, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("trialID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'trialID'");
        }
        if (!columnTypes.containsKey("nctID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nctID'");
        } else if (columnTypes.get("nctID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nctID'");
        }
        if (!columnTypes.containsKey("savedDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'savedDate'");
        } else if (columnTypes.get("savedDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'savedDate'");
        }
        if (!columnTypes.containsKey("trialShortTitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialShortTitle'");
        } else if (columnTypes.get("trialShortTitle") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialShortTitle'");
        }
        if (!columnTypes.containsKey("trialProtocolID4")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialProtocolID4'");
        } else if (columnTypes.get("trialProtocolID4") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialProtocolID4'");
        }
        if (!columnTypes.containsKey("trialDrugsCSV")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialDrugsCSV'");
        } else if (columnTypes.get("trialDrugsCSV") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialDrugsCSV'");
        }
        if (!columnTypes.containsKey("trialModalitiesCSV")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialModalitiesCSV'");
        } else if (columnTypes.get("trialModalitiesCSV") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialModalitiesCSV'");
        }
        if (!columnTypes.containsKey("trialPhasesCSV")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialPhasesCSV'");
        } else if (columnTypes.get("trialPhasesCSV") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialPhasesCSV'");
        }
        if (!columnTypes.containsKey("trialTargetsCSV")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialTargetsCSV'");
        } else if (columnTypes.get("trialTargetsCSV") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialTargetsCSV'");
        }
        if (!columnTypes.containsKey("trialStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialStatus'");
        } else if (columnTypes.get("trialStatus") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialStatus'");
        }
        if (!columnTypes.containsKey("trialDisease")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trialDisease'");
        } else if (columnTypes.get("trialDisease") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trialDisease'");
        }
    }

    public static String getTableName() {
        return "class_TrialDetailRealmObject";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set and a non-null trialID, looks up the row whose primary key equals that
     * value. If there is no match, update is false, or trialID is missing or null, it creates a
     * new object instead. After that, each key that is present and not null is written through its
     * setter, while absent or null keys leave that column untouched, since isNull is true for
     * both.
     */
    public static TrialDetailRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TrialDetailRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(TrialDetailRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("trialID")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("trialID"));
                if (rowIndex != -1L) {
                    // Wraps the found row by assigning realm and row directly, so no new row is
                    // added.
                    obj = new TrialDetailRealmObjectRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // createObject is called here without a key value, unlike in copy, and trialID is
            // written afterwards.
            obj = realm.createObject(TrialDetailRealmObject.class);
        }
        // On the update path this rewrites the key with the value it was matched on; on the create
        // path it sets the key for the first time.
        if (!json.isNull("trialID")) {
                    obj.setTrialID((int) json.getInt("trialID"));
        }
        if (!json.isNull("nctID")) {
                    obj.setNctID((String) json.getString("nctID"));
        }
        if (!json.isNull("savedDate")) {
            // A string value is parsed by JsonUtils.stringToDate; any other value is read with
            // getLong as milliseconds since the epoch, so 86400000 gives one day after the epoch.
            Object timestamp = json.get("savedDate");
            if (timestamp instanceof String) {
                    obj.setSavedDate(JsonUtils.stringToDate((String) timestamp));
            } else {
                    obj.setSavedDate(new Date(json.getLong("savedDate")));
            }
        }
        if (!json.isNull("trialShortTitle")) {
                    obj.setTrialShortTitle((String) json.getString("trialShortTitle"));
        }
        if (!json.isNull("trialProtocolID4")) {
                    obj.setTrialProtocolID4((String) json.getString("trialProtocolID4"));
        }
        if (!json.isNull("trialDrugsCSV")) {
                    obj.setTrialDrugsCSV((String) json.getString("trialDrugsCSV"));
        }
        if (!json.isNull("trialModalitiesCSV")) {
                    obj.setTrialModalitiesCSV((String) json.getString("trialModalitiesCSV"));
        }
        if (!json.isNull("trialPhasesCSV")) {
                    obj.setTrialPhasesCSV((String) json.getString("trialPhasesCSV"));
        }
        if (!json.isNull("trialTargetsCSV")) {
                    obj.setTrialTargetsCSV((String) json.getString("trialTargetsCSV"));
        }
        if (!json.isNull("trialStatus")) {
                    obj.setTrialStatus((String) json.getString("trialStatus"));
        }
        if (!json.isNull("trialDisease")) {
                    obj.setTrialDisease((String) json.getString("trialDisease"));
        }
        return obj;
    }

    /**
     * Always inserts a new object, with no primary-key lookup, then consumes exactly one JSON
     * object from the reader. A known name with a null value, and any unknown name, fall through
     * to skipValue, which consumes that value so the next nextName call lines up.
     */
    public static TrialDetailRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TrialDetailRealmObject obj = realm.createObject(TrialDetailRealmObject.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("trialID") && reader.peek() != JsonToken.NULL) {
                obj.setTrialID((int) reader.nextInt());
            } else if (name.equals("nctID") && reader.peek() != JsonToken.NULL) {
                obj.setNctID((String) reader.nextString());
            } else if (name.equals("savedDate") && reader.peek() != JsonToken.NULL) {
                // A numeric savedDate is stored only when greater than -1: 0 gives the epoch,
                // while -1 or any other negative number is consumed and ignored, leaving the
                // column as it was. Any non-numeric value is handed to JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setSavedDate(new Date(timestamp));
                    }
                } else {
                    obj.setSavedDate(JsonUtils.stringToDate((String) reader.nextString()));
                }
            } else if (name.equals("trialShortTitle") && reader.peek() != JsonToken.NULL) {
                obj.setTrialShortTitle((String) reader.nextString());
            } else if (name.equals("trialProtocolID4") && reader.peek() != JsonToken.NULL) {
                obj.setTrialProtocolID4((String) reader.nextString());
            } else if (name.equals("trialDrugsCSV") && reader.peek() != JsonToken.NULL) {
                obj.setTrialDrugsCSV((String) reader.nextString());
            } else if (name.equals("trialModalitiesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setTrialModalitiesCSV((String) reader.nextString());
            } else if (name.equals("trialPhasesCSV") && reader.peek() != JsonToken.NULL) {
                obj.setTrialPhasesCSV((String) reader.nextString());
            } else if (name.equals("trialTargetsCSV") && reader.peek() != JsonToken.NULL) {
                obj.setTrialTargetsCSV((String) reader.nextString());
            } else if (name.equals("trialStatus") && reader.peek() != JsonToken.NULL) {
                obj.setTrialStatus((String) reader.nextString());
            } else if (name.equals("trialDisease") && reader.peek() != JsonToken.NULL) {
                obj.setTrialDisease((String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace that matches beginObject, leaving the reader after this
        // object so a caller can read on.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the given object unchanged when it already belongs to a Realm with the same path.
     * Otherwise, with update set, it overwrites the row whose trialID matches, and it falls back
     * to inserting a copy when no such row exists or update is false. The cache maps each source
     * object to the proxy it became.
     */
    public static TrialDetailRealmObject copyOrUpdate(Realm realm, TrialDetailRealmObject object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Objects already managed by this Realm are returned as they are
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }

        TrialDetailRealmObject realmObject = null;

        boolean canUpdate = update;
        // Searches by the source object's trialID. On a hit, the cache maps the source to the
        // existing row's proxy, and update overwrites it; on a miss, canUpdate drops to false so
        // copy inserts a new row.
        if (canUpdate) {
            Table table = realm.getTable(TrialDetailRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getTrialID());
            if (rowIndex != -1L) {
                realmObject = new TrialDetailRealmObjectRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        // The update flag is passed on to copy, but copy does not use it.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with its primary key already set from trialID and records the mapping in
     * cache before copying fields. It then copies each field, turning a null String into an empty
     * string and a null date into new Date(0L), the epoch, so no null is written by this path.
     */
    public static TrialDetailRealmObject copy(Realm realm, TrialDetailRealmObject newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        TrialDetailRealmObject realmObject = realm.createObject(TrialDetailRealmObject.class, ((int) newObject.getTrialID()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same key value again that createObject already received.
        realmObject.setTrialID(newObject.getTrialID());
        realmObject.setNctID(newObject.getNctID() != null ? newObject.getNctID() : "");
        realmObject.setSavedDate(newObject.getSavedDate() != null ? newObject.getSavedDate() : new Date(0L));
        realmObject.setTrialShortTitle(newObject.getTrialShortTitle() != null ? newObject.getTrialShortTitle() : "");
        realmObject.setTrialProtocolID4(newObject.getTrialProtocolID4() != null ? newObject.getTrialProtocolID4() : "");
        realmObject.setTrialDrugsCSV(newObject.getTrialDrugsCSV() != null ? newObject.getTrialDrugsCSV() : "");
        realmObject.setTrialModalitiesCSV(newObject.getTrialModalitiesCSV() != null ? newObject.getTrialModalitiesCSV() : "");
        realmObject.setTrialPhasesCSV(newObject.getTrialPhasesCSV() != null ? newObject.getTrialPhasesCSV() : "");
        realmObject.setTrialTargetsCSV(newObject.getTrialTargetsCSV() != null ? newObject.getTrialTargetsCSV() : "");
        realmObject.setTrialStatus(newObject.getTrialStatus() != null ? newObject.getTrialStatus() : "");
        realmObject.setTrialDisease(newObject.getTrialDisease() != null ? newObject.getTrialDisease() : "");
        return realmObject;
    }

    /**
     * Overwrites every column except trialID, which already matches because the row was found by
     * it, using the same null substitutions as copy; the realm and cache parameters are not read
     * here.
     */
    static TrialDetailRealmObject update(Realm realm, TrialDetailRealmObject realmObject, TrialDetailRealmObject newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setNctID(newObject.getNctID() != null ? newObject.getNctID() : "");
        realmObject.setSavedDate(newObject.getSavedDate() != null ? newObject.getSavedDate() : new Date(0L));
        realmObject.setTrialShortTitle(newObject.getTrialShortTitle() != null ? newObject.getTrialShortTitle() : "");
        realmObject.setTrialProtocolID4(newObject.getTrialProtocolID4() != null ? newObject.getTrialProtocolID4() : "");
        realmObject.setTrialDrugsCSV(newObject.getTrialDrugsCSV() != null ? newObject.getTrialDrugsCSV() : "");
        realmObject.setTrialModalitiesCSV(newObject.getTrialModalitiesCSV() != null ? newObject.getTrialModalitiesCSV() : "");
        realmObject.setTrialPhasesCSV(newObject.getTrialPhasesCSV() != null ? newObject.getTrialPhasesCSV() : "");
        realmObject.setTrialTargetsCSV(newObject.getTrialTargetsCSV() != null ? newObject.getTrialTargetsCSV() : "");
        realmObject.setTrialStatus(newObject.getTrialStatus() != null ? newObject.getTrialStatus() : "");
        realmObject.setTrialDisease(newObject.getTrialDisease() != null ? newObject.getTrialDisease() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed text, and no getter runs on it.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces, for example, TrialDetailRealmObject = [{trialID:7},{nctID:null},...] with one
        // brace pair per field in column order, separated by commas; a null value prints as null
        // and the date prints through Date.toString.
        StringBuilder stringBuilder = new StringBuilder("TrialDetailRealmObject = [");
            stringBuilder.append("{trialID:");
            stringBuilder.append(getTrialID());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{nctID:");
            stringBuilder.append(getNctID());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{savedDate:");
            stringBuilder.append(getSavedDate());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialShortTitle:");
            stringBuilder.append(getTrialShortTitle());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialProtocolID4:");
            stringBuilder.append(getTrialProtocolID4());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialDrugsCSV:");
            stringBuilder.append(getTrialDrugsCSV());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialModalitiesCSV:");
            stringBuilder.append(getTrialModalitiesCSV());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialPhasesCSV:");
            stringBuilder.append(getTrialPhasesCSV());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialTargetsCSV:");
            stringBuilder.append(getTrialTargetsCSV());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialStatus:");
            stringBuilder.append(getTrialStatus());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{trialDisease:");
            stringBuilder.append(getTrialDisease());
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identifies the backing row by Realm path, table name and row index, matching equals, so
        // two proxies for the same row hash alike whatever their field values, and the hash
        // changes if the row's index changes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 gives 5 ^ 0 = 5, while index 4294967297
        // gives 4294967297 ^ 1 = 4294967296, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain TrialDetailRealmObject never equals a proxy
        // even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        TrialDetailRealmObjectRealmProxy aTrialDetailRealmObject = (TrialDetailRealmObjectRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTrialDetailRealmObject.realm.getPath();
        // Paths count as equal when both are null or both hold equal strings; the table names
        // below are compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTrialDetailRealmObject.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm, same table and same row index mean the same stored row, which is all that
        // equality checks here.
        if (row.getIndex() != aTrialDetailRealmObject.row.getIndex()) return false;

        return true;
    }

}
