/*
 * Upgrades a Realm schema from version 0 by adding the event and resource columns and making each
 * id column its table's primary key, then returns the new version. Only version 0 is acted on; any
 * other version is returned unchanged.
 */
package com.obrivik.java.android.app.nosql.migrations;

import com.obrivik.java.android.app.nosql.models.EventRealmObject;
import com.obrivik.java.android.app.nosql.models.ResourceRealmObject;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class Migration implements RealmMigration {
    @Override
    public long execute(Realm realm, long version) {

        // Later versions skip this block, so a store that has already been upgraded gets no
        // duplicate columns.
        if (version == 0) {
            //Events migration
            Table table = realm.getTable(EventRealmObject.class);
            table.addColumn(ColumnType.INTEGER, "eventId");
            table.addColumn(ColumnType.STRING, "eventName");
            table.addColumn(ColumnType.STRING, "eventDescription");
            table.addColumn(ColumnType.STRING, "eventURL");
            table.addColumn(ColumnType.STRING, "eventDate");
            // The key is named by string, so it must come after the eventId column has been added.
            table.setPrimaryKey("eventId");

            //Resource migration
            table = realm.getTable(ResourceRealmObject.class);
            table.addColumn(ColumnType.INTEGER, "resourceId");
            table.addColumn(ColumnType.STRING, "resourceName");
            table.addColumn(ColumnType.STRING, "resourceDescription");
            table.addColumn(ColumnType.STRING, "resourceURL");
            table.setPrimaryKey("resourceId");
            // Returning 1 tells the caller the schema is now at version 1.
            version++;
        }
        return version;
    }
}
