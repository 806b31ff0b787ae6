/*
 * Upgrades the stored schema one version at a time. Each block handles a single old version and
 * then bumps oldVersion so the next block also runs, which means a file at version 0 passes
 * through every step in order and ends at version 8. The row rewrites are done by
 * RealmObjectSchema.Function singletons. Default Image rows are read from a string array resource
 * through the Context kept at construction.
 */
package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.R;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import org.joda.time.DateTime;

public class AppRealmMigration implements RealmMigration {
    /**
     * Used only to read the default image list from resources in steps 2 and 4.
     */
    private final Context context;

    public AppRealmMigration(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            // The new long column starts at 0 in every existing row, and step 1 then rewrites
            // those zeros.
            schema.get("It").addField("removedAt", long.class);
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.get("It").transform(RemovedAtMigration.getInstance());
            oldVersion++;
        }
        if (oldVersion == 2) {
            // Each default image path also becomes the primary key thumbnailPath, so two default
            // entries may not share a path.
            schema.create("Image").addField("createdAt", long.class)
                    .addField("thumbnailPath", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("imagePath", String.class, FieldAttribute.REQUIRED)
                    .addField("selected", boolean.class)
                    .addField("textColor", int.class)
                    .addField("accentColor", int.class)
                    .addField("source", int.class);
            addDefaultImages(realm);
            oldVersion++;
        }
        if (oldVersion == 3) {
            schema.get("It").transform(LockScreenOrderMigration.getInstance());
            oldVersion++;
        }
        if (oldVersion == 4) {
            // Drops every image whose source is 0, the value addDefaultImages writes, before the
            // current list is re-added. Removing them first keeps the re-added primary keys from
            // clashing with the old defaults.
            realm.where("Image")
                    .equalTo("source", 0)
                    .findAll()
                    .deleteAllFromRealm();
            addDefaultImages(realm);
            oldVersion++;
        }
        if (oldVersion == 5) {
            schema.get("It").addField("useDDay", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 6) {
            schema.rename("It", "Task");
            // The transform has to run after removed and updatedAt exist and before removedAt is
            // dropped, because UpdatedAtMigration reads removedAt to fill both new columns.
            schema.get("Task").addField("removed", boolean.class)
                    .addField("updatedAt", long.class).transform(UpdatedAtMigration.getInstance())
                    .removeField("removedAt");
            oldVersion++;
        }
        if (oldVersion == 7) {
            schema.rename("Color", "Category");
            // The class is looked up under its new name, so this call must follow the rename
            // above.
            schema.get("Category").renameField("value", "color");
            schema.get("Task").renameField("color", "category");
            oldVersion++;
        }
    }

    private void addDefaultImages(DynamicRealm realm) {
        // Source 0 marks the rows this method creates, and step 4 deletes by that value.
        final int source = 0;
        for (String image : context.getResources().getStringArray(R.array.default_images)) {
            DynamicRealmObject it = realm.createObject("Image", image);
            it.setLong("createdAt", DateTime.now().getMillis());
            it.setInt("source", source);
            it.setString("imagePath", image);
            it.setBoolean("selected", true);
            // Both colours start at Integer.MIN_VALUE on every default image.
            it.setInt("accentColor", Integer.MIN_VALUE);
            it.setInt("textColor", Integer.MIN_VALUE);
        }
    }
}
