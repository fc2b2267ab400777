/*
 * Tests the activity sheet FicheActivite, opened through ActivitiesLauncher for activities 501 and
 * 502 and from monument 105. It also hosts static helpers that the other activity-screen tests
 * reuse: telecharger, position, texte and pageMontree. setUp starts the test server, runs the
 * downloads, places the user at 43.5080, -20.5000 and builds a host activity. tearDown clears the
 * location kept in GlobalDatas. Ratings sent by the sheet are read back from the server's ratings
 * map, keyed by activity id.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameLia.Coeur.API.Classes.ActiviteApi;
import com.brameLia.Coeur.API.Classes.VilleApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.StandInServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FicheActiviteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private Activity hote;

    /** Ce que le lancement télécharge et que ces écrans lisent : villes, monuments, activités ; et le filtre de départ. */
    static void telecharger() throws Exception {
        // All three downloads start together, and the wait ends when their successes add up to
        // three.
        final TestServer.Callback villes = new TestServer.Callback(), monuments = new TestServer.Callback(), activites = new TestServer.Callback();
        List<String> ids = Arrays.asList("12", "13");
        VilleApi.getVilles(villes);
        MonumentApiManager.downloadMonumentForCities(ids, monuments);
        ActiviteApi.getActivitesFor(ids, activites);
        TestServer.await(() -> villes.successes.get() + monuments.successes.get() + activites.successes.get() == 3);
        // GlobalDatas.setStart is called only after the downloaded data is stored.
        GlobalDatas.getInstance().setStart();
    }

    /**
     * Builds a Location with the gps provider from degrees, in the form setUserLocation takes.
     */
    static Location position(double latitude, double longitude) {
        Location position = new Location("gps");
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        return position;
    }

    static String texte(Activity ecran, int id) {
        return ((TextView) ecran.findViewById(id)).getText().toString();
    }

    /** Ouvre la page web que l'intent demande et rend l'adresse que sa vue a chargée. */
    static String pageMontree(Intent intent) {
        // Fails unless the intent targets ActivityWebView. It then builds that screen and reads
        // the URL last loaded by the WebView, the first child of the content view.
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        ActivityWebView ecran = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        WebView vue = (WebView) ((ViewGroup) ecran.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(vue).getLastLoadedUrl();
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        telecharger();
        // The map is expected to centre at 43.5080, -20.4990, which is 0.001 degrees of longitude
        // from here. That is about 111320 m × cos 43.5° × 0.001, or roughly 81 m, which matches
        // the 80 M distance asserted below.
        GlobalDatas.getInstance().setUserLocation(position(43.5080, -20.5000));
        hote = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GlobalDatas.getInstance().setUserLocation(null);
        server.stop();
    }

    /** L'intent du lanceur pour l'activité <idActivite>, ouvert depuis un écran. */
    private ActivityController<FicheActivite> ouvrir(int idActivite) {
        // The launcher receives a fresh view made on the host. The intent it starts is then built
        // and set up as the real sheet, and the controller is returned so tests can drive the
        // lifecycle.
        ActivitiesLauncher.launchFicheActiviteActivity(idActivite, hote, new View(hote));
        return Robolectric.buildActivity(FicheActivite.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void laFicheMontreLActiviteSesInfosPratiquesEtSaCarte() throws Exception {
        FicheActivite fiche = ouvrir(501).get();
        // Activity 501 gives the ViewPager a single page.
        assertEquals(1, ((ViewPager) fiche.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Boat ride", texte(fiche, R.id.titleComponentView));
        assertEquals("12 €", texte(fiche, R.id.textviewCategorie));
        assertEquals("80 M", texte(fiche, R.id.distanceComponentListView));
        assertEquals("4/5", texte(fiche, R.id.rate_text_new_fiche));
        assertEquals("Quai des Saules", texte(fiche, R.id.adresseMonument));
        assertEquals("10:00 - 19:00", texte(fiche, R.id.heuresOuvertures));

        View telephone = fiche.findViewById(R.id.telephoneWrapperNewFiche);
        assertTrue(telephone.isShown());
        // The phone row is visible, and clicking it opens the dialer with the activity's number as
        // a tel: URI.
        telephone.performClick();
        Intent composeur = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, composeur.getAction());
        assertEquals("tel:+00 1 23 45 67 03", composeur.getDataString());

        MapView carte = fiche.findViewById(R.id.mapview_fiche);
        assertEquals(43.5080, carte.getMapCenter().getLatitude(), 1e-4);
        assertEquals(-20.4990, carte.getMapCenter().getLongitude(), 1e-4);
        // Besides the centre, the map must carry exactly one overlay.
        assertEquals(1, carte.getOverlays().size());

        // La flèche de la barre ferme la fiche
        fiche.getSupportActionBar().getCustomView().findViewById(R.id.imageViewIconLeftCustomActionBar).performClick();
        assertTrue(fiche.isFinishing());
    }

    @Test
    public void leBoutonAudioLitLaDescription() throws Exception {
        ActivityController<FicheActivite> fiche = ouvrir(501);
        // The audio button must speak exactly the text shown in the description view.
        fiche.get().findViewById(R.id.imgAudioNewFicheMonument).performClick();
        TextToSpeech voix = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(texte(fiche.get(), R.id.descriptionMonument), shadowOf(voix).getLastSpokenText());
        // Quittée, la fiche libère sa voix ; reprise, elle lit avec une nouvelle
        fiche.pause().stop();
        assertTrue(shadowOf(voix).isShutdown());
        fiche.restart().resume();
        fiche.get().findViewById(R.id.imgAudioNewFicheMonument).performClick();
        assertNotSame(voix, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(texte(fiche.get(), R.id.descriptionMonument), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void laNoteDonneePartAuServeurUneFois() throws Exception {
        ActivityController<FicheActivite> fiche = ouvrir(501);
        // The rating is sent once the sheet stops, so the test stops it before waiting for
        // activity 501 in the server's map.
        fiche.get().findViewById(R.id.donner_votre_avis_fiche).performClick();
        RatingBar barre = fiche.get().findViewById(R.id.ratingBar);
        assertTrue(barre.isShown());
        barre.setRating(3);
        // L'utilisateur passe sur le site puis revient, et quitte la fiche
        fiche.pause().stop();
        TestServer.await(() -> server.ratings().containsKey(501));
        // A second stop after restart must not send the rating again. The half-second pause gives
        // a duplicate time to arrive before the list must still hold only the value 3.
        fiche.restart().resume().pause().stop();
        Thread.sleep(500);
        assertEquals(Collections.singletonList(3), server.ratings().get(501));
    }

    @Test
    public void uneActiviteSansNoteSOuvreDansLesDeuxFichesEtSeNote() throws Exception {
        ActivityController<FicheActivite> fiche = ouvrir(502);
        assertEquals("Weaving workshop", texte(fiche.get(), R.id.titleComponentView));
        // With no rating, the rate text and star are INVISIBLE rather than GONE, so they keep
        // their layout space.
        assertEquals(View.INVISIBLE, fiche.get().findViewById(R.id.rate_text_new_fiche).getVisibility());
        assertEquals(View.INVISIBLE, fiche.get().findViewById(R.id.star_rate_new_fiche).getVisibility());
        fiche.get().findViewById(R.id.donner_votre_avis_fiche).performClick();
        ((RatingBar) fiche.get().findViewById(R.id.ratingBar)).setRating(2);
        fiche.pause().stop();
        TestServer.await(() -> server.ratings().containsKey(502));
        assertEquals(Collections.singletonList(2), server.ratings().get(502));

        // NEW_FICHE_POI is a static flag shared by every test, so it is set to false only inside
        // try and restored to true in finally. While it is false, the launcher starts
        // ActiviteOldFicheActivite.
        BuildConfig.NEW_FICHE_POI = false;
        try {
            ActivitiesLauncher.launchFicheActiviteActivity(502, hote, new View(hote));
            ActiviteOldFicheActivite ancienne = Robolectric.buildActivity(ActiviteOldFicheActivite.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("Weaving workshop", texte(ancienne, R.id.titleComponentView));
            // In the old sheet, activity 502's text appears in the tickets view.
            assertEquals("Two hours to weave your own ribbon.", texte(ancienne, R.id.tickets));
        } finally {
            BuildConfig.NEW_FICHE_POI = true;
        }
    }

    @Test
    public void leBoutonOuvreLeSiteDeLActiviteDansLaVueWeb() throws Exception {
        FicheActivite fiche = ouvrir(501).get();
        fiche.findViewById(R.id.voirButton3).performClick();
        // Same check as in the old sheet's test, here through voirButton3 instead of voirButton.
        assertEquals("https://barques.example.org/", pageMontree(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void ouverteDepuisUnMonumentLaFicheMontreLActiviteQuiYALieuAReserver() throws Exception {
        // Opened with monument 105, the sheet shows the boat ride linked to that monument. Its
        // button then reads the hotel-reservation string instead of the plain site label.
        ActivitiesLauncher.launchFicheActiviteActivityWithMonument(105, hote, new View(hote));
        FicheActivite fiche = Robolectric.buildActivity(FicheActivite.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Boat ride", texte(fiche, R.id.titleComponentView));
        assertEquals(app.getString(R.string.text_bouton_reservationHotel), texte(fiche, R.id.voirButton3));
    }
}
