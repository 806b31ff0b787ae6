// Stand-in for Realm (io.realm), which needs native code: conditions on fields by name, evaluated
// over the rows in memory. As in Realm, conditions are joined by AND, or() starts an alternative
// within the current group, and beginGroup()/endGroup() nest.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    final BaseRealm realm;
    final RealmObjectSchema table;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(BaseRealm realm, RealmObjectSchema table) {
        this.realm = realm;
        this.table = table;
        groups.push(group());
    }

    private static List<List<Predicate<Object>>> group() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        return group.stream().anyMatch(all -> all.stream().allMatch(condition -> condition.test(row)));
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        table.check(fieldName);
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(row -> test.test(RealmObjectSchema.get(row, fieldName)));
        return this;
    }

    private RealmQuery<E> is(String fieldName, Object value, boolean equal) {
        return add(fieldName, v -> (RealmObjectSchema.compare(v, value) == 0) == equal);
    }

    private RealmQuery<E> compare(String fieldName, Object value, IntPredicate result) {
        return add(fieldName, v -> v != null && result.test(RealmObjectSchema.compare(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) { return is(fieldName, value, true); }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return is(fieldName, value, true); }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return is(fieldName, value, true); }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return is(fieldName, value, true); }
    public RealmQuery<E> notEqualTo(String fieldName, Integer value) { return is(fieldName, value, false); }
    public RealmQuery<E> notEqualTo(String fieldName, Long value) { return is(fieldName, value, false); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) { return compare(fieldName, value, c -> c >= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) { return compare(fieldName, value, c -> c <= 0); }
    public RealmQuery<E> between(String fieldName, long from, long to) { return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to); }

    public RealmQuery<E> beginGroup() {
        groups.push(group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subgroup not started - missing beginGroup().");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        List<List<Predicate<Object>>> parent = groups.peek();
        parent.get(parent.size() - 1).add(row -> matches(group, row));
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    List<Object> evaluate() {
        realm.checkOpen();
        List<Object> found = new ArrayList<>();
        for (Object row : table.rows) {
            if (matches(groups.getLast(), row)) {
                found.add(row);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    E wrap(Object row) {
        return (E) (realm instanceof DynamicRealm ? new DynamicRealmObject(table, row) : row);
    }

    public long count() {
        return evaluate().size();
    }

    /** Long for integer fields, Double for floating ones, null when nothing matches. */
    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    private Number extreme(String fieldName, int sign) {
        table.check(fieldName);
        Number best = null;
        for (Object row : evaluate()) {
            Object value = RealmObjectSchema.get(row, fieldName);
            if (value instanceof Number && (best == null || RealmObjectSchema.compare(value, best) * sign > 0)) {
                best = (Number) value;
            }
        }
        return best == null || best instanceof Double || best instanceof Float ? best : (Number) best.longValue();
    }

    public E findFirst() {
        List<Object> found = evaluate();
        return found.isEmpty() ? null : wrap(found.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, new String[0], new Sort[0]);
    }

    public RealmResults<E> findAllAsync() {
        // These results are treated as loaded at once and are evaluated on the calling thread when
        // first read. Realm runs an async query on a background thread, and its results stay
        // unloaded until that query ends.
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(this, fieldNames, sortOrders);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        // The sort happens on the calling thread when the results are first read, not in the
        // background as it does in Realm.
        return findAllSorted(fieldName, sortOrder);
    }
}
