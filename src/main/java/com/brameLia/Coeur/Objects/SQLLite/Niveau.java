package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

/**
 * Un niveau de l'utilisateur : il est passé quand ses points atteignent le maximum du niveau.
 * Les niveaux sont gardés dans la base des données globales.
 */
public class Niveau extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idNiveau;
    @SerializedName("Nom")
    private String nom;
    @SerializedName("POINTS_MIN")
    private Integer pointsMin; // points de l'utilisateur en arrivant à ce niveau
    @SerializedName("POINTS_MAX")
    private Integer pointsMax; // points à atteindre pour passer ce niveau

    /**
     * Les niveaux, du plus facile au plus dur
     */
    private static RealmResults<Niveau> getNiveaux(Realm realm) {
        return realm.where(Niveau.class).findAllSorted("pointsMax", Sort.ASCENDING);
    }

    /**
     * Le niveau où en est l'utilisateur : le premier dont il n'a pas encore atteint le maximum,
     * null s'il les a tous passés
     */
    private static Niveau getCurrentLevelOfUser(Realm realm) {
        int points = Utilisateur.getUserPoints();
        for (Niveau niveau : getNiveaux(realm)) {
            if (niveau.pointsMax > points) {
                return niveau;
            }
        }
        return null;
    }

    /**
     * @return les points à atteindre pour passer le niveau en cours de l'utilisateur
     * (Integer.MAX_VALUE quand il n'y a plus de niveau à passer)
     */
    public static Integer getMaxPointsForCurrentLevelOfUser() {
        Integer maxPoints = Integer.MAX_VALUE;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Niveau niveau = getCurrentLevelOfUser(realm);
            if (niveau != null) {
                maxPoints = niveau.pointsMax;
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return maxPoints;
    }

    /**
     * @return l'id du niveau en cours de l'utilisateur (le dernier quand il les a tous passés, 0
     * quand il n'y a pas de niveau)
     */
    public static Integer getIdLevelForUser() {
        Integer idLevel = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Niveau niveau = getCurrentLevelOfUser(realm);
            RealmResults<Niveau> niveaux = getNiveaux(realm);
            if (niveau == null && !niveaux.isEmpty()) {
                niveau = niveaux.get(niveaux.size() - 1);
            }
            if (niveau != null) {
                idLevel = niveau.idNiveau;
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return idLevel;
    }

    /**
     * @return l'avancement de l'utilisateur dans son niveau en cours, en pourcentage de 0 à 100
     * (100 quand il a passé tous les niveaux, 0 quand il n'y a pas de niveau)
     */
    public static int getPourcentageAvancementForUser() {
        int pourcentage = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Niveau niveau = getCurrentLevelOfUser(realm);
            if (niveau != null) {
                int pointsMinimum = niveau.pointsMin != null ? niveau.pointsMin : 0;
                pourcentage = Math.max(0, 100 * (Utilisateur.getUserPoints() - pointsMinimum) / (niveau.pointsMax - pointsMinimum));
            } else if (!getNiveaux(realm).isEmpty()) {
                pourcentage = 100;
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return pourcentage;
    }
}
