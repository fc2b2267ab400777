package com.brameLia.Coeur.API.Classes;

import java.util.Collections;

/**
 * Les widgets de l'accueil
 */
public class WidgetApi {

    /**
     * Demande la liste des widgets dans la langue du téléphone (rien ne la garde) ; le retour vient
     * sur le thread principal (le splashscreen y compte ses téléchargements)
     * @param interfaceElement Fonction de callback
     */
    public static void getListeWidgetFromApi(GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(Collections.singletonList("widgets/" + GlobalApi.getCodeLangue()), GlobalApi.LISTE_SANS_GARDE, true, interfaceElement);
    }
}
