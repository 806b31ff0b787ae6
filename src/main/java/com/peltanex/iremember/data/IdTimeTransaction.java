package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

final class IdTimeTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;
    private final long me;
    private final long other;

    private IdTimeTransaction(TaskRepository repository, long me, long other) {
        this.repository = repository;
        this.me = me;
        this.other = other;
    }

    public static io.realm.m.a_2 create(TaskRepository repository, long me, long other) {
        return new IdTimeTransaction(repository, me, other);
    }

    /**
     * Both tasks must exist; the first order is saved before being overwritten.
     */
    @Override
    public void a(io.realm.m realm) {
        Reminder myTask = repository.findTaskById(realm, me);
        Reminder otherTask = repository.findTaskById(realm, other);
        long myOrder = myTask.getNotifiedAt();
        myTask.setNotifiedAt(otherTask.getNotifiedAt());
        otherTask.setNotifiedAt(myOrder);
    }
}
