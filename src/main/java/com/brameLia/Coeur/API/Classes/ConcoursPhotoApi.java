package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.PhotoContest;

import java.util.Collections;
import java.util.List;

/**
 * Les concours photo des villes
 */
public class ConcoursPhotoApi {

    /**
     * Télécharge les concours photo des villes <idsVilles>, dans la langue du téléphone, et les
     * garde
     * ; un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getPhotoContestFor(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("contestphoto", idsVilles), GlobalApi.getLectureDe(PhotoContest[].class), false, interfaceElement);
    }

    /**
     * Télécharge les concours photo de la ville <idVille>, dans la langue du téléphone, et les
     * garde
     * ; le retour vient sur un thread à part
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getPhotoContestFor(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        getPhotoContestFor(Collections.singletonList(idVille), interfaceElement);
    }
}
