package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config, a service that needs a device and a Firebase project: the
 * settings of the config, which only tune fetching.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
