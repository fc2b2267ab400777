package com.brameLia.Coeur.API;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Classes.MonumentApi;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Télécharge les monuments des villes et envoie les notes des utilisateurs
 */
public class MonumentApiManager {

    /**
     * Télécharge les monuments des villes <idsVilles>, dans la langue du téléphone, et les garde ;
     * un seul retour pour toutes les villes, sur un thread à part
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void downloadMonumentForCities(List<String> idsVilles, GlobalApi.onElementDownloaded interfaceElement) {
        GlobalApi.telecharger(GlobalApi.getCheminsPourVilles("monument", idsVilles), MonumentApi.LECTURE_MONUMENTS, false, interfaceElement);
    }

    /**
     * Télécharge les monuments de la ville <idCity>, dans la langue du téléphone, et les garde ;
     * le retour vient sur un thread à part
     * @param idCity id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void downloadOfflineApiForSpecificCity(String idCity, GlobalApi.onElementDownloaded interfaceElement) {
        downloadMonumentForCities(Collections.singletonList(idCity), interfaceElement);
    }

    /**
     * Envoie au serveur la note de l'utilisateur pour un lieu, sur le thread de l'appelant ;
     * onError(0) quand le serveur ne l'a pas prise
     * @param idPoi id du monument ou de l'activité
     * @param note de 1 à 5
     * @param interfaceElement Fonction de callback
     */
    public static void putUserRating(Integer idPoi, int note, GlobalApi.onElementDownloaded interfaceElement) {
        boolean notePrise = false;
        try {
            FormBody.Builder formulaire = new FormBody.Builder()
                    .add("POI_ID", idPoi + "")
                    .add("RATE", note + "");
            notePrise = !new JSONObject(GlobalApi.demander("rating", formulaire)).getBoolean("error");
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        if (notePrise) {
            interfaceElement.onElementDownloaded();
        } else {
            interfaceElement.onError(0);
        }
    }
}
