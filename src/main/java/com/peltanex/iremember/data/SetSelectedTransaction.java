package com.peltanex.iremember.data;

import io.realm.Realm;

/**
 * Transaction that applies a fixed selected flag to the image with this id through a
 * TaskRepository accessor.
 */
final class SetSelectedTransaction implements Realm.Transaction {
    private final TaskRepository store;
    private final long imageId;
    private final boolean selected;

    private SetSelectedTransaction(TaskRepository store, long imageId, boolean selected) {
        this.store = store;
        this.imageId = imageId;
        this.selected = selected;
    }


    public static Realm.Transaction create(TaskRepository store, long imageId, boolean selected) {
        return new SetSelectedTransaction(store, imageId, selected);
    }

    @Override
    public void execute(Realm realm) {
        TaskRepository.access$5300(store, imageId, selected, realm);
    }
}
