package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Un évènement de l'utilisateur (par exemple un niveau passé) : la classe de l'élément concerné
 * et son id, gardés dans la base des données entre l'utilisateur et les lieux.
 */
public class Event extends RealmObject {
    public static final String NOM_CLASSE_NIVEAU = "Niveau";

    private String nomClasse;
    private Integer idElement;

    public Event() {
    }

    public Event(String nomClasse, Integer idElement) {
        this.nomClasse = nomClasse;
        this.idElement = idElement;
    }

    /**
     * Enregistrer l'évènement
     */
    public static void createEvent(Event event) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealm(event);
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
