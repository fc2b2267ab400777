/*
 * Drives the ActiviteInformations screen as a super admin, a flag set in preferences before each
 * test. It checks the application info line and the super-admin section showing the build's
 * default server URL. It also checks that the custom-server checkbox moves ApiConfig to the URL
 * typed in the field or back to the build default. Each test runs against a local test server with
 * the device prepared by TestServer.device.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActiviteInformationsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        // Un super admin
        Prefs.putBoolean("SHARED_PREFERENCES_IS_SUPER_ADMIN", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void leSuperAdminPasseLApplicationSurLUrlSaisie() throws Exception {
        // The custom-server flag is cleared and the URLs are refreshed first, so the screen opens
        // on the default server.
        Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", false);
        ApiConfig.updateServeursUrl();
        ActiviteInformations ecran = Robolectric.buildActivity(ActiviteInformations.class).setup().get();
        assertTrue(FicheActiviteTest.texte(ecran, R.id.informationsTelephone).startsWith("Application : " + ecran.getString(R.string.app_name)));
        assertTrue(ecran.findViewById(R.id.superAdminWrapper).isShown());
        assertEquals(BuildConfig.SERVEUR_URL, FicheActiviteTest.texte(ecran, R.id.defaultServeurUrlTextView));

        EditText champ = ecran.findViewById(R.id.champAdresseServeur);
        // The field is filled before the click, so checking the box applies the typed test-server
        // URL to ApiConfig.
        champ.setText(server.baseUrl());
        ecran.findViewById(R.id.checkBoxChampCustomServeurUrlActif).performClick();
        assertEquals(server.baseUrl(), ApiConfig.API_BASE_URL);
    }

    @Test
    public void laCaseDecocheeRameneLApplicationAuServeurParDefaut() {
        // Here the flag is not cleared beforehand and the box opens checked. One click unchecks it
        // and brings back the build default for both the API and photo URLs.
        ActiviteInformations ecran = Robolectric.buildActivity(ActiviteInformations.class).setup().get();
        CheckBox caseServeur = ecran.findViewById(R.id.checkBoxChampCustomServeurUrlActif);
        assertTrue(caseServeur.isChecked());
        caseServeur.performClick();
        assertFalse(caseServeur.isChecked());
        assertEquals(BuildConfig.SERVEUR_URL, ApiConfig.API_BASE_URL);
        assertEquals(BuildConfig.SERVEUR_URL + "photos/", ApiConfig.SERVEUR_PHOTOS_URL);
    }
}
