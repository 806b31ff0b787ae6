// Stand-in for Realm (io.realm), which needs native code.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * The path is dropped here, while Realm keeps it for getPath().
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
