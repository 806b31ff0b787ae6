package com.peltanex.iremember.data;

import io.realm.m;

/**
 * Carries only the reminder id; the snooze work itself is done by TaskRepository.applySnooze
 * against the realm given to a.
 */
final class SnoozeTransaction implements m.a_2 {
    private final TaskRepository store;
    private final long reminderId;


    private SnoozeTransaction(TaskRepository store, long reminderId) {
        this.store = store;
        this.reminderId = reminderId;
    }

    public static m.a_2 create(TaskRepository store, long reminderId) {
        return new SnoozeTransaction(store, reminderId);
    }

    @Override
    public void a(m realm) {
        TaskRepository.applySnooze(store, reminderId, realm);
    }

}
