package com.peltanex.iremember.data;

import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

final class DateRangeTransaction implements io.realm.m.a_2 {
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

    public static io.realm.m.a_2 create(TaskRepository repository, long id, DateTime dueDate, DateTime alarmTime) {
        return new DateRangeTransaction(repository, id, dueDate, alarmTime);
    }

    /**
     * Both values are stored as passed, with no day truncation, unlike creation.
     */
    @Override
    public void a(io.realm.m realm) {
        Reminder task = repository.findTaskById(realm, id);
        task.setDueDate(dueDate);
        task.setAlarmTime(alarmTime);
    }
}
