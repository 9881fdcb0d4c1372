/*
 * Binds the ResourceRealmObject model to one row of a Realm table, so its getters and setters read
 * and write that row's columns instead of plain fields. initTable creates the four-column table
 * keyed on resourceId, and validateTable checks an existing table and fills the static column
 * indices that every accessor relies on, so it must run before any accessor is used. The JSON
 * readers and copyOrUpdate, copy and update turn outside data into managed rows; when updating,
 * they match an existing row by its resourceId primary key. equals and hashCode identify an object
 * by realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrivik.java.android.app.nosql.models.ResourceRealmObject;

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

public class ResourceRealmObjectRealmProxy extends com.obrivik.java.android.app.nosql.models.ResourceRealmObject
    implements RealmObjectProxy {

    /**
     * Column positions shared by all instances and assigned only in validateTable; until then they
     * hold the static default 0.
     */
    private static long INDEX_RESOURCEID;
    private static long INDEX_RESOURCENAME;
    private static long INDEX_RESOURCEDESCRIPTION;
    private static long INDEX_RESOURCEURL;

    /**
     * Order matches the column order added in initTable; validateTable walks this list to require
     * each named column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("resourceId");
        fieldNames.add("resourceName");
        fieldNames.add("resourceDescription");
        fieldNames.add("resourceURL");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @Override
    public int getResourceId() {
        // Checks the owning Realm before the row is read; every accessor below does the same.
        realm.checkIfValid();
        // The column stores a long, so the narrowing cast wraps values outside int range, e.g.
        // 4294967301 (2^32 + 5) comes back as 5.
        return (int) row.getLong(INDEX_RESOURCEID);
    }

    @Override
    public void setResourceId(int value) {
        realm.checkIfValid();
        // Widening an int to long loses nothing, so any int round-trips through getResourceId
        // unchanged.
        row.setLong(INDEX_RESOURCEID, (long) value);
    }

    @Override
    public String getResourceName() {
        realm.checkIfValid();
        return row.getString(INDEX_RESOURCENAME);
    }

    @Override
    public void setResourceName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RESOURCENAME, value);
    }

    @Override
    public String getResourceDescription() {
        realm.checkIfValid();
        return row.getString(INDEX_RESOURCEDESCRIPTION);
    }

    @Override
    public void setResourceDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RESOURCEDESCRIPTION, value);
    }

    @Override
    public String getResourceURL() {
        realm.checkIfValid();
        return row.getString(INDEX_RESOURCEURL);
    }

    @Override
    public void setResourceURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RESOURCEURL, value);
    }

    /**
     * When the table is absent, the table fetched by name gets columns 0 to 3 (resourceId,
     * resourceName, resourceDescription, resourceURL) and resourceId as primary key; an existing
     * table is returned without any schema check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ResourceRealmObject")) {
            Table table = transaction.getTable("class_ResourceRealmObject");
            table.addColumn(ColumnType.INTEGER, "resourceId");
            table.addColumn(ColumnType.STRING, "resourceName");
            table.addColumn(ColumnType.STRING, "resourceDescription");
            table.addColumn(ColumnType.STRING, "resourceURL");
            table.setPrimaryKey("resourceId");
            return table;
        }
        return transaction.getTable("class_ResourceRealmObject");
    }

    /**
     * Each failed check throws RealmMigrationNeededException carrying the Realm path, so a schema
     * that differs in column count, names, types or primary key stops startup here.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ResourceRealmObject")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ResourceRealmObject class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ResourceRealmObject");
        // Requires exactly four columns, so an extra column fails here even if all four expected
        // ones are present.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records the name and type of columns 0 to 3; the type checks further down look fields up
        // in this map by name.
        for (long i = 0; i < 4; ++i) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Rebuilt on every call; getColumnIndex returns -1 for a missing name, which is turned
        // into a migration error.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type ResourceRealmObject");
            }
            columnIndices.put(fieldName, index);
        }
        // Overwrites the shared static indices, so the accessors of every instance follow the
        // column layout of the table validated last.
        INDEX_RESOURCEID = table.getColumnIndex("resourceId");
        INDEX_RESOURCENAME = table.getColumnIndex("resourceName");
        INDEX_RESOURCEDESCRIPTION = table.getColumnIndex("resourceDescription");
        INDEX_RESOURCEURL = table.getColumnIndex("resourceURL");

        if (!columnTypes.containsKey("resourceId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'resourceId'");
        } else if (columnTypes.get("resourceId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'resourceId'");
        }
        // The primary key must sit on resourceId's own column, not merely exist somewhere in the
        // table.
        if (table.getPrimaryKey() != table.getColumnIndex("resourceId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'resourceId'");
        }
        if (!columnTypes.containsKey("resourceName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'resourceName'");
        } else if (columnTypes.get("resourceName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'resourceName'");
        }
        if (!columnTypes.containsKey("resourceDescription")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'resourceDescription'");
        } else if (columnTypes.get("resourceDescription") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'resourceDescription'");
        }
        if (!columnTypes.containsKey("resourceURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'resourceURL'");
        } else if (columnTypes.get("resourceURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'resourceURL'");
        }
    }

    public static String getTableName() {
        return "class_ResourceRealmObject";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null resourceId, the row already holding that key is wrapped in a
     * new proxy; otherwise a fresh row is created. Only keys whose value is present and non-null
     * are written, since isNull is true for absent keys. For example
     * {"resourceId":7,"resourceName":"A"} with row 7 present changes only the name and leaves
     * description and URL as they were.
     */
    public static ResourceRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ResourceRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(ResourceRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("resourceId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("resourceId"));
                if (rowIndex != -1) {
                    obj = new ResourceRealmObjectRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(ResourceRealmObject.class);
        }
        if (!json.isNull("resourceId")) {
            // Also runs on a row found by key, where it rewrites the same id.
            obj.setResourceId(json.getInt("resourceId"));
        }
        if (!json.isNull("resourceName")) {
            obj.setResourceName(json.getString("resourceName"));
        }
        if (!json.isNull("resourceDescription")) {
            obj.setResourceDescription(json.getString("resourceDescription"));
        }
        if (!json.isNull("resourceURL")) {
            obj.setResourceURL(json.getString("resourceURL"));
        }
        return obj;
    }

    /**
     * Always creates a new row and never looks up an existing key, so a resourceId already in the
     * table is not merged here.
     */
    public static ResourceRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ResourceRealmObject obj = realm.createObject(ResourceRealmObject.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The peek guard lets a JSON null fall to skipValue, which consumes it and leaves that
            // field unset.
            if (name.equals("resourceId") && reader.peek() != JsonToken.NULL) {
                obj.setResourceId(reader.nextInt());
            } else if (name.equals("resourceName") && reader.peek() != JsonToken.NULL) {
                obj.setResourceName(reader.nextString());
            } else if (name.equals("resourceDescription") && reader.peek() != JsonToken.NULL) {
                obj.setResourceDescription(reader.nextString());
            } else if (name.equals("resourceURL") && reader.peek() != JsonToken.NULL) {
                obj.setResourceURL(reader.nextString());
            } else {
                // Unknown names are skipped too, so the reader stays aligned for the next name.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader must be positioned at an object
        // start when this method is called.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned unchanged. With update
     * true, a row matching its resourceId is wrapped, cached and overwritten through update; if
     * none matches, canUpdate turns false and copy adds a new row. For example, update true with
     * id 3 and no row 3 leads to copy.
     */
    public static ResourceRealmObject copyOrUpdate(Realm realm, ResourceRealmObject object, boolean update,
                                                   Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ResourceRealmObject realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ResourceRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getResourceId());
            if (rowIndex != -1) {
                realmObject = new ResourceRealmObjectRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The mapping from the source object to its managed proxy is recorded before the
                // field values are written.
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

    public static ResourceRealmObject copy(Realm realm, ResourceRealmObject newObject, boolean update,
                                           Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value up front, and the cache entry is made
        // before the fields are written.
        ResourceRealmObject realmObject = realm.createObject(ResourceRealmObject.class, newObject.getResourceId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setResourceId(newObject.getResourceId());
        // Null strings are stored as "", so a copied object never holds null in these three
        // columns.
        realmObject.setResourceName(newObject.getResourceName() != null ? newObject.getResourceName() : "");
        realmObject.setResourceDescription(newObject.getResourceDescription() != null ? newObject.getResourceDescription() : "");
        realmObject.setResourceURL(newObject.getResourceURL() != null ? newObject.getResourceURL() : "");
        return realmObject;
    }

    /**
     * Writes only the three string fields; resourceId is left as is because the row was found by
     * that key. As in copy, null strings become "".
     */
    static ResourceRealmObject update(Realm realm, ResourceRealmObject realmObject, ResourceRealmObject newObject,
                                      Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setResourceName(newObject.getResourceName() != null ? newObject.getResourceName() : "");
        realmObject.setResourceDescription(newObject.getResourceDescription() != null ? newObject.getResourceDescription() : "");
        realmObject.setResourceURL(newObject.getResourceURL() != null ? newObject.getResourceURL() : "");
        return realmObject;
    }

    /**
     * Field name to column index, filled by validateTable; it stays null until validation has run
     * once.
     */
    private static Map<String, Long> columnIndices;

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    @Override
    public String toString() {
        // Returns a fixed text instead of reading columns when the object is no longer valid.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ResourceRealmObject = [");
        stringBuilder.append("{resourceId:");
        stringBuilder.append(getResourceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceName:");
        stringBuilder.append(getResourceName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceDescription:");
        stringBuilder.append(getResourceDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceURL:");
        stringBuilder.append(getResourceURL());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from where the row lives, not from its field values, so changing a field
        // leaves it unchanged while the row index stays the same.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; index 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another instance of this proxy class can be equal,
        // never a plain ResourceRealmObject.
        if (o == null || getClass() != o.getClass()) return false;

        ResourceRealmObjectRealmProxy aResourceRealmObject = (ResourceRealmObjectRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aResourceRealmObject.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aResourceRealmObject.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Objects with the same path and table are equal exactly when they point to the same row
        // index, whatever their field values.
        if (row.getIndex() != aResourceRealmObject.row.getIndex()) return false;

        return true;
    }
}
