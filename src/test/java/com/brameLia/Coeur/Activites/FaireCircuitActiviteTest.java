/*
 * Runs circuit 1 in FaireCircuitActivite with the monuments and circuits of city 12 downloaded and
 * a fixed user location. The run answers monument 101's quiz correctly, which opens monument 102's
 * augmented-reality popup. It then touches the shown object and lets the end animation close the
 * popup and finish the circuit. A second test builds PopupQuizzChasseAuTresor directly to check
 * which video URL its player loads. The location sits in the GlobalDatas singleton, so tearDown
 * clears it.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beyondar.android.fragment.BeyondarFragmentSupport;
import com.beyondar.android.world.GeoObject;
import com.brameLia.Coeur.API.Classes.CircuitApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Popup.PopupQuizzChasseAuTresor;
import com.brameLia.Coeur.Popup.PopupRealiteAugmenteCircuit;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaireCircuitActiviteTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        List<String> villes = Collections.singletonList("12");
        TestServer.Callback monuments = new TestServer.Callback();
        TestServer.Callback circuits = new TestServer.Callback();
        MonumentApiManager.downloadMonumentForCities(villes, monuments);
        CircuitApi.getCircuitsFor(villes, circuits);
        TestServer.await(() -> monuments.successes.get() == 1 && circuits.successes.get() == 1);
    }

    @After
    public void tearDown() {
        GlobalDatas.getInstance().setUserLocation(null);
        server.stop();
    }

    @Test
    public void laRealiteAugmenteeToucheeMontreSonImageDeFinPuisLeCircuitFinit() throws Exception {
        // The user stands at 43.5065, -20.5167, which the augmented-reality world is expected to
        // use as its centre.
        Location position = new Location("gps");
        position.setLatitude(43.5065);
        position.setLongitude(-20.5167);
        GlobalDatas.getInstance().setUserLocation(position);
        Activity depart = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitiesLauncher.launchFaireCircuitActivite(depart, 1);
        FaireCircuitActivite circuit = Robolectric.buildActivity(FaireCircuitActivite.class, shadowOf(depart).getNextStartedActivity()).setup().get();

        // Le monument 101 pose sa question ; la bonne réponse (4) passe au 102 et à sa réalité augmentée
        Dialog quiz = ShadowDialog.getLatestDialog();
        assertEquals("How many times an hour does the clock strike?", ((TextView) quiz.findViewById(R.id.enonceQuestion)).getText().toString());
        quiz.findViewById(R.id.quizButtonReponseC).performClick();
        // Running the main looper lets the switch from the quiz to the augmented-reality popup,
        // queued by the answer, take place.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog realiteAugmentee = ShadowDialog.getLatestDialog();
        assertNotSame(quiz, realiteAugmentee);
        assertTrue(realiteAugmentee.isShowing());

        // PopupRealiteAugmenteCircuit.world is read straight from the class. Its first object must
        // sit at monument 102's position, 43.5066, -20.5168, with its image from the photos
        // folder.
        GeoObject monument = (GeoObject) PopupRealiteAugmenteCircuit.world.getBeyondarObjectList().get(0);
        assertEquals(43.5066, monument.getLatitude(), 1e-9);
        assertEquals(-20.5168, monument.getLongitude(), 1e-9);
        assertTrue(monument.getImageUri().endsWith("photos/ra_102.png"));
        assertEquals(43.5065, PopupRealiteAugmenteCircuit.world.getLatitude(), 1e-9);

        BeyondarFragmentSupport vueRealiteAugmentee = (BeyondarFragmentSupport) circuit.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment);
        // The first child of the fragment's root view holds one view per shown object. Exactly one
        // is expected, and clicking it stands for the user touching the object.
        ViewGroup objetsMontres = (ViewGroup) ((ViewGroup) vueRealiteAugmentee.getView()).getChildAt(0);
        assertEquals(1, objetsMontres.getChildCount());
        objetsMontres.getChildAt(0).performClick();
        // The touch hides the object and makes the end image visible. The image's drawable arrives
        // later, so the test waits for it.
        assertFalse(monument.isVisible());
        final ImageView imageDeFin = realiteAugmentee.findViewById(R.id.imageViewFinRAConteneur);
        assertEquals(View.VISIBLE, imageDeFin.getVisibility());
        TestServer.await(() -> imageDeFin.getDrawable() != null);

        // Après l'animation de 5 s, la popup se ferme et le circuit, sans autre étape, finit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(realiteAugmentee.isShowing());
        assertTrue(circuit.isFinishing());
        // No log entry under the MonumentTracker tag is allowed anywhere in the run.
        assertTrue(ShadowLog.getLogsForTag("MonumentTracker").isEmpty());
    }

    @Test
    public void laVideoDeLEtapeEstCelleDuParametreVDeSonLien() {
        Activity hote = Robolectric.buildActivity(Activity.class).setup().get();
        // A step is built by hand with monument 101, a question, correct answer 1 and a video
        // link. The answer callback is an empty lambda.
        FaireCircuitActivite.CircuitActiviteMonument etape = new FaireCircuitActivite.CircuitActiviteMonument();
        etape.idMonument = 101;
        etape.questionEnonce = "Combien ?";
        etape.bonneReponse = 1;
        etape.videoUrl = "https://www.youtube.com/watch?v=Vc0aB1x2Y3z&t=5";
        new PopupQuizzChasseAuTresor(() -> { }, etape, hote);
        shadowOf(Looper.getMainLooper()).idle();
        // The video id is taken from the link's v parameter while t is dropped, and the popup
        // loads an embed URL with autoplay=1 and start=0.
        assertEquals("https://www.youtube.com/embed/Vc0aB1x2Y3z?autoplay=1&start=0", videoChargee());
        // Un lien sans paramètre v ne charge rien
        etape.videoUrl = "https://youtu.be/Vc0aB1x2Y3z";
        new PopupQuizzChasseAuTresor(() -> { }, etape, hote);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(videoChargee());
    }

    /**
     * Returns the URL last loaded by the WebView that is the first child of the latest dialog's
     * player view, or null when nothing was loaded.
     */
    private static String videoChargee() {
        ViewGroup lecteur = ShadowDialog.getLatestDialog().findViewById(R.id.youtube_player_view);
        return shadowOf((WebView) lecteur.getChildAt(0)).getLastLoadedUrl();
    }
}
