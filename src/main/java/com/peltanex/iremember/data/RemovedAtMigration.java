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
     * Rows whose removedAt is 0 (never removed) get Long.MAX_VALUE ("not set"); a removal time is kept.
     */
    @Override public void apply(DynamicRealmObject obj) {
        final long DEFAULT_REMOVED_AT = Long.MAX_VALUE;
        if (obj.getLong("removedAt") == 0) {
            obj.setLong("removedAt", DEFAULT_REMOVED_AT);
        }
    }
}
