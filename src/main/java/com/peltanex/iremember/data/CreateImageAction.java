package com.peltanex.iremember.data;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that captures the image fields when built and hands them, along with the subscriber,
 * to a TaskRepository accessor. Because the call runs on every subscription, each subscriber
 * repeats the work.
 */
final class CreateImageAction implements Observable.OnSubscribe {
    private final TaskRepository store;
    private final String thumbnailPath;
    private final DateTime createdAt;
    private final boolean selected;
    private final int source;

    private CreateImageAction(TaskRepository store, String thumbnailPath, DateTime createdAt, boolean selected,
                              int source) {
        this.store = store;
        this.thumbnailPath = thumbnailPath;
        this.createdAt = createdAt;
        this.selected = selected;
        this.source = source;
    }


    public static Observable.OnSubscribe create(TaskRepository store, String thumbnailPath, DateTime createdAt,
                                                boolean selected, int source) {
        return new CreateImageAction(store, thumbnailPath, createdAt, selected, source);
    }

    @Override
    public void call(Object o) {
        TaskRepository.access$5000(store, thumbnailPath, createdAt, selected, source, (Subscriber) o);
    }
}
