/*
 * Maps a city's photo contest from the server's JSON, with field names set by the SerializedName
 * annotations, into the global-data Realm database and looks one up by id. The lookup opens its
 * own Realm instance, copies the stored object out, then closes the instance; any error is passed
 * to ExceptionManager and the result stays null.
 */
package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un concours photo d'une ville. Les concours sont gardés dans la base des données globales.
 */
public class PhotoContest extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idPhotoContest;
    @SerializedName("Ville")
    private Integer idVille;
    @SerializedName("Nom")
    private String nom;
    @SerializedName("Descriptif")
    private String description;
    @SerializedName("Photos")
    private String nomFichierImage;
    @SerializedName("DATE_DEBUT")
    private String dateDebut; // "2024-06-01"
    @SerializedName("DATE_FIN")
    private String dateFin;

    public Integer getIdVille() {
        return idVille;
    }

    /**
     * @return le concours <idContest>, null s'il n'est pas gardé
     */
    public static PhotoContest getConcoursPhotoFor(int idContest) {
        PhotoContest concours = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            PhotoContest concoursGarde = realm.where(PhotoContest.class).equalTo("idPhotoContest", idContest).findFirst();
            if (concoursGarde != null) {
                // The copy is detached from Realm, so the caller can still read it after
                // realm.close() below; a managed object could not be read once the instance is
                // closed.
                concours = realm.copyFromRealm(concoursGarde);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // Reached on both the success and the error path, so the instance opened above is always
        // closed.
        realm.close();
        return concours;
    }
}
