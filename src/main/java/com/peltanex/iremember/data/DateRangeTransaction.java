package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

final class DateRangeTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final DateTime dueDate;
    private final DateTime alarmTime;

    private DateRangeTransaction(TaskRepository repository, long id, DateTime dueDate, DateTime alarmTime) {
        this.repository = repository;
        this.id = id;
        this.dueDate = dueDate;
        this.alarmTime = alarmTime;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, DateTime dueDate, DateTime alarmTime) {
        return new DateRangeTransaction(repository, id, dueDate, alarmTime);
    }

    /**
     * Both values are stored as passed, with no day truncation, unlike creation.
     */
    @Override
    public void execute(Realm realm) {
        Reminder task = repository.findTaskById(realm, id);
        task.setDueDate(dueDate);
        task.setAlarmTime(alarmTime);
    }
}
