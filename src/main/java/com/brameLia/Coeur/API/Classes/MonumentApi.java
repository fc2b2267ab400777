package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.google.gson.Gson;

import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Les monuments des villes
 */
public class MonumentApi {

    /**
     * La lecture des monuments d'une ville ; leur nom sans accents sert à la recherche
     */
    public static final GlobalApi.Lecture LECTURE_MONUMENTS = new GlobalApi.Lecture() {
        @Override
        public List<? extends RealmObject> lire(String reponse) {
            Monument[] monuments = new Gson().fromJson(reponse, Monument[].class);
            for (Monument monument : monuments) {
                monument.setNomPourRecherche(StringUtils.stripAccents(monument.getNom()));
            }
            return Arrays.asList(monuments);
        }
    };

    /**
     * Télécharge les monuments de la ville <idVille>, dans la langue du téléphone, et les garde ;
     * sur le thread de l'appelant
     * @param idVille id de la ville
     * @return null quand les monuments sont gardés, sinon le code d'erreur (0 : serveur, 4 : base)
     */
    public static Integer getMonumentsFor(Integer idVille) {
        return GlobalApi.telechargerMaintenant(GlobalApi.getCheminsPourVilles("monument", Collections.singletonList(String.valueOf(idVille))), LECTURE_MONUMENTS);
    }
}
