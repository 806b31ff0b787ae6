package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

final class ClearSelectionTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;

    private ClearSelectionTransaction(TaskRepository repository) {
        this.repository = repository;
    }

    public static io.realm.m.a_2 create(TaskRepository repository) {
        return new ClearSelectionTransaction(repository);
    }

    /**
     * Restores the newest task that was completed or removed at or after the last recorded
     * modification time.
     */
    @Override
    public void a(io.realm.m realm) {
        long modifiedAt = repository.orderSettings.getLastModifiedAt();
        Reminder task = null;
        try {
            task = (Reminder) realm.m(Reminder.class)
                    .agp()
                    .d("completedAt", Long.MAX_VALUE)
                    .k("completedAt", modifiedAt)
                    .agq()
                    .agr()
                    .agp()
                    .c("removed", true)
                    .k("updatedAt", modifiedAt)
                    .agq()
                    .a("updatedAt", io.realm.z.DESCENDING)
                    .agE();
        } catch (IndexOutOfBoundsException ignored) {
            // no matching task
        }
        // Throwing makes the async callback report false to the subscriber.
        if (task == null) {
            throw new IllegalArgumentException("modified task does not exist anymore.");
        }
        // Both restore and cancel complete run, since the match may be either a removal or a
        // completion.
        task.restore();
        task.cancelComplete();
        if (repository.changeListener != null) {
            repository.changeListener.logEvent(Reminder.class, "\ub418\ub3cc\ub9ac\uae30");
        }
    }
}
