package com.brameLia.Coeur.Application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.BuildConfig;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * L'application : le contexte global, le bus d'évènements, les préférences et les bases Realm
 * (données globales, par ville, compte utilisateur, données entre l'utilisateur et les lieux).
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
    }

    /**
     * @return la base des données globales (villes, lieux, filtres, questions du chatbot…)
     */
    public static RealmConfiguration getGlobalDataConfiguration() {
        return new RealmConfiguration.Builder().name("global.realm").build();
    }

    /**
     * @return la base des données de la ville <idCity> ; quand toutes les villes sont fusionnées,
     * c'est la base globale
     */
    public static RealmConfiguration getGlobalDataConfiguration(Integer idCity) {
        if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
            return getGlobalDataConfiguration();
        }
        return new RealmConfiguration.Builder().name("global_" + idCity + ".realm").build();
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
}
