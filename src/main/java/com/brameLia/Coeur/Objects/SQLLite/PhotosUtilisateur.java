package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Une photo (selfie) prise par l'utilisateur, avec l'endroit où il était. Les photos sont gardées
 * dans la base du compte utilisateur ; leur nombre donne le nom du fichier de la suivante.
 */
public class PhotosUtilisateur extends RealmObject {
    @PrimaryKey
    private String chemin; // fichier de la photo
    private Double latitude;
    private Double longitude;
    private Long date;

    /**
     * Garder la photo du fichier <chemin>, prise à la position donnée
     */
    public static void createPhoto(double latitude, double longitude, String chemin) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            realm.beginTransaction();
            PhotosUtilisateur photo = new PhotosUtilisateur();
            photo.chemin = chemin;
            photo.latitude = latitude;
            photo.longitude = longitude;
            photo.date = System.currentTimeMillis();
            realm.copyToRealmOrUpdate(photo);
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
     * @return le nombre de photos gardées
     */
    public static int getNumberOfPhotos() {
        int nombre = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        try {
            nombre = (int) realm.where(PhotosUtilisateur.class).count();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return nombre;
    }
}
