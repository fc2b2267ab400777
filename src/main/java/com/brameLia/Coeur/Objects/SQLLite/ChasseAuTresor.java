package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Une chasse au trésor d'une ville : une suite de questions posées devant des monuments. Les
 * chasses sont gardées dans la base des données globales.
 */
public class ChasseAuTresor extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idChasseAuTresor;
    @SerializedName("Ville")
    private Integer idVille;
    @SerializedName("Nom")
    private String nom;
    @SerializedName("Descriptif")
    private String description;
    @SerializedName("Photos")
    private String nomFichierImage;
    @SerializedName("questions")
    private RealmList<ChasseAuTresorQuestion> questions;
}
