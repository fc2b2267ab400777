package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Circuit;

import java.util.Collections;
import java.util.List;

/**
 * Les circuits des villes
 */
public class CircuitApi {

    /**
     * Télécharge les circuits des villes <idsVilles> et leurs étapes, dans la langue du téléphone,
     * et les garde
     * ; un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getCircuitsFor(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("circuit", idsVilles), GlobalApi.getLectureDe(Circuit[].class), false, interfaceElement);
    }

    /**
     * Télécharge les circuits de la ville <idVille> et leurs étapes, dans la langue du téléphone,
     * et les garde
     * ; le retour vient sur un thread à part
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getCircuitsFor(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        getCircuitsFor(Collections.singletonList(idVille), interfaceElement);
    }
}
