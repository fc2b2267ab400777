package com.brameLia.Coeur.Objects.SQLLite;

import android.os.Bundle;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Envoi des statistiques d'utilisation (écrans vus, clics sur les boutons) à Firebase Analytics.
 */
public class AnalyticsEvent {

    private static final String CATEGORIE_FICHE = "Fiche";

    /**
     * Compte une vue de l'écran donné.
     */
    public static void sendEventForScreenMeasurement(String nomEcran) {
        try {
            Bundle parametres = new Bundle();
            parametres.putString("screen_name", nomEcran);
            FirebaseAnalytics.getInstance(MonumentTrackerApplication.context).logEvent("screen_view", parametres);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Envoie un évènement décrit par sa catégorie, son action et son libellé.
     */
    public static void sendEvent(String categorie, String action, String label) {
        try {
            Bundle parametres = new Bundle();
            parametres.putString("categorie", categorie);
            parametres.putString("action", action);
            parametres.putString("label", label);
            FirebaseAnalytics.getInstance(MonumentTrackerApplication.context).logEvent("evenement", parametres);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Clic sur l'ajout à la liste des lieux à voir, depuis une fiche.
     */
    public static void sendEventForAjoutWishListInFiche(String nomLieu) {
        sendEvent(CATEGORIE_FICHE, "Ajout à voir", nomLieu);
    }

    /**
     * Clic sur "se rendre sur ce lieu", depuis une fiche.
     */
    public static void sendEventForClickOnBoutonSeRendreSurCeLieuFiche(String nomLieu) {
        sendEvent(CATEGORIE_FICHE, "Se rendre sur ce lieu", nomLieu);
    }

    /**
     * Clic sur le partage, depuis une fiche.
     */
    public static void sendEventForClickOnBoutonPartageOnFiche(String nomLieu) {
        sendEvent(CATEGORIE_FICHE, "Partage", nomLieu);
    }

    /**
     * Clic sur le bouton d'une fiche activité (voir, réserver).
     */
    public static void sendEventForActivityButton(String nomActivite) {
        sendEvent("Fiche activité", "Bouton activité", nomActivite);
    }

    /**
     * Clic sur le check-in, depuis une fiche.
     */
    public static void sendEventForClickOnBoutonCheckIn() {
        sendEvent(CATEGORIE_FICHE, "Check-in", "");
    }
}
