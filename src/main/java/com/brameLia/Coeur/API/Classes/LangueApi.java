package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Langue;

import java.util.Collections;

/**
 * Les langues de l'API
 */
public class LangueApi {

    /**
     * Télécharge les langues de l'API et les garde ; le retour vient sur le thread principal (le
     * splashscreen y touche ses vues)
     * @param interfaceElement Fonction de callback
     */
    public static void getLangues(GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(Collections.singletonList("languages"), GlobalApi.getLectureDe(Langue[].class), true, interfaceElement);
    }
}
