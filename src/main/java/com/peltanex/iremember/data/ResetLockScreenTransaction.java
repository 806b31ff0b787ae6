/*
 * Puts back on the lock screen every pending, non-removed task whose order is 0 and whose start
 * date has arrived, giving each a fresh order from TaskRepository.nextLockScreenOrder.
 * resetOrderIfNeeded runs it before the lock-screen and today queries.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import io.realm.RealmResults;

import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

final class ResetLockScreenTransaction implements Realm.Transaction {
    private final TaskRepository repository;

    private ResetLockScreenTransaction(TaskRepository repository) {
        this.repository = repository;
    }

    public static Realm.Transaction create(TaskRepository repository) {
        return new ResetLockScreenTransaction(repository);
    }

    @Override
    public void execute(Realm realm) {
        RealmResults<Reminder> currentTasks = realm.where(Reminder.class)
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .equalTo("lockScreenOrder", 0)
                .lessThanOrEqualTo("startDate", DateTime.now().getMillis())
                .findAll();
        for (Reminder task : currentTasks) {
            // Each call re-reads the max or min inside this same write, so successive tasks get
            // distinct orders; for example, a max of 3 yields 4 and then 5.
            task.setLockScreenOrder(TaskRepository.nextLockScreenOrder(repository.context, realm));
        }
    }
}
