package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Ville;

import java.util.Collections;

/**
 * Les villes de l'application
 */
public class VilleApi {

    /**
     * Télécharge les villes dans la langue du téléphone et les garde ; le retour vient sur le
     * thread principal (le splashscreen y touche ses vues)
     * @param interfaceElement Fonction de callback
     */
    public static void getVilles(GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(Collections.singletonList("cities/" + GlobalApi.getCodeLangue()), GlobalApi.getLectureDe(Ville[].class), true, interfaceElement);
    }
}
