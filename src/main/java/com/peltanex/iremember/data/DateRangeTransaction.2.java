package com.peltanex.iremember.data;

import io.realm.m;

import org.joda.time.DateTime;

/**
 * Holds a reminder id and a start and end DateTime, handed unchanged to
 * TaskRepository.applyDateRange when the transaction runs on the given realm.
 */
final class DateRangeTransaction implements m.a_2 {
    private final TaskRepository store;
    private final long reminderId;
    private final DateTime start;
    private final DateTime end;

    private DateRangeTransaction(TaskRepository store, long reminderId, DateTime start, DateTime end) {
        this.store = store;
        this.reminderId = reminderId;
        this.start = start;
        this.end = end;
    }

    public static m.a_2 create(TaskRepository store, long reminderId, DateTime start, DateTime end) {
        return new DateRangeTransaction(store, reminderId, start, end);
    }

    @Override
    public void a(m realm) {
        TaskRepository.applyDateRange(store, reminderId, start, end, realm);
    }
}
