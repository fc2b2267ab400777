package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config, a service that needs a device and a Firebase project: there
 * is no project to fetch values from, so the config holds its defaults only; a key with no default,
 * such as "ads", reads false.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings tune fetching, and there is nothing to fetch from.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Nothing to fetch from: the values stay the defaults.
     */
    public void fetch() {
    }

    /**
     * @return false, as no fetched values are waiting to be activated
     */
    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
