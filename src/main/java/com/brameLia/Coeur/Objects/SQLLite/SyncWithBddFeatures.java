package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.API.UtilisateurApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Synchronisation des données de l'utilisateur avec la base du serveur.
 */
public class SyncWithBddFeatures {

    /**
     * Quand l'utilisateur a un compte mais aucun check-in sur le téléphone (nouvelle installation),
     * reprend ses check-ins gardés par le serveur.
     */
    public static void initIfNeeded() {
        try {
            if (!Utilisateur.hasUserCreateHisAccount()) {
                return;
            }
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
            long nombreDeCheckIn = realm.where(CheckIn.class).count();
            realm.close();
            if (nombreDeCheckIn == 0) {
                UtilisateurApiManager.getCheckInListForUser(Utilisateur.getCurrentUserId(), new UtilisateurApiManager.OnCheckInListForUserReceived() {
                    @Override
                    public void getMonumentsReceived(ArrayList<Monument> listMonuments) {
                        for (Monument monument : listMonuments) {
                            CheckIn.addCheckInFromUserFor(monument.getIdMonument());
                        }
                    }

                    @Override
                    public void onError() {
                        // Le serveur n'a pas les check-ins : ils seront refaits sur le téléphone
                        new ExceptionManager(new Exception("Check-ins non repris"), MonumentTrackerApplication.context);
                    }
                });
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
