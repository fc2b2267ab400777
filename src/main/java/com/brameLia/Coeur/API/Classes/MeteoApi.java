package com.brameLia.Coeur.API.Classes;

import java.util.Collections;
import java.util.List;

/**
 * La météo des villes
 */
public class MeteoApi {

    /**
     * Demande la météo des villes <idsVilles>, dans la langue du téléphone (rien ne la garde)
     * ; un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getMeteoFor(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("weather", idsVilles), GlobalApi.LISTE_SANS_GARDE, false, interfaceElement);
    }

    /**
     * Demande la météo de la ville <idVille>, dans la langue du téléphone (rien ne la garde)
     * ; le retour vient sur un thread à part
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getMeteoFor(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        getMeteoFor(Collections.singletonList(idVille), interfaceElement);
    }
}
