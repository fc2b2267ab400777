package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un circuit d'une ville : une suite de monuments à visiter, chacun avec sa question ou sa
 * réalité augmentée. Les circuits sont gardés dans la base des données globales.
 */
public class Circuit extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idCircuit;
    @SerializedName("Ville")
    private Integer idVille;
    @SerializedName("Nom")
    private String nom;
    @SerializedName("Descriptif")
    private String description;
    @SerializedName("Photos")
    private String nomFichierImage;
    @SerializedName("monuments")
    private RealmList<CircuitMonument> monuments;
}
