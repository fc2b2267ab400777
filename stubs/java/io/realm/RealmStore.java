package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

import io.realm.annotations.PrimaryKey;

/**
 * Part of the Realm stand-in: the in-memory content of one Realm file, a table of objects per
 * model class. One thread at a time may write (the write lock), writes need a transaction, and a
 * cancelled transaction brings back what was stored when it began.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<RealmObject>> atBegin;

    static synchronized RealmStore forPath(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            atBegin = copyTables(tables);
        }
    }

    void commit() {
        checkInTransaction();
        atBegin = null;
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables = atBegin;
        }
        atBegin = null;
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /** Stores a copy of the object (and of the objects it links to) and returns that copy. */
    synchronized <E extends RealmObject> E put(E object, boolean update) {
        checkInTransaction();
        return put(object, update, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E put(E object, boolean update, IdentityHashMap<Object, Object> done) {
        if (object.realm$store == this) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E stored = newInstance((Class<E>) object.getClass());
        done.put(object, stored);
        copyFields(object, stored, linked -> put(linked, update, done));
        List<RealmObject> table = tables.computeIfAbsent(stored.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(stored.getClass());
        if (key != null) {
            Object id = get(key, stored);
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(get(key, table.get(i)), id)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + id);
                    }
                    table.get(i).realm$store = null;
                    table.set(i, stored);
                    stored.realm$store = this;
                    return stored;
                }
            }
        }
        table.add(stored);
        stored.realm$store = this;
        return stored;
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = newInstance(clazz);
        Field key = primaryKey(clazz);
        if (key != null) {
            set(key, object, primaryKeyValue);
        }
        return put(object, false);
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        object.realm$store = null;
    }

    /** A copy that no Realm holds, with copies of the objects it links to. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E detach(E object, IdentityHashMap<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E copy = newInstance((Class<E>) object.getClass());
        done.put(object, copy);
        copyFields(object, copy, linked -> detach(linked, done));
        return copy;
    }

    /** Copies the stored fields of <from> into <to>, each linked object (alone or in a list) through <link>. */
    private static void copyFields(RealmObject from, RealmObject to, UnaryOperator<RealmObject> link) {
        for (Field field : fields(from.getClass())) {
            Object value = get(field, from);
            if (value instanceof RealmObject) {
                value = link.apply((RealmObject) value);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? link.apply((RealmObject) element) : element);
                }
                value = list;
            }
            set(field, to, value);
        }
    }

    private Map<Class<?>, List<RealmObject>> copyTables(Map<Class<?>, List<RealmObject>> from) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : from.entrySet()) {
            List<RealmObject> table = new ArrayList<>();
            for (RealmObject object : entry.getValue()) {
                RealmObject kept = detach(object, done);
                kept.realm$store = this;
                table.add(kept);
            }
            copy.put(entry.getKey(), table);
        }
        for (Object kept : done.values()) {
            ((RealmObject) kept).realm$store = this;
        }
        return copy;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> found = FIELDS.get(clazz);
        if (found == null) {
            found = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            FIELDS.put(clazz, found);
        }
        return found;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            if (value != null || !field.getType().isPrimitive()) {
                field.set(object, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model needs a constructor without arguments: " + clazz, e);
        }
    }
}
