package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Filtre;

import java.util.Collections;

/**
 * Les filtres des listes de lieux et de la carte
 */
public class FiltreApi {

    /**
     * Télécharge les filtres dans la langue du téléphone et les garde ; le retour vient sur un
     * thread à part
     * @param interfaceElement Fonction de callback
     */
    public static void getFiltres(GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(Collections.singletonList("filters/" + GlobalApi.getCodeLangue()), GlobalApi.getLectureDe(Filtre[].class), false, interfaceElement);
    }
}
