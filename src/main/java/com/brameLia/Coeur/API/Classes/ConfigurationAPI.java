package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.API.BaseLinkManager;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * La configuration globale de l'application
 */
public class ConfigurationAPI {

    /**
     * Demande la configuration globale (rien ne la garde) et les adresses des serveurs des photos
     * et des audios ; le retour vient sur le thread principal (le splashscreen y compte ses
     * téléchargements)
     * @param interfaceElement Fonction de callback
     */
    public static void getGlobaleConfiguration(GlobalApi.onElementDownloaded interfaceElement) {
        BaseLinkManager.getBaseLinkFromServer();
        GlobalApi.telecharger(Collections.singletonList("configuration"), new GlobalApi.Lecture() {
            @Override
            public List<? extends RealmObject> lire(String reponse) throws Exception {
                new JSONObject(reponse);
                return new ArrayList<>();
            }
        }, true, interfaceElement);
    }
}
