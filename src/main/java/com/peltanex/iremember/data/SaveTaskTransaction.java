/*
 * Copies an unmanaged Reminder into the realm as a new managed row; the caller's own object stays
 * unmanaged.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class SaveTaskTransaction implements Realm.Transaction {
    private final Reminder task;

    private SaveTaskTransaction(Reminder task) {
        this.task = task;
    }

    public static Realm.Transaction create(Reminder task) {
        return new SaveTaskTransaction(task);
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealm(task);
    }
}
