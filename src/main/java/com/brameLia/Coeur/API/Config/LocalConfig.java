package com.brameLia.Coeur.API.Config;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

/**
 * Configuration locale : stockage pour les images, fichiers audios, carte OSM, gestion de la ville en cours etc
 */
public class LocalConfig {
    /**
     * Build-time application identifier, exposed unchanged.
     */
    public static final Integer CURRENT_APPLICATION = BuildConfig.CURRENT_APPLICATION;
    public static final String NOM_FILE_MAP = "carte.map"; // nom du fichier de carte dans son répertoire local
    public static final String KML_FILE = ""; // fichier KML

    /**
     * La ville courante
     *
     * @return la ville courante (protége l'app en cas de crash de la propriété idCurrentCity)
     */

    public static Integer getCurrentCity() {
        // Start from the build-time city so a failing preference read still returns a usable id.
        Integer idCurrentCity = BuildConfig.CURRENT_CITY; // idCurrentCity par défaut
        try {
            // Returns BuildConfig.CURRENT_CITY when no city has ever been stored under this key.
            idCurrentCity = Prefs.getInt("CURRENT_CITY", BuildConfig.CURRENT_CITY);
        } catch (Exception e) {
            // The error is reported and the default from above is kept, so callers never receive
            // null from a failed read.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return idCurrentCity;
    }

    /**
     * Définir la ville courante dans les préférences de l'application
     */

    public static void setCurrentCity(Integer idCity) {
        // This key is the one getCurrentCity() reads. Changing it moves every "current" directory
        // and path below to the new city.
        Prefs.putInt("CURRENT_CITY", idCity);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /// Tout ce qui a trait aux noms des répertoires / chemins / nom de fichiers en local ///
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Obtenir le répertoire racine de stockage local de la ville courante
     *
     * @return le nom du répertoire pour la cette appli et cette ville
     */

    public static String getCurrentOfflineLocalDirectory() {
        // The path is relative, not absolute. For city 12 it gives "venise/12", which is the root
        // for the images, audio and maps subfolders.
        return "venise" + "/" + getCurrentCity();
    }

    /**
     * Obtenir le répertoire racine de stockage local de la ville <idCurrentCity>
     *
     * @param idCurrentCity l'id de la ville pour laquelle retourner le nom du répertoire
     * @return le nom du repertoire
     */

    public static String getCurrentOfflineLocalDirectoryFor(Integer idCurrentCity) {
        // Same layout as the current-city version, but for any city id. This lets files of another
        // city be reached without switching.
        return "venise" + "/" + idCurrentCity;
    }

    /**
     * Le nom du repertoire local ou stocker les images offline de la ville courante
     *
     * @return la valeur de répertoire
     */

    public static String getOfflineImageLocalDirectoryName() {
        return getCurrentOfflineLocalDirectory() + "/images";
    }

    /**
     * Le nom du repertoire local ou stocker les images offline de la ville <idCurrentCity>
     *
     * @return la valeur de répertoire
     */

    public static String getOfflineImageLocalDirectoryNameFor(Integer idCurrentCity) {
        return getCurrentOfflineLocalDirectoryFor(idCurrentCity) + "/images";
    }

    /**
     * Le nom du repertoire local ou stocker les audios offline
     *
     * @return la valeur de répertoire
     */

    public static String getOfflineAudioLocalDirectoryName() {
        return getCurrentOfflineLocalDirectory() + "/audio";
    }

    /**
     * Le nom du repertoire local ou stocker les audios offline de la ville <idCurrentCity>
     *
     * @return la valeur de répertoire
     */

    public static String getOfflineAudioLocalDirectoryNameFor(Integer idCurrentCity) {
        return getCurrentOfflineLocalDirectoryFor(idCurrentCity) + "/audio";
    }

    /**
     * Le nom du repertoire local ou stocker les routes et les cartes offline
     *
     * @return la valeur de répertoire
     */

    public static String getOfflineRoutesEtCartesLocalDirectoryName() {
        return getCurrentOfflineLocalDirectory() + "/maps";
    }

    /**
     * Le nom du repertoire local ou stocker les routes et les cartes offline pour la ville
     * <idCurrentCity>
     *
     * @param idCurrentCity l'id de la ville pour laquelle récupérer le nom du répertoire
     * @return la valeur de répertoire
     */

    public static String getOfflineRoutesEtCartesLocalDirectoryNameFor(Integer idCurrentCity) {
        return getCurrentOfflineLocalDirectoryFor(idCurrentCity) + "/maps";
    }

    /**
     * Le nom du fichier de carte local pour la ville <idCurrentCity>
     *
     * @return la valeur du chemin de fichier de carte
     */

    public static String getOfflineCartesLocalFilePathFor(Integer idCurrentCity) {
        // For city 12 this gives "venise/12/maps/carte.map", inside the directory from
        // getOfflineRoutesEtCartesLocalDirectoryNameFor.
        return getCurrentOfflineLocalDirectoryFor(idCurrentCity) + "/maps/" + NOM_FILE_MAP;
    }

    /**
     * Le répertoire ou sont stockés les avatars des utilisateurs sur le device de l'utilisateur
     * cherché parmis les données propres à l'application
     *
     * @return la chaine de caractères décrivant l'emplacement du répertoire recherché
     */

    public static String getLocalUserAvatarDirectory() {
        // Dans le cas ou le répertoire n'existe pas , le créer !
        if (!new File(MonumentTrackerApplication.context.getFilesDir(), "venise" + "/" + "avatar" + "/").exists()) {
            // mkdirs also creates the missing parent "venise". Its boolean result is not checked.
            new File(MonumentTrackerApplication.context.getFilesDir(), "venise" + "/" + "avatar" + "/").mkdirs();
        }
        // The result is relative to getFilesDir(), so callers must resolve it against that
        // directory.
        return "venise" + "/" + "avatar" + "/";
    }

}
