/*
 * A Realm transaction that marks one reminder completed: it finds the task by id in the
 * transaction's own realm, calls complete, then logs an event if the repository has a change
 * listener.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class CompleteTaskTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;

    private CompleteTaskTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, long id) {
        return new CompleteTaskTransaction(repository, id);
    }

    @Override
    public void execute(Realm realm) {
        repository.findTaskById(realm, id).complete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc644\ub8cc");
        }
    }
}
