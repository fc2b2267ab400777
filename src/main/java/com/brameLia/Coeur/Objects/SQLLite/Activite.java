/*
 * Activite is a Realm-persisted activity stored in the global-data database. Each static helper
 * opens its own Realm on the global configuration, queries it, reports any exception through
 * ExceptionManager instead of letting it propagate, and closes the Realm before returning. The
 * lookups return detached copies made with copyFromRealm, so callers can read them after the Realm
 * is closed. checkForNonExistingMonument edits the stored links in a single transaction.
 * getDistance compares the activity's coordinates with the user position kept in GlobalDatas.
 */
package com.brameLia.Coeur.Objects.SQLLite;

import android.app.Activity;
import android.location.Location;
import android.widget.ImageView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Iterator;

/**
 * Une activité (visite, atelier, offre…) d'une ville, avec les monuments où elle a lieu. Les
 * activités sont gardées dans la base des données globales (de leur ville).
 */
public class Activite extends RealmObject {
    /**
     * Realm keeps at most one Activite per id, which lets the lookup by id take the first match as
     * the only one.
     */
    @PrimaryKey
    private Integer id;
    private Integer idVille;
    private String nom;
    private String prix;
    private String descriptionImage; // description courte
    private String descriptionComplete;
    private String nomFichierImage;
    private String adresse;
    private Double latitude;
    private Double longitude;
    private String numeroTelephone;
    private String urlSiteWeb;
    private String heuresOuvertures;
    private String infosParticulieres = ""; // bon à savoir
    private Integer noteMoyenne = 0; // 0 tant que personne n'a noté l'activité
    private Integer nombreVotes = 0;
    private String tickets = ""; // un billet par ligne
    private String langagesDispoPourActivite; // une langue par ligne
    private String id_categorie;
    private String listIdMonumentsAttached; // ids des monuments liés, séparés par des virgules : "12,40"
    /**
     * These links are what checkForNonExistingMonument cleans up and what getActivityFromMonument
     * searches; the list may be null, so both methods check for null before walking it.
     */
    private RealmList<MonumentActivite> monumentActivites;

