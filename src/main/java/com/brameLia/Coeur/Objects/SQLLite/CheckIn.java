package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Check-in d'un monument : fait automatiquement quand l'utilisateur passe à côté, ou par
 * l'utilisateur lui-même, sur place ou non. Un monument a au plus un check-in, gardé dans la base
 * des données entre l'utilisateur et les lieux.
 */
public class CheckIn extends RealmObject {
    @PrimaryKey
    private Integer idMonument;
    private Boolean faitParUtilisateur; // check-in fait (ou confirmé) par l'utilisateur
    private Boolean surPlace; // l'utilisateur était sur place quand il l'a fait

    public CheckIn() {
        faitParUtilisateur = false;
        surPlace = false;
    }

    private CheckIn(Integer idMonument, Boolean faitParUtilisateur, Boolean surPlace) {
        this.idMonument = idMonument;
        this.faitParUtilisateur = faitParUtilisateur;
        this.surPlace = surPlace;
    }

    /**
     * Le check-in du monument dans la base ouverte <realm>, null s'il n'y en a pas
     */
    private static CheckIn getCheckInFor(Realm realm, Integer idMonument) {
        return realm.where(CheckIn.class).equalTo("idMonument", idMonument).findFirst();
    }

    /**
     * Le monument a-t-il un check-in, automatique ou de l'utilisateur ?
     */
    public static boolean isMonumentChecked(Realm realm, Integer idMonument) {
        return getCheckInFor(realm, idMonument) != null;
    }

    public static boolean isMonumentChecked(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        boolean checked = isMonumentChecked(realm, idMonument);
        realm.close();
        return checked;
    }

    /**
     * Le monument a-t-il un check-in fait par l'utilisateur ?
     */
    public static boolean isMonumentCheckedByUser(Realm realm, Integer idMonument) {
        CheckIn checkIn = getCheckInFor(realm, idMonument);
        return checkIn != null && checkIn.faitParUtilisateur;
    }

    public static boolean isMonumentCheckedByUser(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        boolean checked = isMonumentCheckedByUser(realm, idMonument);
        realm.close();
        return checked;
    }

    /**
     * Le check-in du monument a-t-il été fait par l'utilisateur sur place ?
     */
    public static boolean wasUserOnSpotForCheckInMonument(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        CheckIn checkIn = getCheckInFor(realm, idMonument);
        boolean onSpot = checkIn != null && checkIn.surPlace;
        realm.close();
        return onSpot;
    }

    /**
     * Le monument est-il dans la liste des check-in ?
     */
    public static boolean isMonumentInCheckInList(Integer idMonument) {
        return isMonumentChecked(idMonument);
    }

    /**
     * Check-in automatique d'un monument près duquel l'utilisateur est passé ; un check-in déjà
     * là est gardé tel quel
     */
    public static void addCheckInFor(Integer idMonument) {
        if (!isMonumentChecked(idMonument)) {
            save(new CheckIn(idMonument, false, false));
        }
    }

    /**
     * Check-in fait par l'utilisateur, sans savoir s'il est sur place ; s'il l'était déjà pour ce
     * monument, cela reste noté
     */
    public static void addCheckInFromUserFor(Integer idMonument) {
        addCheckInFromUserFor(idMonument, wasUserOnSpotForCheckInMonument(idMonument));
    }

    /**
     * Check-in fait par l'utilisateur, sur place ou non
     */
    public static void addCheckInFromUserFor(Integer idMonument, boolean onSpot) {
        save(new CheckIn(idMonument, true, onSpot));
    }

    /**
     * Retirer le monument de la liste des check-in
     */
    public static void removeFromCheckInListe(Integer idMonument) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            CheckIn checkIn = getCheckInFor(realm, idMonument);
            if (checkIn != null) {
                checkIn.deleteFromRealm();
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

    private static void save(CheckIn checkIn) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(checkIn);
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
