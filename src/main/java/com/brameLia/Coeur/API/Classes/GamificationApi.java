package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Niveau;

import java.util.Collections;

/**
 * Les niveaux de l'utilisateur
 */
public class GamificationApi {

    /**
     * Télécharge les niveaux dans la langue du téléphone et les garde, sur un thread à part
     */
    public static void getLevels() {
        GlobalApi.telecharger(Collections.singletonList("levels/" + GlobalApi.getCodeLangue()), GlobalApi.getLectureDe(Niveau[].class), false, null);
    }
}
