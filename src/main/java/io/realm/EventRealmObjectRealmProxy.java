/*
 * Maps EventRealmObject fields onto rows of a Realm table named "class_EventRealmObject", with an
 * integer primary key eventId and four string columns. initTable creates that table. validateTable
 * checks the table and records each column position in static fields. Every getter and setter
 * relies on those positions, so validateTable must run first. The static factories build or reuse
 * rows from a JSONObject, from a streaming JsonReader, or from another EventRealmObject. A shared
 * cache map records which source object became which row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrivik.java.android.app.nosql.models.EventRealmObject;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is a view over one row: the inherited realm and row fields are assigned here,
 * either by the factories or by realm.createObject.
 */
public class EventRealmObjectRealmProxy extends EventRealmObject implements RealmObjectProxy {

    /**
     * Column positions stay 0 until validateTable sets them, so calling accessors before
     * validation would read column 0.
     */
    private static long INDEX_EVENTID;
    private static long INDEX_EVENTNAME;
    private static long INDEX_EVENTDESCRIPTION;
    private static long INDEX_EVENTURL;
    private static long INDEX_EVENTDATE;
    /**
     * Lists the field names in declaration order, wrapped so callers cannot change it;
     * validateTable walks it to find each column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("eventId");
        fieldNames.add("eventName");
        fieldNames.add("eventDescription");
        fieldNames.add("eventURL");
        fieldNames.add("eventDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Stays null until validateTable builds it from FIELD_NAMES, so getColumnIndices returns null
     * before then.
     */
    private static Map<String, Long> columnIndices;



    // Readers ****************************************************************

    // int eventId
    @Override
    public int getEventId() {
        // Each accessor checks the owning Realm before touching the row, then reads the column at
        // the cached position.
        this.realm.checkIfValid();
        // The column holds a long; setEventId writes it from an int, so narrowing back to int
        // keeps the value.
        return (int) this.row.getLong( INDEX_EVENTID );
    }


    // String eventName
    @Override
    public String getEventName() {
        this.realm.checkIfValid();
        return this.row.getString( INDEX_EVENTNAME );
    }


    // String eventDescription
    @Override
    public String getEventDescription() {
        this.realm.checkIfValid();
        return this.row.getString( INDEX_EVENTDESCRIPTION );
    }


    // String eventURL
    @Override
    public String getEventURL() {
        this.realm.checkIfValid();
        return this.row.getString( INDEX_EVENTURL );
    }


    // String eventDate
    @Override
    public String getEventDate() {
        this.realm.checkIfValid();
        return this.row.getString( INDEX_EVENTDATE );
    }





    // Writers *******************************************************************

    // int eventId
    @Override
    public void setEventId( int value ) {
        this.realm.checkIfValid();
        // The int is widened to long for the INTEGER column.
        this.row.setLong( INDEX_EVENTID,  value );
    }


    // String eventName
    @Override
    public void  setEventName( String value)
    {
        this.realm.checkIfValid();
        // The cast is a no-op, because the value is already a String.
        this.row.setString( INDEX_EVENTNAME, (String) value );
    }


    // String eventDescription
    @Override
    public void  setEventDescription( String value )
    {
        this.realm.checkIfValid();
        this.row.setString( INDEX_EVENTDESCRIPTION,  (String) value );
    }


    // String eventURL
    @Override
    public void  setEventURL( String value )
    {
        this.realm.checkIfValid();
        this.row.setString( INDEX_EVENTURL,  (String) value );
    }


    // String eventDate
    @Override
    public void  setEventDate( String value )
    {
        this.realm.checkIfValid();
        this.row.setString( INDEX_EVENTDATE,  (String) value );
    }





    // Schema *****************************************************************

    /*
     * Creates the table for this class if it does not exist yet.
     */
    public static Table initTable( ImplicitTransaction transaction ) {
        // The columns and primary key are added only when the table is first created.
        if ( !transaction.hasTable( "class_EventRealmObject" ) ) {
            Table table = transaction.getTable( "class_EventRealmObject" );
            table.addColumn( ColumnType.INTEGER,  "eventId" );
            table.addColumn( ColumnType.STRING, "eventName" );
            table.addColumn( ColumnType.STRING, "eventDescription" );
            table.addColumn( ColumnType.STRING, "eventURL" );
            table.addColumn( ColumnType.STRING, "eventDate" );

            // The primary key on eventId is what findFirstLong lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate search against.
            table.setPrimaryKey( "eventId" );
            return table;
        }
        // An existing table is returned as is, and its columns are not checked here; validateTable
        // does that.
        return transaction.getTable( "class_EventRealmObject" );
    }


