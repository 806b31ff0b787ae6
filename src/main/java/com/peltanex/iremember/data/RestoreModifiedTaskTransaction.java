/*
 * A Realm transaction that undoes the latest completion or removal made at or after the order
 * settings' last-modified time: it takes the matching reminder with the newest updatedAt, restores
 * and uncompletes it, and logs the event.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import io.realm.Sort;

import com.peltanex.iremember.model.task.Reminder;

final class RestoreModifiedTaskTransaction implements Realm.Transaction {
    private final TaskRepository repository;

    private RestoreModifiedTaskTransaction(TaskRepository repository) {
        this.repository = repository;
    }

    public static Realm.Transaction create(TaskRepository repository) {
        return new RestoreModifiedTaskTransaction(repository);
    }

    @Override
    public void execute(Realm realm) {
        long modifiedAt = repository.orderSettings.getLastModifiedAt();
        Reminder task = null;
        try {
            // A completedAt of Long.MAX_VALUE is excluded as not completed. With modifiedAt 1000,
            // a task completed and updated at 1200 and a removed task updated at 1500 both match;
            // the removed one wins on updatedAt.
            task = realm.where(Reminder.class)
                    .beginGroup()
                    .notEqualTo("completedAt", Long.MAX_VALUE)
                    .greaterThanOrEqualTo("completedAt", modifiedAt)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .equalTo("removed", true)
                    .greaterThanOrEqualTo("updatedAt", modifiedAt)
                    .endGroup()
                    .findAllSorted("updatedAt", Sort.DESCENDING)
                    .first();
        } catch (IndexOutOfBoundsException ignored) {
            // no matching task
        }
        if (task == null) {
            // first() on empty results throws, which is caught above; the exception thrown here
            // aborts the transaction.
            throw new IllegalArgumentException("modified task does not exist anymore.");
        }
        task.restore();
        task.uncomplete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\ub418\ub3cc\ub9ac\uae30");
        }
    }
}
