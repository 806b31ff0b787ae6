/*
 * Checks that AppRealmMigration carries a schema-version-1 store forward to version 8. The test
 * writes the old layout by hand through a DynamicRealm and closes it. It then reopens the same
 * file with the typed Realm API and the migration, and queries the resulting Reminder rows.
 */
package com.peltanex.iremember.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.peltanex.iremember.model.task.Reminder;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRealmMigrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds one old-layout row. Long.MAX_VALUE in completedAt or removedAt is the value the test
     * uses for a timestamp that was never set. createdAt is fixed at 1000, so only the other two
     * stamps can account for updatedAt.
     */
    private static void task(DynamicRealm realm, long id, long completedAt, long removedAt, DynamicRealmObject color) {
        DynamicRealmObject task = realm.createObject("It");
        task.setLong("id", id);
        task.setLong("createdAt", 1000);
        task.setLong("completedAt", completedAt);
        task.setLong("removedAt", removedAt);
        task.setObject("color", color);
    }

    @Test
    public void storeOfVersionOneBecomesTasksAndCategories() {
        DynamicRealm old = DynamicRealm.getInstance(new RealmConfiguration.Builder().name("old.realm").schemaVersion(1).build());
        old.beginTransaction();
        RealmSchema schema = old.getSchema();
        RealmObjectSchema color = schema.create("Color").addField("value", int.class).addField("pickOrder", int.class);
        schema.create("It").addField("id", long.class).addField("createdAt", long.class).addField("completedAt", long.class)
                .addField("removedAt", long.class).addField("lockScreenOrder", long.class).addRealmObjectField("color", color);
        DynamicRealmObject red = old.createObject("Color");
        red.setInt("value", 0xFFFF0000);
        // Row 1 was removed at 5000 but never completed, so it should come out removed with
        // updatedAt 5000. Row 2 was completed at 3000 and never removed, so it should stay
        // unremoved with updatedAt 3000. Both should keep the Color object's value on their tag.
        task(old, 1, Long.MAX_VALUE, 5000, red);
        task(old, 2, 3000, Long.MAX_VALUE, red);
        old.commitTransaction();
        old.close();

        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("old.realm").schemaVersion(8)
                .migration(new AppRealmMigration(context)).build());
        Reminder removed = realm.where(Reminder.class).equalTo("removed", true).equalTo("updatedAt", 5000L).findFirst();
        assertEquals(1, removed.getId());
        assertEquals(0xFFFF0000, removed.getTag().getColor());
        assertEquals(2, realm.where(Reminder.class).equalTo("removed", false).equalTo("updatedAt", 3000L).findFirst().getId());
        realm.close();
    }
}
