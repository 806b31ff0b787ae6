package com.peltanex.iremember.data;

import io.realm.m;

/**
 * Captures a reminder id and a time, both applied through TaskRepository.applyIdTime only when a
 * is called with a realm.
 */
final class IdTimeTransaction implements m.a_2 {
    private final TaskRepository store;
    private final long reminderId;
    private final long time;

    private IdTimeTransaction(TaskRepository store, long reminderId, long time) {
        this.store = store;
        this.reminderId = reminderId;
        this.time = time;
    }

    public static m.a_2 create(TaskRepository store, long reminderId, long time) {
        return new IdTimeTransaction(store, reminderId, time);
    }

    @Override
    public void a(m realm) {
        TaskRepository.applyIdTime(store, reminderId, time, realm);
    }
}
