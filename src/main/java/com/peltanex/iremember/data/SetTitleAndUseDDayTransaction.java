/*
 * A Realm transaction that finds a reminder by id in the transaction's own realm and sets its
 * title and useDDay flag together, so both changes commit or fail as one.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Reminder;

final class SetTitleAndUseDDayTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final long id;
    private final String title;
    private final boolean useDDay;

    private SetTitleAndUseDDayTransaction(TaskRepository repository, long id, String title, boolean useDDay) {
        this.repository = repository;
        this.id = id;
        this.title = title;
        this.useDDay = useDDay;
    }

    public static Realm.Transaction create(TaskRepository repository, long id, String title, boolean useDDay) {
        return new SetTitleAndUseDDayTransaction(repository, id, title, useDDay);
    }

    @Override
    public void execute(Realm realm) {
        Reminder task = repository.findTaskById(realm, id);
        task.setTitle(title);
        task.setUseDDay(useDDay);
    }
}
