package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.R;

import io.realm.RealmSchema;

import org.joda.time.DateTime;

/**
 * Upgrades the Realm schema one version at a time; each step bumps oldVersion so a database
 * several versions behind runs every later step in order.
 */
public class RealmMigration implements io.realm.t {
    private final Context context;

    public RealmMigration(Context context) {
        this.context = context;
    }

    @Override
    public void a(final io.realm.f realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.aeX();

        // Steps must stay in ascending order and each must end with oldVersion++, or later steps
        // would be skipped.
        if (oldVersion == 0) {
            schema.gH("It").a("removedAt", long.class);
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.gH("It").a(RemovedAtMigration.getInstance());
            oldVersion++;
        }
        if (oldVersion == 2) {
            schema.gI("Image").a("createdAt", long.class)
                    .a("thumbnailPath", String.class, io.realm.h.PRIMARY_KEY)
                    .a("imagePath", String.class, io.realm.h.REQUIRED)
                    .a("selected", boolean.class)
                    .a("textColor", int.class)
                    .a("accentColor", int.class)
                    .a("source", int.class);
            // Seeds the new Image table right after it is created, because the rows need the
            // fields just added.
            addDefaultImages(realm);
            oldVersion++;
        }
        if (oldVersion == 3) {
            schema.gH("It").a(LockScreenOrderMigration.getInstance());
            oldVersion++;
        }
        // Deletes every Image row with source 0 and re-adds them from resources, so default images
        // match the current resource list.
        if (oldVersion == 4) {
            realm.gp("Image")
                    .c("source", 0)
                    .ags()
                    .agF();
            addDefaultImages(realm);
            oldVersion++;
        }
        if (oldVersion == 5) {
            schema.gH("It").a("useDDay", boolean.class);
            oldVersion++;
        }
        // The class is renamed before its fields change, so every later step must refer to "Task",
        // not "It".
        if (oldVersion == 6) {
            schema.aj("It", "Task");
            // updatedAt and removed are filled from removedAt before removedAt is dropped; moving
            // the drop earlier would lose that data.
            schema.gH("Task").a("removed", boolean.class)
                    .a("updatedAt", long.class).a(UpdatedAtMigration.getInstance())
                    .gs("removedAt");
            oldVersion++;
        }
        if (oldVersion == 7) {
            // Renames must come before the field renames that refer to "Category".
            schema.aj("Color", "Category");
            schema.gH("Category").ah("value", "color");
            schema.gH("Task").ah("color", "category");
            oldVersion++;
        }
    }

    /**
     * Inserts one Image per default resource entry, keyed by its path; every row gets the same
     * source 0, is selected, and uses Integer.MIN_VALUE for both colours.
     */
    private void addDefaultImages(io.realm.f realm) {
        final int source = 0;
        for (String image : context.getResources().getStringArray(R.array.default_images)) {
            io.realm.g it = realm.j("Image", image);
            it.setLong("createdAt", DateTime.now().getMillis());
            it.setInt("source", source);
            it.setString("imagePath", image);
            it.setBoolean("selected", true);
            it.setInt("accentColor", Integer.MIN_VALUE);
            it.setInt("textColor", Integer.MIN_VALUE);
        }
    }
}
