package com.brameLia.Coeur.EventBusMessage;

import android.view.View;

/**
 * Evènement : l'utilisateur demande le téléchargement (ou la suppression) du hors ligne d'une
 * ville ; la vue de la barre d'action affiche la progression.
 */
public class OnActionRequiredByDownloadManager {
    public Integer idCity;
    public View customActionBarView;

    public OnActionRequiredByDownloadManager(Integer idCity, View customActionBarView) {
        this.idCity = idCity;
        this.customActionBarView = customActionBarView;
    }
}
