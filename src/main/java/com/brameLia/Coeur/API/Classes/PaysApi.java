package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Pays;

import java.util.Collections;

/**
 * Les pays des villes de l'application
 */
public class PaysApi {

    /**
     * Télécharge les pays dans la langue du téléphone et les garde ; le retour vient sur le thread
     * principal (le splashscreen y touche ses vues)
     * @param interfaceElement Fonction de callback
     */
    public static void getPaysListe(GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(Collections.singletonList("pays/" + GlobalApi.getCodeLangue()), GlobalApi.getLectureDe(Pays[].class), true, interfaceElement);
    }
}
