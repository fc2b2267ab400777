package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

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
    private String infosParticulieres; // bon à savoir
    private Integer noteMoyenne;
    private Integer nombreVotes;
    private String tickets; // un billet par ligne
    private String langagesDispoPourActivite; // une langue par ligne
    private String id_categorie;
    private String listIdMonumentsAttached; // ids des monuments liés, séparés par des virgules : "12,40"
    private RealmList<MonumentActivite> monumentActivites;

    /**
     * Retire des activités gardées leurs liens vers un monument qui n'existe pas (id -1 ou 0 dans
     * l'API : l'activité n'a pas lieu dans un monument)
     */
    public static void checkForNonExistingMonument() {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            realm.beginTransaction();
            for (Activite activite : realm.where(Activite.class).findAll()) {
                if (activite.monumentActivites != null) {
                    Iterator<MonumentActivite> liens = activite.monumentActivites.iterator();
                    while (liens.hasNext()) {
                        MonumentActivite lien = liens.next();
                        if (lien.getIdMonument() == null || lien.getIdMonument() == -1 || lien.getIdMonument() == 0) {
                            liens.remove();
                            lien.deleteFromRealm();
                        }
                    }
                }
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
