package com.brameLia.Coeur.Objects.SQLLite;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Le pack hors ligne d'une ville : l'archive des images, celle des audios dans la langue du
 * téléphone et la carte, avec leur taille totale. Gardé dans la base des données globales.
 */
public class Offline extends RealmObject {
    @PrimaryKey
    private Integer idCity;
    private Integer applicationId;
    private String lastOfflineDate;
    private String archiveFileName;
    private String archiveUrl;
    private String urlAudios;
    private String urlCarte;
    private Long sizeOfOffline; // octets

    public void setIdCity(Integer idCity) {
        this.idCity = idCity;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public void setLastOfflineDate(String lastOfflineDate) {
        this.lastOfflineDate = lastOfflineDate;
    }

    public void setArchiveFileName(String archiveFileName) {
        this.archiveFileName = archiveFileName;
    }

    public void setArchiveUrl(String archiveUrl) {
        this.archiveUrl = archiveUrl;
    }

    public void setUrlAudios(String urlAudios) {
        this.urlAudios = urlAudios;
    }

    public String getUrlCarte() {
        return urlCarte;
    }

    public void setUrlCarte(String urlCarte) {
        this.urlCarte = urlCarte;
    }

    public void setSizeOfOffline(Long sizeOfOffline) {
        this.sizeOfOffline = sizeOfOffline;
    }

    public String getArchiveUrl() {
        return archiveUrl;
    }

    public String getUrlAudios() {
        return urlAudios;
    }

    public Long getSizeOfOffline() {
        return sizeOfOffline;
    }
}
