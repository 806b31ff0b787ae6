package com.peltanex.iremember.data;

import io.realm.m;

/**
 * Carries only a reminder id; the work is delegated to TaskRepository.applyIdFlag with the realm
 * passed to a.
 */
final class IdFlagTransaction implements m.a_2 {
    private final TaskRepository store;
    private final long reminderId;

    private IdFlagTransaction(TaskRepository store, long reminderId) {
        this.store = store;
        this.reminderId = reminderId;
    }

    public static m.a_2 create(TaskRepository store, long id) {
        return new IdFlagTransaction(store, id);
    }

    @Override
    public void a(m realm) {
        TaskRepository.applyIdFlag(store, reminderId, realm);
    }
}
