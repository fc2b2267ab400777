package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

/** Stand-in for Realm's RealmList: a to-many link of a model, kept as a plain list. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    /** The elements sorted on the model field fieldName, ascending (nulls first), as results. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName) {
        RealmResults<E> found = new RealmResults<>(this);
        found.sort(Comparator.comparing(o -> (Comparable) RealmStore.get(RealmStore.field(o.getClass(), fieldName), o),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return found;
    }
}
