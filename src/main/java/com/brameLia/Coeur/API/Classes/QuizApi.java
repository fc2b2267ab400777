package com.brameLia.Coeur.API.Classes;

import java.util.Collections;
import java.util.List;

/**
 * Les quiz des monuments
 */
public class QuizApi {

    /**
     * Demande les quiz des villes <idsVilles>, dans la langue du téléphone (rien ne les garde)
     * ; un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getQuizFor(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("quiz", idsVilles), GlobalApi.LISTE_SANS_GARDE, false, interfaceElement);
    }

    /**
     * Demande les quiz de la ville <idVille>, dans la langue du téléphone (rien ne les garde)
     * ; le retour vient sur un thread à part
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getQuizFor(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        getQuizFor(Collections.singletonList(idVille), interfaceElement);
    }
}
