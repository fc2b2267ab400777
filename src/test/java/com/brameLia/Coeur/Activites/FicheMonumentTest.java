/*
 * Opens the monument sheet activity the way the app's launcher does, against the test server, and
 * checks each control: pages and descriptions, wish list, itinerary, phone and email, audio or
 * speech, handicap rows, sharing, linked offer, map marker and ratings. The last four tests switch
 * to the old layout through BuildConfig.NEW_FICHE_POI. setUp clears the static
 * FicheMonument.monument and registers the test on the app event bus, so onMission collects every
 * mission event the sheet posts. Outgoing intents are read one at a time from the activity's
 * started-activity queue, and ratings are read from the test server.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Carte.OsmMapView;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.EventBusMessage.onObjectifMissionDone;
import com.brameLia.Coeur.FicheMonument.FragmentPhoto;
import com.brameLia.Coeur.FicheMonument.FragmentVideo;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.WishList;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** La fiche d'un monument, ouverte comme l'app l'ouvre, sur les données du serveur de test. */
@RunWith(RobolectricTestRunner.class)
public class FicheMonumentTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; the tests read its base URL and the
     * ratings it has received.
     */
    private StandInServer server;
    /**
     * Filled by onMission in arrival order, so the opening event sits at index 0 and a later event
     * is read from the end.
     */
    private final List<onObjectifMissionDone> missions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        // Creates the Facebook init provider before any sheet opens, since the share test launches
        // FacebookActivity.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The monuments the tests open by id (101, 102, 105, 106, 107) are expected to come from
        // this shared download step.
        FicheActiviteTest.telecharger();
        // The sheet keeps its monument in a static field that would otherwise still hold the
        // previous test's monument, and the assertions read that field after opening.
        FicheMonument.monument = null;
        MonumentTrackerApplication.eventBus.register(this);
    }

    @After
    public void tearDown() {
        server.stop();
        // The flag is static, so without this reset the old-layout tests that set it to false
        // would leave every later test on the old layout.
        BuildConfig.NEW_FICHE_POI = true;
    }

    /**
     * Receives each onObjectifMissionDone posted on the bus while this test is registered.
     */
    @Subscribe
    public void onMission(onObjectifMissionDone mission) {
        missions.add(mission);
    }

    /** Ouvre la fiche avec l'intent du lanceur de l'app. */
    private ActivityController<FicheMonument> ouvrir(int idMonument) {
        // A plain host activity serves only as the context from which the launcher starts the
        // sheet.
        Activity depart = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitiesLauncher.launchFicheMonumentActivity(idMonument, depart, null);
        // Building the sheet from the intent the launcher actually started keeps its extras
        // identical to what the app sends; setup() drives it through create, start and resume.
        return Robolectric.buildActivity(FicheMonument.class, shadowOf(depart).getNextStartedActivity()).setup();
    }

    private static void clic(Activity activite, int id) {
        View vue = activite.findViewById(id);
        // Fails on a hidden view instead of letting a click on it pass unnoticed.
        assertTrue(vue.isShown());
        vue.performClick();
    }

    private static Intent lance(Activity activite) {
        // Each call removes and returns the next started intent, so consecutive calls read
        // launches in the order they happened, and return null once the queue is empty.
        return shadowOf(activite).getNextStartedActivity();
    }

    @Test
    public void lesPagesMontrentPhotoDessin3DEtVideoAvecLeurDescription() {
        FicheMonument fiche = ouvrir(102).get();
        ViewPager pages = fiche.findViewById(R.id.viewpager);
        FragmentPagerAdapter adaptateur = (FragmentPagerAdapter) pages.getAdapter();
        // Monument 102 has all four pages in the order photo, drawing, 3D, video; the two image
        // pages differ only by their image name argument.
        assertEquals(4, adaptateur.getCount());
        assertTrue(adaptateur.getItem(0) instanceof FragmentPhoto);
        assertEquals("m102_toon.png", adaptateur.getItem(1).getArguments().getString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT"));
        assertEquals("m102_3d.png", adaptateur.getItem(2).getArguments().getString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT"));
        assertTrue(adaptateur.getItem(3) instanceof FragmentVideo);
        assertEquals("Vc0aB1x2Y3z", adaptateur.getItem(3).getArguments().getString("CURRENT_MONUMENT_VIDEO_NAME_FICHE_MONUMENT"));
        TextView description = fiche.findViewById(R.id.descriptionMonument);
        // Switching pages replaces the text under the pager with that page's own description.
        pages.setCurrentItem(1);
        assertEquals(FicheMonument.monument.getDescriptionImageToon(), description.getText().toString());
        pages.setCurrentItem(2);
        assertEquals(FicheMonument.monument.getDescriptionImage3D(), description.getText().toString());
    }

    @Test
    public void lEtoileAjouteLeMonumentALaListeAVoirPuisLEnRetire() {
        FicheMonument fiche = ouvrir(101).get();
        // The same star toggles: the first click adds 101 to the wish list and the second removes
        // it.
        clic(fiche, R.id.imgAddToListFicheMonument);
        assertTrue(WishList.isMonumentInWishList(101));
        clic(fiche, R.id.imgAddToListFicheMonument);
        assertFalse(WishList.isMonumentInWishList(101));
    }

    @Test
    public void seRendreSurCeLieuOuvreLItineraireDuMonument() throws Exception {
        FicheMonument fiche = ouvrir(101).get();
        // Glide charge les icônes « Y aller » et « Écouter » depuis les ressources de l'app
        TestServer.await(() -> ((ImageView) fiche.findViewById(R.id.imgSeRendreSurCeLieu)).getDrawable() != null
                && ((ImageView) fiche.findViewById(R.id.imgAudioNewFicheMonument)).getDrawable() != null);
        clic(fiche, R.id.imgSeRendreSurCeLieu);
        Intent itineraire = lance(fiche);
        // The itinerary screen gets the monument id under ID_MONUMENT; 0 is the default returned
        // when the extra is missing.
        assertEquals(SeRendreSurCeLieuActivite.class.getName(), itineraire.getComponent().getClassName());
        assertEquals(101, itineraire.getIntExtra("ID_MONUMENT", 0));
    }

    @Test
    public void lesNumerosOuvrentLeTelephoneEtLEmailLaMessagerie() {
        FicheMonument fiche = ouvrir(102).get();
        // Each contact row starts its own intent: both numbers open the dialer with a tel: URI,
        // and the address goes as the first recipient of an ACTION_SEND.
        clic(fiche, R.id.telephoneWrapperNewFiche);
        Intent appel = lance(fiche);
        assertEquals(Intent.ACTION_DIAL, appel.getAction());
        assertEquals("tel:+00 1 23 45 67 01", appel.getData().toString());
        clic(fiche, R.id.cellphoneWrapper);
        assertEquals("tel:+00 6 12 34 56 78", lance(fiche).getData().toString());
        clic(fiche, R.id.EmailWrapper);
        Intent email = lance(fiche);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("musee@lanternes.example.org", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void lAudioDuMonumentSeLanceEtSArrete() throws Exception {
        String url = server.baseUrl() + "audios/m101.wav";
        // Registers a 60000 ms clip for the monument's audio URL so the shadow player can prepare
        // that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> lecteurs = new ArrayList<>();
        // Collects every player the sheet creates, so the test can reach the one prepared on
        // opening.
        ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(lecteur));
        FicheMonument fiche = ouvrir(101).get();
        // Preparation is asynchronous, so the test waits for the PREPARED state before checking
        // the source and pressing play.
        TestServer.await(() -> shadowOf(lecteurs.get(0)).getState() == ShadowMediaPlayer.State.PREPARED);
        assertEquals(DataSource.toDataSource(url), shadowOf(lecteurs.get(0)).getDataSource());
        // The audio icon toggles playback: the first click starts it, the second stops it.
        clic(fiche, R.id.imgAudioNewFicheMonument);
        assertTrue(lecteurs.get(0).isPlaying());
        clic(fiche, R.id.imgAudioNewFicheMonument);
        assertFalse(lecteurs.get(0).isPlaying());
    }

    @Test
    public void sansAudioLaFicheLitSesDescriptions() {
        ActivityController<FicheMonument> fiche = ouvrir(102);
        clic(fiche.get(), R.id.imgAudioNewFicheMonument);
        TextToSpeech voix = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The expected speech is the three descriptions with HTML stripped, in the order photo,
        // 3D, toon, joined with no separator.
        String texte = Html.fromHtml(FicheMonument.monument.getDescriptionImage()).toString()
                + Html.fromHtml(FicheMonument.monument.getDescriptionImage3D())
                + Html.fromHtml(FicheMonument.monument.getDescriptionImageToon());
        assertEquals(texte, shadowOf(voix).getLastSpokenText());
        // Quittée, la fiche libère sa voix ; reprise, elle lit avec une nouvelle
        fiche.pause().stop();
        assertTrue(shadowOf(voix).isShutdown());
        fiche.restart().resume();
        clic(fiche.get(), R.id.imgAudioNewFicheMonument);
        assertNotSame(voix, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(texte, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void chaqueHandicapDuMonumentAUneLigne() {
        // The static monument is set before the call, as affichageHandicap receives only the
        // views.
        Monument monument = new Monument();
        monument.setLabels(new ArrayList<>(Collections.singletonList(7)));
        monument.setHandicaps(new ArrayList<>(Collections.singletonList("Moteur")));
        FicheMonument.monument = monument;
        Activity hote = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout lignes = new LinearLayout(hote);
        // Two hidden rows, each holding one TextView.
        for (int i = 0; i < 2; i++) {
            LinearLayout ligne = new LinearLayout(hote);
            ligne.addView(new TextView(hote));
            ligne.setVisibility(View.GONE);
            lignes.addView(ligne);
        }
        ImageView icone = new ImageView(hote);
        FicheMonument.affichageHandicap(icone, lignes);
        // With one handicap, the icon appears and the second row (index 1) is shown carrying the
        // handicap's text.
        assertEquals(View.VISIBLE, icone.getVisibility());
        LinearLayout ligne = (LinearLayout) lignes.getChildAt(1);
        assertEquals(View.VISIBLE, ligne.getVisibility());
        assertEquals("Moteur", ((TextView) ligne.getChildAt(0)).getText().toString());
    }

    @Test
    public void lePartagePasseParFacebookOuTwitter() {
        FicheMonument fiche = ouvrir(101).get();
        clic(fiche, R.id.imgPartageFicheMonument);
        // Item 0 of the share dialog goes through FacebookActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(FacebookActivity.class.getName(), lance(fiche).getComponent().getClassName());

        clic(fiche, R.id.imgPartageFicheMonument);
        // Item 1 starts an activity for a result with TWEETER_REQ_CODE, carrying the monument
        // photo URL from the test server as its text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult tweet = shadowOf(fiche).getNextStartedActivityForResult();
        assertEquals(FicheMonument.TWEETER_REQ_CODE, tweet.requestCode);
        assertEquals(server.baseUrl() + "photos/m101.png", tweet.intent.getStringExtra(Intent.EXTRA_TEXT));
        // A RESULT_OK answer to that request posts the share mission; it is read from the end of
        // the list because the opening event came first.
        shadowOf(fiche).receiveResult(tweet.intent, Activity.RESULT_OK, null);
        onObjectifMissionDone partage = missions.get(missions.size() - 1);
        assertEquals(GlobalConfig.ID_PARTAGE_FICHE, partage.idObjectif);
        assertEquals(Integer.valueOf(101), partage.idElement);
    }

    @Test
    public void lOffreLieeMontreEtOuvreLActivite() {
        FicheMonument fiche = ouvrir(105).get();
        // Monument 105 has a linked offer, activity 501, whose name is shown and whose button
        // opens FicheActivite with that id.
        assertEquals("Boat ride", ((TextView) fiche.findViewById(R.id.nom_act_new_fiche)).getText().toString());
        clic(fiche, R.id.buttonFaireActNewFiche);
        Intent activite = lance(fiche);
        assertEquals(FicheActivite.class.getName(), activite.getComponent().getClassName());
        assertEquals(501, activite.getIntExtra("ID_ACTIVITE", 0));
    }

    @Test
    public void lOuvertureDeLaFicheCompteCommeMission() {
        // setup() alone is enough to post the opening event, which is therefore the first one
        // recorded.
        ouvrir(101);
        onObjectifMissionDone ouverture = missions.get(0);
        assertEquals(GlobalConfig.ID_OUVERTURE_FICHE_MONUMENT, ouverture.idObjectif);
        assertEquals(Integer.valueOf(101), ouverture.idElement);
    }

    @Test
    public void laCarteMontreLeMonumentParSonMarqueur() {
        FicheMonument fiche = ouvrir(101).get();
        // une photo sans dessin : une seule page (le dessin se teste sur son propre fichier)
        assertEquals(1, ((ViewPager) fiche.findViewById(R.id.viewpager)).getAdapter().getCount());
        OsmMapView carte = fiche.findViewById(R.id.mapview_fiche);
        assertTrue(carte.isShown());
        // The monument's marker is the first overlay, titled with the id as a string and placed to
        // within 1e-9 degrees.
        Marker marqueur = (Marker) carte.getOverlays().get(0);
        assertEquals("101", marqueur.getTitle());
        assertEquals(43.5102, marqueur.getPosition().getLatitude(), 1e-9);
        assertEquals(-20.5121, marqueur.getPosition().getLongitude(), 1e-9);
    }

    @Test
    public void laNoteDonneeAvecLaBarrePartAuServeurEnQuittantLaFiche() throws Exception {
        ActivityController<FicheMonument> fiche = ouvrir(102);
        // In the new layout the rating bar becomes visible only after this click.
        clic(fiche.get(), R.id.donner_votre_avis_fiche);
        RatingBar barre = fiche.get().findViewById(R.id.ratingBar);
        assertTrue(barre.isShown());
        barre.setRating(4);
        // Setting the rating sends nothing; the value leaves when the sheet stops.
        fiche.pause().stop();
        TestServer.await(() -> server.ratings().containsKey(102));
        // A second stop cycle must not send it again: the half-second sleep leaves room for a
        // duplicate to arrive before checking that exactly one value, 4, was received.
        fiche.restart().resume().pause().stop();
        Thread.sleep(500);
        assertEquals(Collections.singletonList(4), server.ratings().get(102));
    }

    // L'ancien design des fiches

    @Test
    public void lesLiensOuvrentBrochureReservationReseauxEtVue360() {
        // Each test below sets the static flag to false before opening, and tearDown restores it.
        BuildConfig.NEW_FICHE_POI = false;
        FicheMonument fiche = ouvrir(102).get();
        // vues and liens pair up by index, so both arrays must keep the same length and order;
        // each click must start an ACTION_VIEW on its link.
        int[] vues = {R.id.LL_pdf, R.id.LL_booking, R.id.IV_fb_monument, R.id.IV_twitter_monument, R.id.IV_insta_monument,
                R.id.IV_google_monument, R.id.imgPhotoFicheMonument};
        String[] liens = {"https://lanternes.example.org/brochure.pdf", "https://booking.example.com/lanternes",
                "https://facebook.example.com/lanternes", "https://twitter.example.com/lanternes",
                "https://instagram.example.com/lanternes", "https://plus.example.com/lanternes", "https://lanternes.example.org/360/"};
        for (int i = 0; i < vues.length; i++) {
            clic(fiche, vues[i]);
            Intent lien = lance(fiche);
            assertEquals(Intent.ACTION_VIEW, lien.getAction());
            assertEquals(liens[i], lien.getDataString());
        }
        clic(fiche, R.id.IV_snap_monument);
        Intent snap = lance(fiche);
        // This link is wrapped: the outer intent carries it as its title, and the inner intent is
        // bound to a specific app package.
        assertEquals("https://snapchat.example.com/lanternes", snap.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("com.snapchat.android", ((Intent) snap.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void signalerUneErreurPrepareUnEmailALOffice() {
        BuildConfig.NEW_FICHE_POI = false;
        FicheMonument fiche = ouvrir(101).get();
        clic(fiche, R.id.LL_signaler_erreur);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(popup).getView()).setText("L'horloge est rouge");
        // Confirming the popup posts work to the main looper, hence the explicit idle before
        // reading the started intent.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The email is the inner intent of the started one, addressed by a mailto URI, with the
        // typed text as body and the monument id in parentheses in the subject.
        Intent email = lance(fiche).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:office@valcerise.example.org", email.getDataString());
        assertEquals("L'horloge est rouge", email.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("(101)"));
    }

    @Test
    public void laNoteVaAuServeurEtCacheLeBouton() throws Exception {
        BuildConfig.NEW_FICHE_POI = false;
        FicheMonument fiche = ouvrir(101).get();
        // For monument 101 the old layout shows the review count as "(4 avis)".
        assertEquals("(4 avis)", ((TextView) fiche.findViewById(R.id.TV_reviews)).getText().toString());
        clic(fiche, R.id.LL_donner_avis_rating);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Picking the third star sends 3; the server receives it asynchronously, and afterwards
        // the rating row is hidden.
        popup.findViewById(R.id.IV_star3).performClick();
        popup.findViewById(R.id.BT_valider_note).performClick();
        TestServer.await(() -> server.ratings().containsKey(101));
        assertEquals(Collections.singletonList(3), server.ratings().get(101));
        assertFalse(fiche.findViewById(R.id.LL_donner_avis_rating).isShown());
    }

    @Test
    public void laGrilleOuvreLeMonumentVoisinQuiGardeSaFicheQuandLaPremiereSeFerme() throws Exception {
        BuildConfig.NEW_FICHE_POI = false;
        ActivityController<FicheMonument> premiere = ouvrir(106);
        RecyclerView grille = premiere.get().findViewById(R.id.recycler_view);
        assertTrue(grille.isShown());
        // Tapping the first neighbour in the grid opens 107 and finishes the current sheet.
        grille.getChildAt(0).findViewById(R.id.imageViewMonumentAssocie).performClick();
        Intent voisin = lance(premiere.get());
        assertEquals(107, voisin.getIntExtra(FicheMonument.ID_MONUMENT, 0));
        assertTrue(premiere.get().isFinishing());

        // The second sheet is set up before the first is destroyed; a rating from the second must
        // still reach the server for 107, so destroying the first must not clear what the second
        // uses.
        FicheMonument seconde = Robolectric.buildActivity(FicheMonument.class, voisin).setup().get();
        premiere.pause().stop().destroy();
        clic(seconde, R.id.LL_donner_avis_rating);
        // Validating with no star picked still sends a rating.
        ShadowDialog.getLatestDialog().findViewById(R.id.BT_valider_note).performClick();
        TestServer.await(() -> server.ratings().containsKey(107));
    }
}
