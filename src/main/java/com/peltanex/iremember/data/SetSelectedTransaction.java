package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class SetSelectedTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final boolean showOnLockScreen;

    private SetSelectedTransaction(TaskRepository repository, long id, boolean showOnLockScreen) {
        this.repository = repository;
        this.id = id;
        this.showOnLockScreen = showOnLockScreen;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, boolean showOnLockScreen) {
        return new SetSelectedTransaction(repository, id, showOnLockScreen);
    }

    /**
     * Hiding sets order 0; showing takes a fresh order from the add-type setting.
     */
    @Override
    public void execute(Realm realm) {
        Reminder task = repository.findTaskById(realm, id);
        if (showOnLockScreen) {
            task.setNotifiedAt(TaskRepository.nextLockScreenOrder(repository.context, realm));
        } else {
            task.setNotifiedAt(0L);
        }
    }
}
