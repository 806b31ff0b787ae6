/*
 * Per-row rewrite used in migration step 3: a lockScreenOrder of -1 becomes 0, the value
 * TaskRepository treats as off the lock screen, and every other value stays.
 */
package com.peltanex.iremember.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class LockScreenOrderMigration implements RealmObjectSchema.Function {
    private final static LockScreenOrderMigration INSTANCE = new LockScreenOrderMigration();

    private LockScreenOrderMigration() {
        // singleton
    }

    public static RealmObjectSchema.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public void apply(DynamicRealmObject obj) {
        if (obj.getLong("lockScreenOrder") == -1) {
            obj.setLong("lockScreenOrder", 0);
        }
    }
}
