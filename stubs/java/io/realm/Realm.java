/*
 * Unlike Realm, which throws IllegalStateException for both, no call here checks that the instance
 * is still open or is used on the thread that got it.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm, whose engine is Android native code that can't run here: the same calls
 * on an in-memory store per Realm file. As in Realm, getInstance hands a thread the same instance
 * until its last close, and closing the last one drops a transaction left open.
 */
public class Realm {
    static Context applicationContext;
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final String path;
    private final RealmStore store;
    private int openCount;

    private Realm(String path) {
        this.path = path;
        this.store = RealmStore.forPath(path);
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = OPEN.get().computeIfAbsent(configuration.getPath(), Realm::new);
        realm.openCount++;
        return realm;
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            OPEN.get().remove(path);
            if (store.inTransaction()) {
                store.cancel();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return store.put(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.put(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.put(object, true));
        }
        return stored;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return RealmStore.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.detach(object, done));
        }
        return copies;
    }
}
