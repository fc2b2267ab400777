package com.brameLia.Coeur.Application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.UtilisateurPositions;
import com.brameLia.Coeur.Popup.PopupRealiteAugmenteCircuit;
import com.brameLia.Coeur.Services.GamificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * L'application : le contexte global, le bus d'évènements, les préférences et les bases Realm
 * (données globales, par ville, compte utilisateur, données entre l'utilisateur et les lieux),
 * et ce que l'écran de lancement démarre : les statistiques, le suivi de la position de
 * l'utilisateur et les données partagées des écrans.
 */
public class MonumentTrackerApplication extends Application {
    public static Context context;
    public static EventBus eventBus;
    public static boolean DEBUG = true;

    private static RealmConfiguration singletonGlobalDataConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        eventBus = new EventBus();
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Realm.init(this);
        singletonGlobalDataConfiguration = null;
        ApiConfig.updateServeursUrl();
        // Les missions réalisées (fiche ouverte, photo, partage) rapportent leurs points dès le démarrage
        startService(new Intent(this, GamificationService.class));
    }

    /**
     * @return la base des données globales (villes, lieux, filtres, questions du chatbot…)
     */
    public static RealmConfiguration getGlobalDataConfiguration() {
        return new RealmConfiguration.Builder().name("global.realm").build();
    }

    /**
     * @return la base des données de la ville <idCity> : la base globale, toutes les villes étant
     * fusionnées dans ce build
     */
    public static RealmConfiguration getGlobalDataConfiguration(Integer idCity) {
        return getGlobalDataConfiguration();
    }

    /**
     * @return la configuration unique (créée une fois) de la base globale
     */
    public static RealmConfiguration getSingletonGlobalDataConfiguration() {
        if (singletonGlobalDataConfiguration == null) {
            singletonGlobalDataConfiguration = getGlobalDataConfiguration();
        }
        return singletonGlobalDataConfiguration;
    }

    /**
     * @return la base du compte de l'utilisateur
     */
    public static RealmConfiguration getUserAccountConfiguration() {
        return new RealmConfiguration.Builder().name("user.realm").build();
    }

    /**
     * @return la base des liens entre l'utilisateur et les données globales (check-in, envies…)
     */
    public static RealmConfiguration getDataBetweenUserAndGlobalConfiguration() {
        return new RealmConfiguration.Builder().name("user_global.realm").build();
    }

    /**
     * Prépare les statistiques d'utilisation : l'application et la ville courante accompagnent
     * chaque évènement envoyé
     */
    public static void initTrackers() {
        try {
            FirebaseAnalytics.getInstance(context).setUserProperty("application", String.valueOf(BuildConfig.CURRENT_APPLICATION));
            FirebaseAnalytics.getInstance(context).setUserProperty("ville", String.valueOf(LocalConfig.getCurrentCity()));
        } catch (Exception e) {
            new ExceptionManager(e, context);
        }
    }

    /**
     * Suit la position de l'utilisateur (les autorisations de localisation sont accordées) : chaque
     * nouvelle position est retenue, compte dans les kilomètres parcourus et met à jour la distance
     * des monuments
     */
    public static void initLocationFonctionalities() throws SecurityException {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    GlobalDatas.getInstance().setUserLocation(location);
                    PopupRealiteAugmenteCircuit.setPositionOfUserInWorld(location.getLatitude(), location.getLongitude());
                    Utilisateur.updateNombreDeKilometresParcourusFor(location);
                    UtilisateurPositions.addPosition(location);
                    Monument.updateMonumentsDistanceFor(location);
                } catch (Exception e) {
                    new ExceptionManager(e, context);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 10000, 10, locationListener);
        }
    }

    /**
     * Les données sont téléchargées : les écrans partent de la dernière position connue de
     * l'utilisateur et des distances des monuments à cette position
     */
    public static void initApplicationElements() {
        try {
            if (GlobalDatas.getInstance().getUserLocation() == null) {
                GlobalDatas.getInstance().setUserLocation(UtilisateurPositions.getLastLocationFromUser());
            }
            if (GlobalDatas.getInstance().getUserLocation() != null) {
                Monument.updateMonumentsDistanceFor(GlobalDatas.getInstance().getUserLocation());
            }
        } catch (Exception e) {
            new ExceptionManager(e, context);
        }
    }
}
