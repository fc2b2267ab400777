package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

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

    /**
     * @return les questions de la chasse au trésor <idChasseAuTresor>, dans leur ordre (copies hors
     * de la base), aucune si la chasse n'est pas gardée
     */
    public static ArrayList<ChasseAuTresorQuestion> getQuestionsOf(Integer idChasseAuTresor) {
        ArrayList<ChasseAuTresorQuestion> questionsDeLaChasse = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            ChasseAuTresor chasse = realm.where(ChasseAuTresor.class).equalTo("idChasseAuTresor", idChasseAuTresor).findFirst();
            if (chasse != null) {
                questionsDeLaChasse.addAll(realm.copyFromRealm(chasse.questions.sort("ordre")));
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return questionsDeLaChasse;
    }
}
