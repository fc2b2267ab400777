package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un pays des villes de l'application. Les pays sont gardés dans la base des données globales.
 */
public class Pays extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idPays;
    @SerializedName("ISO")
    private String iso;
    @SerializedName("Nom")
    private String nom;

    /**
     * @return le nombre de pays gardés
     */
    public static long getPaysNumber() {
        long nombre = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            nombre = realm.where(Pays.class).count();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return nombre;
    }
}
