/*
 * A Realm transaction that finds one reminder by id in the transaction's own realm, calls remove
 * on it, then logs an event if the repository has a change listener.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class DeleteTaskAsyncTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;

    private DeleteTaskAsyncTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, long id) {
        return new DeleteTaskAsyncTransaction(repository, id);
    }

    @Override
    public void execute(Realm realm) {
        repository.findTaskById(realm, id).remove();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc81c\uac70");
        }
    }
}
