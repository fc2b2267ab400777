package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Une question d'une chasse au trésor, posée devant un monument : trois réponses, dont une bonne.
 * Les questions sont gardées dans la base des données globales.
 */
public class ChasseAuTresorQuestion extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idQuestion;
    @SerializedName("ORDRE")
    private Integer ordre; // place de la question dans la chasse, à partir de 1
    @SerializedName("MONUMENT_ID")
    private Integer idMonument;
    @SerializedName("QUESTION")
    private String enonce;
    @SerializedName("REPONSE_1")
    private String reponse1;
    @SerializedName("REPONSE_2")
    private String reponse2;
    @SerializedName("REPONSE_3")
    private String reponse3;
    @SerializedName("BONNE_REPONSE")
    private Integer bonneReponse; // 1, 2 ou 3
}