    /**
     * Fails with RealmMigrationNeededException at the first mismatch. The checks run in this
     * order: table present, column count, each named field present, then each field's type and the
     * primary key.
     */
    public static void validateTable( ImplicitTransaction transaction ) {
        if ( !transaction.hasTable( "class_EventRealmObject" ) ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "The EventRealmObject class is missing from the schema for this Realm." );
        }

        Table table = transaction.getTable( "class_EventRealmObject" );

        // The column count must be exactly 5, so an extra column fails too: a table with 6 columns
        // gives "expected 5 but was 6".
        final long columnCount = 5;
        if ( table.getColumnCount() != columnCount ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Field count does not match - expected " + columnCount + " but was " + table.getColumnCount() );
        }

        // Builds a name-to-type map for the per-field type checks below.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for ( long i = 0; i < columnCount; i++ ) {
            columnTypes.put( table.getColumnName( i ), table.getColumnType( i ) );
        }

        columnIndices = new HashMap<String, Long>();
        for ( String fieldName : getFieldNames() ) {
            long index = table.getColumnIndex( fieldName );
            // getColumnIndex yields -1 for an absent name, and that case stops validation before
            // any position is stored.
            if ( index == -1 ) {
                throw new RealmMigrationNeededException( transaction.getPath(), "Field '" + fieldName + "' not found for type EventRealmObject" );
            }
            columnIndices.put( fieldName, index );
        }

        // These lookups come after the loop above has confirmed every name exists, so none of them
        // is -1.
        INDEX_EVENTID = table.getColumnIndex( "eventId" );
        INDEX_EVENTNAME = table.getColumnIndex( "eventName" );
        INDEX_EVENTDESCRIPTION = table.getColumnIndex( "eventDescription" );
        INDEX_EVENTURL = table.getColumnIndex( "eventURL" );
        INDEX_EVENTDATE = table.getColumnIndex( "eventDate" );

        if ( !columnTypes.containsKey("eventId") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'eventId'" );
        }
        if ( columnTypes.get("eventId") != ColumnType.INTEGER ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'int' for field 'eventId'" );
        }
        // The table's primary key must be the eventId column itself.
        if ( table.getPrimaryKey() != table.getColumnIndex("eventId") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Primary key not defined for field 'eventId'" );
        }
        if ( !columnTypes.containsKey("eventName") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'eventName'" );
        }
        if ( columnTypes.get("eventName") != ColumnType.STRING ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'String' for field 'eventName'" );
        }
        if ( !columnTypes.containsKey("eventDescription") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'eventDescription'" );
        }
        if ( columnTypes.get("eventDescription") != ColumnType.STRING ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'String' for field 'eventDescription'" );
        }
        if ( !columnTypes.containsKey("eventURL") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'eventURL'" );
        }
        if ( columnTypes.get("eventURL") != ColumnType.STRING ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'String' for field 'eventURL'" );
        }
        if ( !columnTypes.containsKey("eventDate") ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'eventDate'" );
        }
        if ( columnTypes.get("eventDate") != ColumnType.STRING ) {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'String' for field 'eventDate'" );
        }
    }

    public static String getTableName() {
        return "class_EventRealmObject";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * This is the same map that validateTable filled, or null if it has not run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a non-null eventId, an existing row with that key is reused; otherwise
     * a new row is created. Only keys that are present and not JSON null are then written;
     * org.json's isNull is true for an absent key as well, so missing fields keep their current or
     * default value.
     */
    public static EventRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        EventRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(EventRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("eventId")) {
                // findFirstLong gives -1 when no row has that key, and obj then stays null.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("eventId"));
                if (rowIndex != -1) {
                    // Wraps the found row in a fresh proxy instead of creating a new row.
                    obj = new EventRealmObjectRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        // This covers update false, a missing or null eventId, and a key with no matching row.
        if (obj == null) {
            obj = realm.createObject(EventRealmObject.class);
        }
        // On the update path this writes back the same eventId that was used to find the row.
        if (!json.isNull("eventId")) {
            obj.setEventId((int) json.getInt("eventId"));
        }
        if (!json.isNull("eventName")) {
            obj.setEventName((String) json.getString("eventName"));
        }
        if (!json.isNull("eventDescription")) {
            obj.setEventDescription((String) json.getString("eventDescription"));
        }
        if (!json.isNull("eventURL")) {
            obj.setEventURL((String) json.getString("eventURL"));
        }
        if (!json.isNull("eventDate")) {
            obj.setEventDate((String) json.getString("eventDate"));
        }
        return obj;
    }

    /**
     * The row is created before anything is read, with no primary-key lookup, so this path never
     * reuses an existing row. Keys may come in any order.
     */
    public static EventRealmObject createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        EventRealmObject obj = realm.createObject(EventRealmObject.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("eventId")) {
                // A JSON null is consumed and ignored, leaving that field at its default.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventId((int) reader.nextInt());
                }
            } else if (name.equals("eventName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventName((String) reader.nextString());
                }
            } else if (name.equals("eventDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventDescription((String) reader.nextString());
                }
            } else if (name.equals("eventURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventURL((String) reader.nextString());
                }
            } else if (name.equals("eventDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventDate((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, value and all, so the reader stays aligned on the next
                // name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed EventRealmObject in this Realm, by updating the row whose key matches, or
     * by copying when update is false or no row has that key. Any result produced by the lookup or
     * by copy is recorded in cache against the source object.
     */
    public static EventRealmObject copyOrUpdate(Realm realm, EventRealmObject object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already bound to a Realm at the same path is returned unchanged; unmanaged
        // objects (realm null) and objects from other Realms go on to the update or copy steps.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        EventRealmObject realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EventRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source object's eventId, for example 42, against the primary-key
            // column; -1 means no row has key 42.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getEventId());
            if (rowIndex != -1) {
                realmObject = new EventRealmObjectRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No match turns the update into a plain copy.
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
     * Creates a row keyed by the source's eventId, then copies every field, turning a null string
     * into "" so no column is left null.
     */
    public static EventRealmObject copy(Realm realm, EventRealmObject newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        EventRealmObject realmObject = realm.createObject(EventRealmObject.class, newObject.getEventId());
        // The mapping is recorded before the fields are set.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setEventId((int) newObject.getEventId());
        realmObject.setEventName(newObject.getEventName() != null ? newObject.getEventName() : "");
        realmObject.setEventDescription(newObject.getEventDescription() != null ? newObject.getEventDescription() : "");
        realmObject.setEventURL(newObject.getEventURL() != null ? newObject.getEventURL() : "");
        realmObject.setEventDate(newObject.getEventDate() != null ? newObject.getEventDate() : "");
        return realmObject;
    }

    /**
     * Leaves eventId as it is, because the row was found by that key, and overwrites the four
     * strings, storing "" for any null.
     */
    static EventRealmObject update(Realm realm, EventRealmObject realmObject, EventRealmObject newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setEventName(newObject.getEventName() != null ? newObject.getEventName() : "");
        realmObject.setEventDescription(newObject.getEventDescription() != null ? newObject.getEventDescription() : "");
        realmObject.setEventURL(newObject.getEventURL() != null ? newObject.getEventURL() : "");
        realmObject.setEventDate(newObject.getEventDate() != null ? newObject.getEventDate() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose object is no longer valid prints a fixed text instead of reading columns.
        if (!isValid()) {
            return "Invalid object";
        }
        // Gives text of the form EventRealmObject =
        // [{eventId:7},{eventName:...},{eventDescription:...},{eventURL:...},{eventDate:...}].
        StringBuilder stringBuilder = new StringBuilder("EventRealmObject = [");
                stringBuilder.append("{eventId:");
                stringBuilder.append(getEventId());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{eventName:");
                stringBuilder.append(getEventName());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{eventDescription:");
                stringBuilder.append(getEventDescription());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{eventURL:");
                stringBuilder.append(getEventURL());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{eventDate:");
                stringBuilder.append(getEventDate());
                stringBuilder.append("}");
                stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash covers only the Realm path, table name and row index, the same three values equals
     * compares, so two proxies over one row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Folds each part in with the 17 and 31 multipliers; with realmName and tableName hashes a
        // and b and rowIndex 5, the result is 31*(31*(31*17+a)+b)+5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits folds the whole long into an int; for any index below 2^32
        // this is the index itself.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class and point at the same row: same Realm
     * path, same table name and same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventRealmObjectRealmProxy aEventRealmObject = (EventRealmObjectRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aEventRealmObject.realm.getPath();
        // Null paths compare equal only to each other.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aEventRealmObject.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aEventRealmObject.row.getIndex()) return false;

        return true;
    }


}
