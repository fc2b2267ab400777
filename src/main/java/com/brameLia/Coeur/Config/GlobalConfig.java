package com.brameLia.Coeur.Config;

import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.R;

import java.util.HashMap;

/**
 * Configuration globale de l'application : icônes et libellés des check-in et des envies, icône
 * des incontournables, taille des images des fiches, objectifs des missions et leurs points.
 */
public class GlobalConfig {
    // Icône affichée sur les incontournables des listes (-1 dans les listes quand il n'y en a pas)
    public static final int ICONE_DRAWABLE_INCONTOURNABLE = R.drawable.marker_monument_incontournable;

    // Check-in fait par l'utilisateur / check-in automatique pas encore confirmé par l'utilisateur
    public static final int idResDrawableCheckInActive = R.drawable.carnet_bouton_vu_over;
    public static final int idResDrawableCheckInNonActive = R.drawable.carnet_bouton_vu;
    public static final int idResStringCheckInActive = R.string.check_in_actif;
    public static final int idResStringCheckInNonActive = R.string.check_in_non_actif;

    // Monument dans la liste des envies (à voir) / pas encore dans la liste
    public static final int idResDrawableToSeeActive = R.drawable.carnet_bouton_voir_over;
    public static final int idResDrawableToSeeNonActive = R.drawable.carnet_bouton_voir;
    public static final int idResStringToSeeActive = R.string.a_voir_actif;
    public static final int idResStringToSeeNonActive = R.string.a_voir_non_actif;

    // Hauteur des images des fiches, en part de leur largeur
    public static final double coefficient_taille_image = 0.5;

    public static final Integer ID_CITY_ADP = BuildConfig.CURRENT_CITY; // ville de la version aéroport ; ici, la ville de l'application

    // Objectifs des missions : ouvrir une fiche, prendre une photo, partager une fiche
    public static final Integer ID_OUVERTURE_FICHE_MONUMENT = 1;
    public static final Integer ID_PHOTO = 2;
    public static final Integer ID_PARTAGE_FICHE = 3;

    // Les points que rapporte chaque objectif, une fois par élément (monument...)
    public static final HashMap<Integer, Objectif> objectifs = new HashMap<>();

    static {
        objectifs.put(ID_OUVERTURE_FICHE_MONUMENT, new Objectif(10));
        objectifs.put(ID_PHOTO, new Objectif(20));
        objectifs.put(ID_PARTAGE_FICHE, new Objectif(15));
    }

    /**
     * Un objectif de mission et les points qu'il rapporte
     */
    public static class Objectif {
        private final int nbPoints;

        public Objectif(int nbPoints) {
            this.nbPoints = nbPoints;
        }

        public int getNbPoints() {
            return nbPoints;
        }
    }
}
