package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

final class UpdateImageTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;
    private final long id;

    private UpdateImageTransaction(TaskRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    public static io.realm.m.a_2 create(TaskRepository repository, long id) {
        return new UpdateImageTransaction(repository, id);
    }

    /**
     * Undoes completion on the task with this id and logs the event.
     */
    @Override
    public void a(io.realm.m realm) {
        repository.findTaskById(realm, id).cancelComplete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\uc644\ub8cc_\ucde8\uc18c");
        }
    }
}
