/*
 * Sets both the start and end date of one task in a single write, so no reader sees a new start
 * paired with an old end. TaskRepository.updateDates runs it through executeWithCallbacks.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

final class DateRangeTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final DateTime startDate;
    private final DateTime endDate;

    private DateRangeTransaction(TaskRepository repository, long id, DateTime startDate, DateTime endDate) {
        this.repository = repository;
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, DateTime startDate, DateTime endDate) {
        return new DateRangeTransaction(repository, id, startDate, endDate);
    }

    @Override
    public void execute(Realm realm) {
        // A missing id gives null here, and the write then fails; the failure is reported to the
        // subscriber as false.
        Reminder task = repository.findTaskById(realm, id);
        task.setStartDate(startDate);
        task.setEndDate(endDate);
    }
}
