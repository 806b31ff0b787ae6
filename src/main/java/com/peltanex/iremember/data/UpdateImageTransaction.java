package com.peltanex.iremember.data;

import io.realm.Realm;

/**
 * Realm transaction that passes the image id and realm to a TaskRepository accessor. It holds the
 * repository and id until executed.
 */
final class UpdateImageTransaction implements Realm.Transaction {
    private final TaskRepository store;
    private final long imageId;

    private UpdateImageTransaction(TaskRepository store, long imageId) {
        this.store = store;
        this.imageId = imageId;
    }

    public static Realm.Transaction create(TaskRepository store, long imageId) {
        return new UpdateImageTransaction(store, imageId);
    }

    @Override
    public void execute(Realm realm) {
        TaskRepository.access$6100(store, imageId, realm);
    }
}
