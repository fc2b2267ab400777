/*
 * Conditions are Java predicates on the model's fields, tested against each object of the class
 * when a find or count runs, unlike Realm, where its native engine runs the query.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery: conditions on the models' Java field names, joined by "and",
 * with or() and groups, run over the objects of one class in the store.
 */
public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is a list of "or" branches of "and" conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        Field field = RealmStore.field(clazz, fieldName);
        return add(o -> same(RealmStore.get(field, o), value));
    }

    /**
     * Here and in contains, INSENSITIVE folds the case of every character, unlike Realm, whose
     * case-insensitive matching covers only the Latin character sets (code points up to 591), so
     * results can differ for other scripts.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = RealmStore.field(clazz, fieldName);
        return add(o -> casing == Case.INSENSITIVE
                ? value != null && value.equalsIgnoreCase((String) RealmStore.get(field, o))
                : Objects.equals(value, RealmStore.get(field, o)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        Field field = RealmStore.field(clazz, fieldName);
        return add(o -> !same(RealmStore.get(field, o), value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = RealmStore.field(clazz, fieldName);
        return add(o -> {
            String text = (String) RealmStore.get(field, o);
            if (text == null || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : text.contains(value);
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.all(clazz)) {
            if (matches(groups.peek(), object)) {
                found.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        RealmResults<E> found = findAll();
        Comparator<E> order = Comparator.comparing(o -> (Comparable) RealmStore.get(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return found;
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> branch : group) {
            if (branch.stream().allMatch(p -> p.test(object))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            if ((stored instanceof Double || stored instanceof Float) || (value instanceof Double || value instanceof Float)) {
                return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }
}
