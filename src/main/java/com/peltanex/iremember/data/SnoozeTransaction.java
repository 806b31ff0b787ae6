package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

final class SnoozeTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;
    private final long id;

    private SnoozeTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static io.realm.m.a_2 create(TaskRepository repository, long id) {
        return new SnoozeTransaction(repository, id);
    }

    /**
     * Same body as IdFlagTransaction; only the execution path differs.
     */
    @Override
    public void a(io.realm.m realm) {
        repository.findTaskById(realm, id).remove();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc81c\uac70");
        }
    }
}
