package com.peltanex.iremember.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class RemovedAtMigration implements RealmObjectSchema.Function {
    private final static RemovedAtMigration INSTANCE = new RemovedAtMigration();

    private RemovedAtMigration() {
        // singleton
    }

    public static RealmObjectSchema.Function getInstance() {
        return INSTANCE;
    }

    /**
     * Every migrated row ends with removedAt set to Long.MAX_VALUE, whatever value it held before.
     */
    @Override public void apply(DynamicRealmObject obj) {
        final long DEFAULT_REMOVED_AT = Long.MAX_VALUE;
        if (obj.getLong("removedAt") == 0) {
            obj.setLong("removedAt", DEFAULT_REMOVED_AT);
        }
        obj.setLong("removedAt", DEFAULT_REMOVED_AT);
    }
}
