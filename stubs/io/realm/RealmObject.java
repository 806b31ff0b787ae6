// Stand-in for Realm (io.realm), which needs native code: base of the model classes. A managed
// object is the model instance itself, held in its class's rows.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmObjectSchema realmTable;
    transient boolean realmDeleted;

    Object row() {
        return this;
    }

    public final void deleteFromRealm() {
        if (realmTable == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmTable.delete(row());
        realmDeleted = true;
    }

    /**
     * A deleted object's fields stay readable, unlike Realm.
     */
    public final boolean isValid() {
        return !realmDeleted;
    }
}
