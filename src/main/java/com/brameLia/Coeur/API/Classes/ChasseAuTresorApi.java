package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresor;

import java.util.Collections;
import java.util.List;

/**
 * Les chasses au trésor des villes
 */
public class ChasseAuTresorApi {

    /**
     * Télécharge les chasses au trésor des villes <idsVilles> et leurs questions, dans la langue
     * du téléphone, et les garde
     * ; un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getChasseAuTresorForCities(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("treasurehunt", idsVilles), GlobalApi.getLectureDe(ChasseAuTresor[].class), false, interfaceElement);
    }

    /**
     * Télécharge les chasses au trésor de la ville <idVille> et leurs questions, dans la langue
     * du téléphone, et les garde
     * ; le retour vient sur un thread à part
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getChasseAuTresorForCity(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        getChasseAuTresorForCities(Collections.singletonList(idVille), interfaceElement);
    }
}
