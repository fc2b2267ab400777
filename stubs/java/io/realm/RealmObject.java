package io.realm;

/**
 * Stand-in for Realm's RealmObject, the base of every stored model. An object that a Realm holds
 * knows its store; a plain one (new, or from copyFromRealm) does not.
 */
public abstract class RealmObject {
    transient RealmStore realm$store;

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("This object is not stored in a Realm");
        }
        realm$store.delete(this);
    }

    public static <E extends RealmObject> void deleteFromRealm(E object) {
        object.deleteFromRealm();
    }
}
