package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * La liste des envies de l'utilisateur : les monuments qu'il veut voir, gardés dans la base des
 * données entre l'utilisateur et les lieux.
 */
public class WishList extends RealmObject {
    @PrimaryKey
    private Integer idMonument;

    public WishList() {
    }

    private WishList(Integer idMonument) {
        this.idMonument = idMonument;
    }

    /**
     * Le monument est-il dans la liste des envies (base ouverte <realm>) ?
     */
    public static boolean isMonumentInWishList(Realm realm, Integer idMonument) {
        return realm.where(WishList.class).equalTo("idMonument", idMonument).findFirst() != null;
    }

    public static boolean isMonumentInWishList(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        boolean inWishList = isMonumentInWishList(realm, idMonument);
        realm.close();
        return inWishList;
    }

    /**
     * Ajouter le monument à la liste des envies
     */
    public static void addMonumentInWishList(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(new WishList(idMonument));
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
    }

    /**
     * Retirer le monument de la liste des envies
     */
    public static void removeMonumentInWishList(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            WishList envie = realm.where(WishList.class).equalTo("idMonument", idMonument).findFirst();
            if (envie != null) {
                envie.deleteFromRealm();
            }
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
    }
}
