/*
 * A Realm transaction that shows or hides one reminder on the lock screen by setting its
 * lock-screen order, looked up in the transaction's own realm.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class SetLockScreenTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final boolean showOnLockScreen;

    private SetLockScreenTransaction(TaskRepository repository, long id, boolean showOnLockScreen) {
        this.repository = repository;
        this.id = id;
        this.showOnLockScreen = showOnLockScreen;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, boolean showOnLockScreen) {
        return new SetLockScreenTransaction(repository, id, showOnLockScreen);
    }

    @Override
    public void execute(Realm realm) {
        Reminder task = repository.findTaskById(realm, id);
        if (showOnLockScreen) {
            // Showing takes the next order from TaskRepository.nextLockScreenOrder in this realm;
            // hiding writes 0.
            task.setLockScreenOrder(TaskRepository.nextLockScreenOrder(repository.context, realm));
        } else {
            task.setLockScreenOrder(0L);
        }
    }
}
