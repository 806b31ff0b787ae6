/*
 * A Realm transaction that marks one reminder as not completed: it finds the task by id in the
 * transaction's own realm, calls uncomplete, then logs an event if the repository has a change
 * listener.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class CancelCompleteTaskTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;

    private CancelCompleteTaskTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, long id) {
        return new CancelCompleteTaskTransaction(repository, id);
    }

    @Override
    public void execute(Realm realm) {
        repository.findTaskById(realm, id).uncomplete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc644\ub8cc_\ucde8\uc18c");
        }
    }
}
