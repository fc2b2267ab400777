/*
 * Follows points from a monument sheet through the gamification service to the level bar. The
 * app's startup is expected to have started GamificationService, which the test then builds. A
 * user, the levels and city 12's monuments are fetched from the local server, the sheet for
 * monument 101 is opened and revisited, and the bus events and progress bar are checked.
 */
package com.brameLia.Coeur.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;

import com.brameLia.Coeur.API.Classes.GamificationApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Activites.ActivityMonumentsNear;
import com.brameLia.Coeur.Activites.FicheMonument;
import com.brameLia.Coeur.Activites.TabActivityWrapper;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.EventBusMessage.OnUserScoreUpdated;
import com.brameLia.Coeur.EventBusMessage.onUserPointsIncreased;
import com.brameLia.Coeur.Objects.SQLLite.Niveau;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.facebook.internal.FacebookInitProvider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamificationServiceTest {

    /** Ce que le service annonce sur le bus : le nouveau score, les points gagnés. */
    public static class Abonne {
        /**
         * Each list records the nbPoints of every event received, in arrival order, so a repeated
         * post would show as a second entry.
         */
        final List<Integer> scores = new ArrayList<>();
        final List<Integer> gains = new ArrayList<>();

        @Subscribe
        public void onEvent(OnUserScoreUpdated event) {
            scores.add(event.nbPoints);
        }

        @Subscribe
        public void onEvent(onUserPointsIncreased event) {
            gains.add(event.nbPoints);
        }
    }

    @Test
    public void laFicheOuverteRapporteSesPointsUneSeuleFoisEtLaBarreMontreLeNiveau() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = TestServer.start();
        TestServer.device();
        // Le démarrage de l'application lance le service
        Intent service = shadowOf(app).getNextStartedService();
        // getNextStartedService returns the intent recorded at startup, which must name
        // GamificationService.
        assertEquals(GamificationService.class.getName(), service.getComponent().getClassName());
        // Only create() is run; the service stays created for the rest of the test.
        Robolectric.buildService(GamificationService.class, service).create();
        Abonne abonne = new Abonne();
        MonumentTrackerApplication.eventBus.register(abonne);

        Thread utilisateur = new Thread(Utilisateur::createUserIfNeeded);
        utilisateur.start();
        // join waits for user creation to end, so the user exists before levels and monuments are
        // requested.
        utilisateur.join();
        GamificationApi.getLevels();
        TestServer.Callback monuments = new TestServer.Callback();
        MonumentApiManager.downloadMonumentForCities(new ArrayList<>(Arrays.asList("12")), monuments);
        // Waits until the monument download has reported, either success or error, and three
        // levels are stored.
        TestServer.await(() -> monuments.reports() > 0 && niveaux() == 3);

        Robolectric.setupContentProvider(FacebookInitProvider.class);
        TabActivityWrapper onglets = Robolectric.buildActivity(TabActivityWrapper.class).setup().get();
        FicheMonument.monument = null; // la fiche garde son monument d'un test à l'autre
        ActivitiesLauncher.launchFicheMonumentActivity(101, onglets, null);
        ActivityController<FicheMonument> fiche = Robolectric.buildActivity(FicheMonument.class, shadowOf(onglets).getNextStartedActivity()).setup();
        // Opening monument 101's sheet is expected to credit 10 points.
        assertEquals(Integer.valueOf(10), Utilisateur.getUserPoints());
        // Revenir sur la fiche ne rapporte plus rien pour ce monument
        fiche.pause().stop().start().resume();
        assertEquals(Integer.valueOf(10), Utilisateur.getUserPoints());
        assertEquals(Arrays.asList(10), abonne.scores);
        // A single 10 in each list shows that the score update and the gain were each posted once
        // across both visits.
        assertEquals(Arrays.asList(10), abonne.gains);

        // La barre des autres écrans montre l'avancement dans le niveau : 10 des 100 points du premier
        ActivitiesLauncher.launchMonumentsNearActivitiy(fiche.get());
        ActivityMonumentsNear proches = Robolectric.buildActivity(ActivityMonumentsNear.class, shadowOf(fiche.get()).getNextStartedActivity()).setup().get();
        // The bar is read from the near-monuments screen's decor view and is expected to show the
        // single credit of 10.
        assertEquals(10, ((ProgressBar) proches.getWindow().getDecorView().findViewById(R.id.barreProgressionNiveau)).getProgress());
        server.stop();
    }

    /**
     * await polls this repeatedly, and each call opens and closes its own instance of the global
     * store.
     */
    private static long niveaux() {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        long nombre = realm.where(Niveau.class).count();
        realm.close();
        return nombre;
    }
}
