/*
 * An RxJava Func1 that casts each emitted value to RealmResults and maps it through
 * toCalendarEvents on the repository given to create.
 */
package com.peltanex.iremember.data;

import io.realm.RealmResults;

import rx.functions.Func1;

final class CalendarEventsMapper implements Func1 {
    private final TaskRepository store;

    private CalendarEventsMapper(TaskRepository store) {
        this.store = store;
    }


    public static Func1 create(TaskRepository store) {
        return new CalendarEventsMapper(store);
    }

    @Override
    public Object call(Object o) {
        return store.toCalendarEvents((RealmResults) o);
    }
}
