// Stand-in for Realm (io.realm), which needs native code.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
