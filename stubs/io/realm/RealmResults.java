// Stand-in for Realm (io.realm), which needs native code. Live results: the query runs again when
// read after a committed transaction; after each commit the change listeners are called through
// the looper of the thread that added them.
package io.realm;

import android.os.Handler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final String[] sortFields;
    private final Comparator<Object> order;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private List<Object> rows;
    private long evaluatedAt;

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        if (sortFields.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String field : sortFields) {
            query.table.check(field);
        }
        this.query = query;
        this.sortFields = sortFields;
        Comparator<Object> order = (a, b) -> 0;
        for (int i = 0; i < sortFields.length; i++) {
            String field = sortFields[i];
            Comparator<Object> byField = (a, b) -> RealmObjectSchema.compare(
                    RealmObjectSchema.get(a, field), RealmObjectSchema.get(b, field));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        this.order = order;
    }

    List<Object> rows() {
        if (rows == null || evaluatedAt != query.table.schema.commits) {
            evaluatedAt = query.table.schema.commits;
            List<Object> found = query.evaluate();
            found.sort(order);
            rows = found;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return query.wrap(rows().get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkWrite();
        List<Object> all = new ArrayList<>(rows());
        all.forEach(query.table::delete);
        return !all.isEmpty();
    }

    public boolean isLoaded() {
        // Always true here, even for results from findAllAsync or findAllSortedAsync. In Realm,
        // such results report false until their background query has finished.
        return true;
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        query.realm.checkOpen();
        handler = handler != null ? handler : Realm.handler();
        listeners.add(listener);
        if (query.table.schema.live.stream().noneMatch(results -> results == this)) {
            query.table.schema.live.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    void changed() {
        if (query.realm.isClosed() || listeners.isEmpty()) {
            query.table.schema.live.removeIf(results -> results == this);
            return;
        }
        handler.post(() -> {
            if (!query.realm.isClosed()) {
                listeners.forEach(listener -> listener.onChange(this));
            }
        });
    }

    /** Emits these results now and again after every change, until unsubscribed. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(subscriber -> {
            RealmChangeListener<RealmResults<E>> listener = results -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(results);
                }
            };
            addChangeListener(listener);
            subscriber.add(Subscriptions.create(() -> removeChangeListener(listener)));
            subscriber.onNext(this);
        });
    }
}
