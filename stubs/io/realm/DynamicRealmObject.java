// Stand-in for Realm (io.realm), which needs native code: a row read and written by field name.
package io.realm;

public class DynamicRealmObject extends RealmObject {
    private final Object row;

    DynamicRealmObject(RealmObjectSchema table, Object row) {
        this.row = row;
        realmTable = table;
    }

    @Override
    Object row() {
        return row;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        realmTable.check(fieldName);
        // A link comes back as the raw row, not the DynamicRealmObject Realm gives.
        return (E) RealmObjectSchema.get(row, fieldName);
    }

    public void set(String fieldName, Object value) {
        realmTable.schema.checkWrite();
        realmTable.check(fieldName);
        RealmObjectSchema.set(row, fieldName, value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).row : value);
    }

    public long getLong(String fieldName) { return this.<Number>get(fieldName).longValue(); }
    public void setLong(String fieldName, long value) { set(fieldName, value); }
    public void setInt(String fieldName, int value) { set(fieldName, value); }
    public void setString(String fieldName, String value) { set(fieldName, value); }
    public void setBoolean(String fieldName, boolean value) { set(fieldName, value); }
    public void setObject(String fieldName, DynamicRealmObject value) { set(fieldName, value); }
}
