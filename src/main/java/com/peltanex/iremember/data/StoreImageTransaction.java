/*
 * A Realm transaction that passes its Reminder, held in a field named image, and the transaction's
 * realm to TaskRepository.access$5100.
 */
package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

import io.realm.Realm;

final class StoreImageTransaction implements Realm.Transaction {
    private final Reminder image;

    private StoreImageTransaction(Reminder image) {
        this.image = image;
    }

    public static Realm.Transaction create(Reminder image) {
        return new StoreImageTransaction(image);
    }

    @Override
    public void execute(Realm realm) {
        TaskRepository.access$5100(image, realm);
    }
}
