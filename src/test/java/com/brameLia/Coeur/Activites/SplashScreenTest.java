/*
 * Starts the app from its launcher entry against the test server and checks both outcomes. With
 * the server, the splash stores cities, countries and monuments, registers an anonymous user with
 * the device id, and opens the destination list. Without it, a connection dialog appears, and its
 * button ends the launch with nothing stored.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Pays;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Robolectric's application, used for the launcher intent, the granted permissions and the
     * started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        // Camera and both location permissions are granted before each launch, so the splash runs
        // with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashScreen launch() {
        // Resolving the launcher intent through the package manager checks that the manifest still
        // makes SplashScreen the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    @Test
    public void lancementGardeLesDonneesPuisOuvreLaListeDesDestinations() throws Exception {
        final SplashScreen splash = launch();
        // The splash finishes only after its downloads complete, so waiting on isFinishing marks
        // the end of the launch.
        TestServer.await(splash::isFinishing);

        Intent suivant = shadowOf(app).getNextStartedActivity();
        assertEquals(ChoixDestinationActivity.class.getName(), suivant.getComponent().getClassName());
        // The extra defaults to true here, so the assertion passes only if the splash explicitly
        // sends false.
        assertFalse(suivant.getBooleanExtra("needToShowBackButton", true));
        // The counts come from the test server's data: two cities, two countries and seven
        // monuments in the global Realm.
        assertEquals(2, Ville.getVillesNumber());
        assertEquals(2, Pays.getPaysNumber());
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        assertEquals(7, realm.where(Monument.class).count());
        realm.close();
        // L'utilisateur anonyme est créé et sa clé a atteint le serveur avec son téléphone
        assertTrue(Utilisateur.hasUserSendApiKey());
        // The device id reaches the server asynchronously, hence the wait before comparing the
        // server's first user with the local user id.
        TestServer.await(() -> "5a3c9e1f07b2d4e6".equals(server.users().get(0).deviceId));
        assertEquals(Utilisateur.getCurrentUserId().intValue(), server.users().get(0).id);
    }

    @Test
    public void sansServeurNiDonneesLeDialogueDeConnexionFermeLeLancement() throws Exception {
        // Stopped before launch, so every download fails and no local data exists.
        server.stop();
        final SplashScreen splash = launch();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.TitreAlertDialogConnexionInternet), shadowOf(dialogue).getTitle().toString());
        // The dialog holds the splash open until its positive button is pressed.
        assertFalse(splash.isFinishing());
        dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(splash::isFinishing);
        assertEquals(0, Ville.getVillesNumber());
    }
}
