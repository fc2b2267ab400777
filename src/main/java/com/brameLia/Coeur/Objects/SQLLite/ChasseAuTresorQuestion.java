package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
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
    private Boolean repondue = false; // l'utilisateur a répondu à la question

    /**
     * @return la question <idQuestion>, null si elle n'est pas gardée
     */
    private static ChasseAuTresorQuestion getQuestion(Integer idQuestion) {
        ChasseAuTresorQuestion question = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            ChasseAuTresorQuestion questionGardee = realm.where(ChasseAuTresorQuestion.class).equalTo("idQuestion", idQuestion).findFirst();
            if (questionGardee != null) {
                question = realm.copyFromRealm(questionGardee);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return question;
    }

    public Integer getIdQuestion() {
        return idQuestion;
    }

    public Integer getIdMonument() {
        return idMonument;
    }

    public static String getEnonceOfQuestion(Integer idQuestion) {
        return getQuestion(idQuestion).enonce;
    }

    public static String getReponse1OfQuestion(Integer idQuestion) {
        return getQuestion(idQuestion).reponse1;
    }

    public static String getReponse2OfQuestion(Integer idQuestion) {
        return getQuestion(idQuestion).reponse2;
    }

    public static String getReponse3OfQuestion(Integer idQuestion) {
        return getQuestion(idQuestion).reponse3;
    }

    /**
     * @param idReponse la réponse choisie, 1, 2 ou 3
     * @return vrai quand c'est la bonne réponse à la question <idQuestion>
     */
    public static Boolean isCorrectReponseForQuestion(Integer idQuestion, Integer idReponse) {
        return idReponse.equals(getQuestion(idQuestion).bonneReponse);
    }

    /**
     * Retenir que l'utilisateur a répondu à la question <idQuestion>
     */
    public static void updateQuestionChasseAuTresor(Integer idQuestion) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            realm.beginTransaction();
            ChasseAuTresorQuestion question = realm.where(ChasseAuTresorQuestion.class).equalTo("idQuestion", idQuestion).findFirst();
            if (question != null) {
                question.repondue = true;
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
}
