/*
 * On each subscription, builds a new Reminder from the captured text, date, lock-screen flag and
 * color index, saves it through SaveTaskTransaction, logs the event and emits the task once.
 */
package com.peltanex.iremember.data;

import rx.Observable;
import rx.Subscriber;

import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;


final class AddTaskAction implements Observable.OnSubscribe {
    private final TaskRepository repository;
    private final String text;
    private final DateTime when;
    private final boolean isSelected;
    private final int colorIndex;

    private AddTaskAction(TaskRepository repository, String text, DateTime when, boolean isSelected,
                              int colorIndex) {
        this.repository = repository;
        this.text = text;
        this.when = when;
        this.isSelected = isSelected;
        this.colorIndex = colorIndex;
    }

    public static Observable.OnSubscribe create(TaskRepository repository, String text, DateTime when, boolean isSelected,
                                 int colorIndex) {
        return new AddTaskAction(repository, text, when, isSelected, colorIndex);
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        try {
            Reminder task = new Reminder();
            task.setReminderId(RealmRepository.nextId(repository.realm, Reminder.class));
            task.setTitle(text);
            // Only the day is kept: 15:30 becomes 00:00 of the same day, in the DateTime's own
            // zone.
            task.setStartDate(when.withTimeAtStartOfDay());
            if (isSelected) {
                // Only a selected task gets a lock-screen order; otherwise the field keeps its
                // default.
                task.setLockScreenOrder(TaskRepository.nextLockScreenOrder(repository.context, repository.realm));
            }
            // The first Tag whose pickOrder equals colorIndex, so index 3 selects the Tag the
            // seeder saved at position 3.
            task.setTag(repository.realm.where(Tag.class)
                    .equalTo("pickOrder", colorIndex)
                    .findFirst());
            repository.realm.executeTransaction(SaveTaskTransaction.create(task));
            if (repository.changeListener != null) {
                repository.changeListener.logEvent(Reminder.class, "\uc791\uc131");
            }
            subscriber.onNext(task);
        } catch (Exception e) {
            // Any failure while building or saving reaches the subscriber through onError rather
            // than being thrown.
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
