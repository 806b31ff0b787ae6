/*
 * Marks one task complete inside an asynchronous Realm write started by executeWithCallbacks, then
 * logs an event to the repository's tracker if one is set.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class CompleteTaskAsyncTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;

    private CompleteTaskAsyncTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, long id) {
        return new CompleteTaskAsyncTransaction(repository, id);
    }

    /**
     * Same as CompleteTaskTransaction, used through Realm's async callbacks.
     */
    @Override
    public void execute(Realm realm) {
        // If no task has this id, findFirst yields null and this call throws, which Realm routes
        // to ErrorCallback as a false result.
        repository.findTaskById(realm, id).complete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc644\ub8cc");
        }
    }
}
