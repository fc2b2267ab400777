package com.brameLia.Coeur.Objects.SQLLite;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un pays proposé à l'inscription de l'utilisateur (liste du serveur, remplacée à chaque
 * téléchargement). Les pays sont gardés dans la base des données globales.
 */
public class Country extends RealmObject {
    @PrimaryKey
    private Integer idCountry;
    private String isoCodeDeux;
    private String nom;
    private String urlImage; // drapeau

    public void setIdCountry(Integer idCountry) {
        this.idCountry = idCountry;
    }

    public void setIsoCodeDeux(String isoCodeDeux) {
        this.isoCodeDeux = isoCodeDeux;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
