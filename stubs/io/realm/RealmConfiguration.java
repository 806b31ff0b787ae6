// Stand-in for Realm (io.realm), which needs native code: names the in-memory store (by the path
// the file would have) and how it is created and migrated.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;
    final Realm.Transaction initialData;

    private RealmConfiguration(Builder builder) {
        // The path only names the in-memory store in BaseRealm; no file is made there, unlike
        // Realm, which opens or creates the database file at this path.
        path = new File(builder.directory, builder.name).getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        initialData = builder.initialData;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private Realm.Transaction initialData;

        public Builder() {
            if (BaseRealm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = BaseRealm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            initialData = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
