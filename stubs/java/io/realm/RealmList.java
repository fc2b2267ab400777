package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's RealmList: a to-many link of a model, kept as a plain list. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }
}
