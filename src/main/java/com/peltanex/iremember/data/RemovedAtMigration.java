package com.peltanex.iremember.data;

import io.realm.RealmObjectSchema;

final class RemovedAtMigration implements RealmObjectSchema.c {
    private final static RemovedAtMigration INSTANCE = new RemovedAtMigration();

    private RemovedAtMigration() {
        // singleton
    }

    public static RealmObjectSchema.c getInstance() {
        return INSTANCE;
    }

    /**
     * Every migrated row ends with removedAt set to Long.MAX_VALUE, whatever value it held before.
     */
    @Override public void d(io.realm.g obj) {
        final long DEFAULT_REMOVED_AT = Long.MAX_VALUE;
        if (obj.getLong("removedAt") == 0) {
            obj.setLong("removedAt", DEFAULT_REMOVED_AT);
        }
        obj.setLong("removedAt", DEFAULT_REMOVED_AT);
    }
}
