package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

/**
 * Copies the unmanaged task into Realm inside the transaction.
 */
final class SaveTaskTransaction implements io.realm.m.a_2 {
    private final Reminder task;

    private SaveTaskTransaction(Reminder task) {
        this.task = task;
    }

    public static io.realm.m.a_2 create(Reminder task) {
        return new SaveTaskTransaction(task);
    }

    @Override
    public void a(io.realm.m realm) {
        realm.a(task);
    }
}
