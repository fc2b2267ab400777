package com.brameLia.Coeur;

/**
 * Les valeurs de ce build (Gradle les générait à partir des buildConfigField du flavour).
 */
public final class BuildConfig {
    public static final int CURRENT_APPLICATION = 1; // id de l'application côté serveur
    public static final int CURRENT_CITY = 12; // ville par défaut, tant qu'aucune n'est choisie
    // serveur par défaut ; un domaine réservé : les essais passent par le serveur personnalisé
    public static final String SERVEUR_URL = "https://monument-tracker.example.org/";
    public static final boolean NEED_TO_MERGE_ALL_CITIES = true;
    // le design des fiches ; pas final, pour qu'un essai puisse ouvrir l'ancien design
    public static boolean NEW_FICHE_POI = true;
    public static final boolean SHOW_NEW_LIST_PUSH = true;
    public static final boolean ACTIVATE_TEXT_TO_SPEECH = true;
    public static final boolean BILLING_SERVICE_ACTIVATED = true;
    public static final boolean ADS = true;
    public static final boolean SHOW_OFFICE_INFO_ON_SPLASHSCREEN = true;
    public static final boolean SHOW_IMAGED_CITY_LIST_IF_NEEDED = true;
    public static final boolean NEED_TO_SHOW_PROGRESS_BAR = true;
    public static final boolean BEACONS_NEED_TO_BE_DETECTED = true;
    public static final int TIMESPLASHSREENNEEDTOSTAYONSCREEN = 1; // secondes
}
