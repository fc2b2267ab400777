package com.brameLia.Coeur.Popup;

import android.app.Dialog;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

/**
 * <b>Base des popups de l'application.</b>
 * <p>La fenêtre est partagée (statique) : les méthodes statiques des popups filles la cachent sans
 * avoir d'instance.</p>
 */
public class Popup {

    /**
     * Fenêtre de la popup en cours, créée par la popup fille.
     */
    protected static Dialog popup;

    /**
     * Interface appelée au clic sur le bouton continuer (ou à la fermeture) d'une popup.
     */
    public interface onPopupBoutonContinuerClick {
        void onButtonClick();
    }

    /**
     * Affiche la popup.
     */
    public void display() {
        try {
            popup.show();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Ferme la popup.
     */
    public void hide() {
        try {
            popup.dismiss();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
