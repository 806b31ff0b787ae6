// Stand-in for Realm (io.realm), which needs native code. Base of Realm and DynamicRealm: one
// in-memory store per configuration path, opened, migrated and written through transactions.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.HashMap;
import java.util.Map;

abstract class BaseRealm implements java.io.Closeable {
    static Context applicationContext;
    /**
     * Stores are kept by path for the life of the process and never dropped, and nothing is
     * written to a file, unlike Realm's on-disk database.
     */
    private static final Map<String, RealmSchema> STORES = new HashMap<>();

    final RealmConfiguration configuration;
    final RealmSchema schema;
    private boolean closed;
    private boolean inTransaction;

    /**
     * Every getInstance builds a fresh instance that close() ends at once, where Realm caches one
     * instance per thread and closes it only when its opens are all closed.
     */
    BaseRealm(RealmConfiguration configuration, RealmSchema schema) {
        this.configuration = configuration;
        this.schema = schema;
    }

    static synchronized RealmSchema storeOf(RealmConfiguration configuration) {
        RealmSchema store = STORES.get(configuration.getPath());
        if (store == null) {
            STORES.put(configuration.getPath(), store = new RealmSchema());
        }
        return store;
    }

    /** A new store records the version (and gets its initial data); an older one is migrated. */
    void open(boolean typed) {
        synchronized (schema) {
            long version = configuration.getSchemaVersion();
            if (schema.version < 0) {
                schema.version = version;
                if (typed && configuration.initialData != null) {
                    ((Realm) this).executeTransaction(configuration.initialData);
                }
            } else if (schema.version > version) {
                throw new IllegalArgumentException("Provided schema version " + version
                        + " is less than last set version " + schema.version + ".");
            } else if (schema.version < version && typed) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Realm on disk need to migrate from v" + schema.version + " to v" + version);
                }
                DynamicRealm realm = new DynamicRealm(configuration, schema);
                realm.beginTransaction();
                try {
                    schema.detach();
                    configuration.getMigration().migrate(realm, schema.version, version);
                    schema.version = version;
                    realm.commitTransaction();
                } finally {
                    realm.close();
                }
            }
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (schema.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in this thread.");
        }
        schema.lock.lock();
        schema.save();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkWrite();
        inTransaction = false;
        schema.commit();
    }

    public void cancelTransaction() {
        checkWrite();
        inTransaction = false;
        schema.rollback();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
