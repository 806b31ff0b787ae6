// Stand-in for Realm (io.realm), which needs native code. Here the schema is the store itself:
// its classes (tables of rows), version, write lock, snapshot for rollback and live results.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class RealmSchema {
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    /** Map rows already turned into model instances. */
    final Map<Object, Object> bound = new IdentityHashMap<>();
    final List<RealmResults<?>> live = new CopyOnWriteArrayList<>();
    final ReentrantLock lock = new ReentrantLock();
    long version = -1;
    long commits;
    private Map<RealmObjectSchema, List<Object>> savedRows;
    private Map<Object, Map<String, Object>> savedValues;

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema table = new RealmObjectSchema(this, className);
        classes.put(className, table);
        return table;
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema table = classes.get(oldClassName);
        if (table == null || classes.containsKey(newClassName)) {
            throw new IllegalArgumentException("Cannot rename " + oldClassName + " to " + newClassName);
        }
        classes.remove(oldClassName);
        table.className = newClassName;
        classes.put(newClassName, table);
        return table;
    }

    /** The table of a model class, its rows turned into instances of it. */
    RealmObjectSchema table(Class<?> model) {
        String name = RealmObjectSchema.nameOf(model);
        RealmObjectSchema table = classes.containsKey(name) ? classes.get(name) : create(name);
        table.bind(model);
        return table;
    }

    /** Before a migration every row becomes a map, links pointing at the linked row's map. */
    void detach() {
        Map<Object, Object> maps = new IdentityHashMap<>();
        for (RealmObjectSchema table : classes.values()) {
            for (Object row : table.rows) {
                maps.put(row, row instanceof Map ? row : new LinkedHashMap<String, Object>());
            }
        }
        for (RealmObjectSchema table : classes.values()) {
            for (int i = 0; i < table.rows.size(); i++) {
                Object row = table.rows.get(i);
                @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) maps.get(row);
                if (map != row) {
                    for (String field : table.fields.keySet()) {
                        Object value = RealmObjectSchema.get(row, field);
                        map.put(field, maps.getOrDefault(value, value));
                    }
                    table.mark(row, true);
                    table.rows.set(i, map);
                }
            }
            table.model = null;
        }
        bound.clear();
    }

    void checkWrite() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void save() {
        savedRows = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (RealmObjectSchema table : classes.values()) {
            savedRows.put(table, new ArrayList<>(table.rows));
            for (Object row : table.rows) {
                Map<String, Object> values = new HashMap<>();
                for (String field : table.fields.keySet()) {
                    values.put(field, RealmObjectSchema.get(row, field));
                }
                savedValues.put(row, values);
            }
        }
    }

    void rollback() {
        savedRows.forEach((table, rows) -> {
            table.rows.forEach(row -> table.mark(row, true));
            table.rows.clear();
            table.rows.addAll(rows);
            rows.forEach(row -> table.mark(row, false));
        });
        savedValues.forEach((row, values) -> values.forEach((field, value) -> RealmObjectSchema.set(row, field, value)));
        end();
    }

    void commit() {
        end();
        for (RealmResults<?> results : live) {
            results.changed();
        }
    }

    private void end() {
        savedRows = null;
        savedValues = null;
        commits++;
        lock.unlock();
    }
}
