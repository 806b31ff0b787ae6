package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

/**
 * Called inside a write transaction; each assignment recomputes the next order, so tasks get
 * distinct values.
 */
final class ResetLockScreenTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;

    private ResetLockScreenTransaction(TaskRepository repository) {
        this.repository = repository;
    }

    public static io.realm.m.a_2 create(TaskRepository repository) {
        return new ResetLockScreenTransaction(repository);
    }

    @Override
    public void a(io.realm.m realm) {
        io.realm.x<Reminder> currentTasks = realm.m(Reminder.class)
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .c("lockScreenOrder", 0)
                .m("startDate", DateTime.now().getMillis())
                .ags();
        for (Reminder task : currentTasks) {
            task.setNotifiedAt(TaskRepository.nextLockScreenOrder(repository.context, realm));
        }
    }
}
