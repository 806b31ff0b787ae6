package com.peltanex.iremember.data;

import io.realm.m;

/**
 * Captures an index and timestamp so TaskRepository.applyIndexTime can run later inside a Realm
 * transaction on the realm passed to a.
 */
final class IndexTimeTransaction implements m.a_2 {
    private final TaskRepository store;
    private final int index;
    private final long timestamp;

    private IndexTimeTransaction(TaskRepository store, int index, long timestamp) {
        this.store = store;
        this.index = index;
        this.timestamp = timestamp;
    }

    public static m.a_2 create(TaskRepository store, int index, long timestamp) {
        return new IndexTimeTransaction(store, index, timestamp);
    }

    @Override
    public void a(m realm) {
        TaskRepository.applyIndexTime(store, index, timestamp, realm);
    }
}
