// Stand-in for Realm (io.realm), which needs native code: the untyped Realm a migration gets,
// whose rows are maps of field name to value.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration, RealmSchema schema) {
        super(configuration, schema);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        DynamicRealm realm = new DynamicRealm(configuration, storeOf(configuration));
        realm.open(false);
        return realm;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkOpen();
        return new RealmQuery<>(this, table(className));
    }

    public DynamicRealmObject createObject(String className) {
        // A class with a primary key gets null as its key here, where Realm's DynamicRealm throws
        // and asks for createObject with the key value.
        return createObject(className, null);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        checkWrite();
        RealmObjectSchema table = table(className);
        Map<String, Object> row = new LinkedHashMap<>(table.defaults);
        if (table.primaryKey != null) {
            row.put(table.primaryKey, primaryKeyValue);
        }
        return new DynamicRealmObject(table, table.insert(row));
    }

    private RealmObjectSchema table(String className) {
        RealmObjectSchema table = schema.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        return table;
    }
}
