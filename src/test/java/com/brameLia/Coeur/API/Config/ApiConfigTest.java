/*
 * Checks that ApiConfig.updateServeursUrl rebuilds the API, photo and audio URLs from the custom
 * URL saved in preferences while the custom-server flag is on, and falls back to the build default
 * when the flag is off.
 */
package com.brameLia.Coeur.API.Config;

import static org.junit.Assert.assertEquals;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @Test
    public void customServerIsUsedWhileItsSettingIsOn() {
        String defaut = ApiConfig.getBasicDefautServeurUrl();
        assertEquals(defaut, ApiConfig.API_BASE_URL);

        Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", true);
        Prefs.putString("SHARED_PREFERENCES_CUSTOM_SERVEUR_URL", "http://127.0.0.1:8080/");
        ApiConfig.updateServeursUrl();
        assertEquals("http://127.0.0.1:8080/", ApiConfig.API_BASE_URL);
        assertEquals("http://127.0.0.1:8080/photos/", ApiConfig.SERVEUR_PHOTOS_URL);
        assertEquals("http://127.0.0.1:8080/audios/", ApiConfig.SERVEUR_AUDIOS_URL);

        // Only the flag is turned off and the saved custom URL is left in place, yet the default
        // URLs must come back.
        Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", false);
        ApiConfig.updateServeursUrl();
        assertEquals(defaut, ApiConfig.API_BASE_URL);
        assertEquals(defaut + "photos/", ApiConfig.SERVEUR_PHOTOS_URL);
    }
}
