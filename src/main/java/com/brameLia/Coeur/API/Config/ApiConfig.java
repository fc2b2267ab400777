package com.brameLia.Coeur.API.Config;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Configuration des serveurs : l'API, les photos et les audios. Un super admin peut remplacer le
 * serveur par défaut par une url personnalisée (écran Informations).
 */
public class ApiConfig {
    public static String API_BASE_URL = BuildConfig.SERVEUR_URL;
    public static String SERVEUR_PHOTOS_URL = BuildConfig.SERVEUR_URL + "photos/";
    public static String SERVEUR_AUDIOS_URL = BuildConfig.SERVEUR_URL + "audios/";

    /**
     * @return l'url du serveur par défaut de l'application
     */
    public static String getBasicDefautServeurUrl() {
        return BuildConfig.SERVEUR_URL;
    }

    /**
     * @return l'url du serveur en cours : l'url personnalisée quand elle est activée, sinon celle
     * par défaut
     */
    public static String getBasicServeurUrl() {
        try {
            if (Prefs.getBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", false)) {
                return Prefs.getString("SHARED_PREFERENCES_CUSTOM_SERVEUR_URL", getBasicDefautServeurUrl());
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return getBasicDefautServeurUrl();
    }

    /**
     * Recalcule les urls de l'API, des photos et des audios à partir du serveur en cours
     */
    public static void updateServeursUrl() {
        String serveur = getBasicServeurUrl();
        if (!serveur.endsWith("/")) {
            serveur = serveur + "/";
        }
        API_BASE_URL = serveur;
        SERVEUR_PHOTOS_URL = serveur + "photos/";
        SERVEUR_AUDIOS_URL = serveur + "audios/";
    }
}
