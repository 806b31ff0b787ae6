package com.peltanex.iremember.data;

import com.peltanex.iremember.data.model.Category;
import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

import rx.c_2;

/**
 * Builds a new task and stores it; emits the task or an error, and always completes.
 */
final class CreateImageAction implements c_2.a_2 {
    private final TaskRepository repository;
    private final String text;
    private final DateTime when;
    private final boolean isSelected;
    private final int colorIndex;

    private CreateImageAction(TaskRepository repository, String text, DateTime when, boolean isSelected,
                              int colorIndex) {
        this.repository = repository;
        this.text = text;
        this.when = when;
        this.isSelected = isSelected;
        this.colorIndex = colorIndex;
    }

    public static c_2.a_2 create(TaskRepository repository, String text, DateTime when, boolean isSelected,
                                 int colorIndex) {
        return new CreateImageAction(repository, text, when, isSelected, colorIndex);
    }

    @Override
    public void aK(Object o) {
        rx.i subscriber = (rx.i) o;
        try {
            Reminder task = new Reminder();
            // The id is read outside the write transaction, so concurrent adds could compute the
            // same id.
            task.setId(RealmRepository.nextId(repository.realm, Reminder.class));
            task.setTitle(text);
            // Only the day is kept; the time part is cut to midnight.
            task.setDueDate(when.withTimeAtStartOfDay());
            if (isSelected) {
                task.setNotifiedAt(TaskRepository.nextLockScreenOrder(repository.context, repository.realm));
            }
            // Category is matched by pickOrder, and the result may be null when none matches.
            task.setTag((Category) repository.realm.m(Category.class)
                    .c("pickOrder", colorIndex)
                    .agv());
            repository.realm.c(SaveTaskTransaction.create(task));
            if (repository.changeListener != null) {
                repository.changeListener.logEvent(Reminder.class, "\uc791\uc131");
            }
            subscriber.ca(task);
        } catch (Exception e) {
            subscriber.d(e);
        }
        // Completion follows both success and error paths.
        subscriber.apg();
    }
}
