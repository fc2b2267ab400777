package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Une étape d'un circuit : un monument, avec une vidéo, une question à trois réponses, ou une
 * réalité augmentée (la position où la voir, son image et celle de fin). Gardée dans la base
 * des données globales.
 */
public class CircuitMonument extends RealmObject {
    @SerializedName("MONUMENT_ID")
    private Integer idMonument;
    @SerializedName("ORDRE")
    private Integer ordre;
    @SerializedName("VIDEO_URL")
    private String videoUrl;
    @SerializedName("QUESTION")
    private String questionEnonce;
    @SerializedName("REPONSE_1")
    private String reponseA;
    @SerializedName("REPONSE_2")
    private String reponseB;
    @SerializedName("REPONSE_3")
    private String reponseC;
    @SerializedName("BONNE_REPONSE")
    private Integer bonneReponse; // 1, 2 ou 3
    @SerializedName("LAT_RA")
    private Double latitudeRA;
    @SerializedName("LONG_RA")
    private Double longitudeRA;
    @SerializedName("IMAGE_RA")
    private String imageRA;
    @SerializedName("IMAGE_FIN_RA")
    private String imageFinRa;
}
