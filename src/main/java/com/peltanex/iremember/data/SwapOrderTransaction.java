/*
 * Exchanges the lockScreenOrder of two tasks in one write. TaskRepository.swapOrder uses it to
 * reorder the lock-screen list, which is sorted by that value in descending order.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class SwapOrderTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long me;
    private final long other;

    private SwapOrderTransaction(TaskRepository repository, long me, long other) {
        this.repository = repository;
        this.me = me;
        this.other = other;
    }

    public static Realm.Transaction create(TaskRepository repository, long me, long other) {
        return new SwapOrderTransaction(repository, me, other);
    }

    @Override
    public void execute(Realm realm) {
        Reminder myTask = repository.findTaskById(realm, me);
        Reminder otherTask = repository.findTaskById(realm, other);
        // The first value is saved before it is overwritten, so orders 5 and 2 become 2 and 5.
        long myOrder = myTask.getLockScreenOrder();
        myTask.setLockScreenOrder(otherTask.getLockScreenOrder());
        otherTask.setLockScreenOrder(myOrder);
    }
}
