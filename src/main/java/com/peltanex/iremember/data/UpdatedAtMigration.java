/*
 * Fills the new removed and updatedAt columns in migration step 6 from the old removedAt,
 * completedAt and createdAt, where Long.MAX_VALUE means never removed or never completed.
 */
package com.peltanex.iremember.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

import org.joda.time.DateTime;

final class UpdatedAtMigration implements RealmObjectSchema.Function {
    private final static UpdatedAtMigration INSTANCE = new UpdatedAtMigration();

    private UpdatedAtMigration() {
        // singleton
    }

    public static RealmObjectSchema.Function getInstance() {
        return INSTANCE;
    }

    @Override public void apply(DynamicRealmObject obj) {
        long createdAt = obj.getLong("createdAt");
        long completedAt = obj.getLong("completedAt");
        long removedAt = obj.getLong("removedAt");
        DateTime completedAtDate = new DateTime(completedAt);

        obj.setBoolean("removed", removedAt != Long.MAX_VALUE);

        // If the task was not removed, updatedAt is set only when the task was completed after it
        // was created; otherwise the column keeps its default.
        if (removedAt == Long.MAX_VALUE) {
            if (completedAt == Long.MAX_VALUE || !completedAtDate.isAfter(createdAt)) {
                return;
            }
            obj.setLong("updatedAt", completedAt);
        } else if (completedAt == Long.MAX_VALUE) {
            obj.setLong("updatedAt", removedAt);
        } else {
            // If the task was both removed and completed, the later time wins; for example,
            // completed at 500 and removed at 300 gives 500.
            obj.setLong("updatedAt", completedAtDate.isAfter(removedAt) ? completedAt : removedAt);
        }
    }
}