    /**
     * Retire des activités gardées leurs liens vers un monument qui n'existe pas (id -1 ou 0 dans
     * l'API : l'activité n'a pas lieu dans un monument)
     */
    public static void checkForNonExistingMonument() {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            // All removals happen inside one transaction, so they are either all committed or all
            // cancelled together.
            realm.beginTransaction();
            for (Activite activite : realm.where(Activite.class).findAll()) {
                if (activite.monumentActivites != null) {
                    // An explicit Iterator lets links be removed while the list is still being
                    // walked, which a for-each loop would reject.
                    Iterator<MonumentActivite> liens = activite.monumentActivites.iterator();
                    while (liens.hasNext()) {
                        MonumentActivite lien = liens.next();
                        // The null test must come first because getIdMonument returns an Integer
                        // and comparing null with -1 would throw when unboxed; with links 12, 0
                        // and -1, only 12 is kept.
                        if (lien.getIdMonument() == null || lien.getIdMonument() == -1 || lien.getIdMonument() == 0) {
                            // Removing the link from the list only unlinks it; deleteFromRealm on
                            // the next line deletes the MonumentActivite object itself from the
                            // database.
                            liens.remove();
                            lien.deleteFromRealm();
                        }
                    }
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            // The transaction is cancelled only if it is still open, so the Realm is not left
            // locked and cancelTransaction is not called without a transaction.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // Closing after the catch block means the Realm is closed both on success and after a
        // caught failure.
        realm.close();
    }

    /**
     * @return l'activité <idActivite>, null si elle n'est pas gardée
     */
    public static Activite getActiviteInformationsForFicheActivite(int idActivite) {
        Activite activite = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Activite activiteGardee = realm.where(Activite.class).equalTo("id", idActivite).findFirst();
            if (activiteGardee != null) {
                // Copying detaches the object, because a managed Activite becomes unreadable once
                // realm.close() runs below.
                activite = realm.copyFromRealm(activiteGardee);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return activite;
    }

    /**
     * @return l'activité qui a lieu dans le monument <idMonument>, null s'il n'y en a pas
     */
    public static Activite getActivityFromMonument(int idMonument) {
        Activite activite = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            // This is a linear scan over every stored activity and each of its links, with no
            // index on the monument id.
            for (Activite uneActivite : realm.where(Activite.class).findAll()) {
                if (uneActivite.monumentActivites != null) {
                    for (MonumentActivite lien : uneActivite.monumentActivites) {
                        // The null test guards the unboxing, and the Integer is unboxed so it is
                        // compared by value with the int argument.
                        if (lien.getIdMonument() != null && lien.getIdMonument() == idMonument) {
                            activite = realm.copyFromRealm(uneActivite);
                        }
                    }
                }
                // Stopping at the first activity that has a matching link means that, when several
                // activities share a monument, the first one in query order is returned.
                if (activite != null) {
                    break;
                }
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return activite;
    }

    /**
     * Affiche l'image de l'activité <idActivite> sans changer la taille de la vue (copie hors
     * ligne, sinon serveur)
     */
    public static void putActiviteWithoutRedimensionImageIn(ImageView imageView, int idActivite, Activity activity) {
        // The image is loaded through the id lookup, so an unknown id leaves the ImageView
        // untouched.
        Activite activite = getActiviteInformationsForFicheActivite(idActivite);
        if (activite != null) {
            // The activity's image file name is passed to Monument's loader, which decides between
            // the offline copy and the server.
            Monument.putMonumentResizedImageIn(imageView, activite.getNomFichierImage());
        }
    }

    /**
     * @return la distance en mètres entre l'utilisateur et l'activité, -1 quand la position de
     * l'utilisateur ou celle de l'activité n'est pas connue
     */
    public int getDistance() {
        // Any failure here, such as a null latitude or longitude being unboxed or a null user
        // location reaching distanceTo, falls into the catch block and yields -1.
        try {
            Location lieu = new Location("");
            lieu.setLatitude(latitude);
            lieu.setLongitude(longitude);
            // distanceTo returns metres as a float, and the cast truncates it, so 152.9 becomes
            // 152.
            return (int) lieu.distanceTo(GlobalDatas.getInstance().getUserLocation());
        } catch (Exception e) {
            return -1;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdVille(Integer idVille) {
        this.idVille = idVille;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getDescriptionComplete() {
        return descriptionComplete;
    }

    public void setDescriptionComplete(String descriptionComplete) {
        this.descriptionComplete = descriptionComplete;
    }

    public String getNomFichierImage() {
        return nomFichierImage;
    }

    public void setNomFichierImage(String nomFichierImage) {
        this.nomFichierImage = nomFichierImage;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getNumeroTelephone() {
        return numeroTelephone;
    }

    public void setNumeroTelephone(String numeroTelephone) {
        this.numeroTelephone = numeroTelephone;
    }

    public String getUrlSiteWeb() {
        return urlSiteWeb;
    }

    public void setUrlSiteWeb(String urlSiteWeb) {
        this.urlSiteWeb = urlSiteWeb;
    }

    public String getHeuresOuvertures() {
        return heuresOuvertures;
    }

    public void setHeuresOuvertures(String heuresOuvertures) {
        this.heuresOuvertures = heuresOuvertures;
    }

    public String getInfosParticulieres() {
        return infosParticulieres;
    }

    public void setInfosParticulieres(String infosParticulieres) {
        this.infosParticulieres = infosParticulieres;
    }

    public Integer getNoteMoyenne() {
        return noteMoyenne;
    }

    public void setNoteMoyenne(Integer noteMoyenne) {
        this.noteMoyenne = noteMoyenne;
    }

    public Integer getNombreVotes() {
        return nombreVotes;
    }

    public void setNombreVotes(Integer nombreVotes) {
        this.nombreVotes = nombreVotes;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public void setLangagesDispoPourActivite(String langagesDispoPourActivite) {
        this.langagesDispoPourActivite = langagesDispoPourActivite;
    }

    public void setId_categorie(String id_categorie) {
        this.id_categorie = id_categorie;
    }

    public void setListIdMonumentsAttached(String listIdMonumentsAttached) {
        this.listIdMonumentsAttached = listIdMonumentsAttached;
    }

    public void setMonumentActivites(RealmList<MonumentActivite> monumentActivites) {
        this.monumentActivites = monumentActivites;
    }
}
