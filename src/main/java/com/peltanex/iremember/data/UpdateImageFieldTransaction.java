package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class UpdateImageFieldTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final String title;
    private final boolean enabled;

    private UpdateImageFieldTransaction(TaskRepository repository, long id, String title, boolean enabled) {
        this.repository = repository;
        this.id = id;
        this.title = title;
        this.enabled = enabled;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, String title, boolean enabled) {
        return new UpdateImageFieldTransaction(repository, id, title, enabled);
    }

    /**
     * Throws NullPointerException when the id is missing, which the wrapping callback reports as
     * false.
     */
    @Override
    public void execute(Realm realm) {
        Reminder task = repository.findTaskById(realm, id);
        task.setTitle(title);
        task.setEnabled(enabled);
    }
}
