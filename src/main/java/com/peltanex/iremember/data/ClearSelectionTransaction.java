package com.peltanex.iremember.data;

import io.realm.Realm;

/**
 * Realm transaction without arguments that passes the realm to a TaskRepository accessor when
 * executed.
 */
final class ClearSelectionTransaction implements Realm.Transaction {
    private final TaskRepository store;

    private ClearSelectionTransaction(TaskRepository store) {
        this.store = store;
    }


    public static Realm.Transaction create(TaskRepository store) {
        return new ClearSelectionTransaction(store);
    }

    @Override
    public void execute(Realm realm) {
        TaskRepository.access$6200(store, realm);
    }
}
