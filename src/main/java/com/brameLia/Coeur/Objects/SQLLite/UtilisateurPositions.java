/*
 * Stores the user's positions in the user-account Realm database and returns the most recent one
 * as an Android Location. Each position is keyed by its time in milliseconds, so saving two
 * positions with the same timestamp leaves one row, not two. Both methods open and close their own
 * Realm instance and send errors to ExceptionManager.
 */
package com.brameLia.Coeur.Objects.SQLLite;

import android.location.Location;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

/**
 * Les positions de l'utilisateur, gardées dans la base du compte utilisateur, chacune avec sa
 * date (en millisecondes).
 */
public class UtilisateurPositions extends RealmObject {
    @PrimaryKey
    private Long date;
    private Double latitude;
    private Double longitude;

    /**
     * @return la dernière position gardée de l'utilisateur, null s'il n'y en a pas
     */
    public static Location getLastLocationFromUser() {
        Location lastLocation = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            // The descending sort puts the greatest date first, so index 0 is the latest position;
            // with no rows, the method returns null.
            RealmResults<UtilisateurPositions> positions = realm.where(UtilisateurPositions.class).findAllSorted("date", Sort.DESCENDING);
            if (!positions.isEmpty()) {
                UtilisateurPositions derniere = positions.get(0);
                // The Location is built by hand, so only latitude, longitude and time are set, and
                // the provider name is empty.
                lastLocation = new Location("");
                lastLocation.setLatitude(derniere.latitude);
                lastLocation.setLongitude(derniere.longitude);
                lastLocation.setTime(derniere.date);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return lastLocation;
    }

    /**
     * Garder la position <location> de l'utilisateur, à sa date
     */
    public static void addPosition(Location location) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            realm.beginTransaction();
            UtilisateurPositions position = new UtilisateurPositions();
            position.date = location.getTime();
            position.latitude = location.getLatitude();
            position.longitude = location.getLongitude();
            // copyToRealmOrUpdate overwrites a row that has the same date instead of failing on
            // the duplicate primary key.
            realm.copyToRealmOrUpdate(position);
            realm.commitTransaction();
        } catch (Exception e) {
            // If beginTransaction itself failed, no transaction is open, and cancelling would
            // throw a second exception before the Realm is closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
    }
}
