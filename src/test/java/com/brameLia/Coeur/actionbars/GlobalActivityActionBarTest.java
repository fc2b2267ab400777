/*
 * Starts the local server before each test and lays a GlobalActivityActionBar over the tab
 * screen's support action bar, then drives its views with clicks. The tests cover the sheet
 * buttons for monument 101, the left and right icons, the offline banner, the offline download
 * arrow for city 12, and the chatbot bubble for a restaurant filter. Results are checked through
 * started intents, stored state, view visibility and files written, and tearDown stops the server
 * after each test.
 */
package com.brameLia.Coeur.actionbars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameLia.Coeur.API.Classes.VilleApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Activites.ChoixPricingActivity;
import com.brameLia.Coeur.Activites.FicheMonument;
import com.brameLia.Coeur.Activites.SeRendreSurCeLieuActivite;
import com.brameLia.Coeur.Activites.TabActivityWrapper;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Chatbot.QuestionChatbot;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.CheckIn;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.Objects.SQLLite.WishList;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Services.DownloadManager;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.facebook.internal.FacebookInitProvider;
import com.stfalcon.chatkit.messages.MessagesList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import standin.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * La barre d'action : sur la fiche d'un monument (ses boutons), et posée sur l'écran à onglets comme
 * les écrans de listes la posent (bannière du hors ligne, téléchargement du hors ligne, chatbot).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalActivityActionBarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private TabActivityWrapper onglets;
    private GlobalActivityActionBar barre;
    private View vue;
    /**
     * Records the listener's calls in order, so a test can check both that each icon fired and in
     * which sequence.
     */
    private final List<String> clics = new ArrayList<>();
    /**
     * Listener passed to refresh and refreshForPush; it only appends 'gauche' or 'droite'.
     */
    private final OnActionBarElementClicked rappel = new OnActionBarElementClicked() {
        @Override
        public void onLeftElementOnActionBarClicked() {
            clics.add("gauche");
        }

        @Override
        public void onRightElementOnActionBarClicked() {
            clics.add("droite");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        // A null user location is what makes the sheet's check-in a remote one in the first test.
        GlobalDatas.getInstance().setUserLocation(null);
        onglets = Robolectric.buildActivity(TabActivityWrapper.class).setup().get();
        barre = new GlobalActivityActionBar(onglets.getSupportActionBar(), null, true);
        barre.init();
        // vue is the custom view set on the tab screen's action bar; every later lookup and click
        // in the bar goes through it.
        vue = onglets.getSupportActionBar().getCustomView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lesBoutonsDeLaFicheGardentEnvieEtCheckInEtOuvrentItineraireEtPartage() throws Exception {
        TestServer.Callback monuments = new TestServer.Callback();
        MonumentApiManager.downloadMonumentForCities(new ArrayList<>(Arrays.asList("12")), monuments);
        // Monument 101 must be stored before its sheet opens; the wait only needs a report,
        // success or error.
        TestServer.await(() -> monuments.reports() > 0);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        FicheMonument.monument = null; // la fiche garde son monument d'un test à l'autre
        ActivitiesLauncher.launchFicheMonumentActivity(101, onglets, null);
        // The started intent is taken from the tab screen's shadow and used to build the sheet.
        FicheMonument fiche = Robolectric.buildActivity(FicheMonument.class, shadowOf(onglets).getNextStartedActivity()).setup().get();
        View boutons = fiche.getSupportActionBar().getCustomView();

        boutons.findViewById(R.id.IV_actionBar_item).performClick();
        boutons.findViewById(R.id.IV_actionBar_item2).performClick();
        // The first button is expected to add monument 101 to the wish list, and the second to
        // check it in as a user.
        assertTrue(WishList.isMonumentInWishList(101));
        assertTrue(CheckIn.isMonumentCheckedByUser(101));
        // position inconnue : le check-in n'est pas fait sur place
        assertEquals(R.drawable.carnet_bouton_vu_over, shadowOf(((ImageView) boutons.findViewById(R.id.IV_actionBar_item2)).getDrawable()).getCreatedFromResId());

        boutons.findViewById(R.id.IV_actionBar_item4).performClick();
        Intent itineraire = shadowOf(fiche).getNextStartedActivity();
        assertEquals(SeRendreSurCeLieuActivite.class.getName(), itineraire.getComponent().getClassName());
        // The itinerary screen receives the monument through the ID_MONUMENT extra.
        assertEquals(101, itineraire.getIntExtra("ID_MONUMENT", 0));

        // Le partage (droit d'écrire accordé) télécharge la photo du monument puis propose de l'envoyer
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boutons.findViewById(R.id.IV_actionBar_item3).performClick();
        final Intent[] choix = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for, since captured
        // locals must be effectively final; the chooser comes only after the photo download, so
        // the test waits instead of reading right after the click.
        TestServer.await(() -> (choix[0] = shadowOf(fiche).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, choix[0].getAction());
        Intent envoi = choix[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", envoi.getType());
        assertTrue(envoi.getStringExtra(Intent.EXTRA_TEXT).endsWith(" : " + Monument.getMonumentsInformationsForFicheMonument(101).getNom()));

        // Sans activité liée au monument, le cinquième bouton (éteint) n'ouvre rien
        boutons.findViewById(R.id.IV_actionBar_item5).performClick();
        // null means the click started no activity at all.
        assertNull(shadowOf(fiche).getNextStartedActivity());
    }

    @Test
    public void lesIconesAppellentLEcranEtLaBanniereOuvreLaFicheHorsLigneEnCachantLaBarre() {
        // Both sides get the back arrow and an empty title; with these flags the offline banner is
        // expected to be visible below.
        barre.refresh(onglets, R.drawable.retour_arriere_new_fiche, R.drawable.retour_arriere_new_fiche, "", false, true, true, false, rappel);
        vue.findViewById(R.id.imageViewIconLeftCustomActionBar).performClick();
        vue.findViewById(R.id.imageViewIconRightCustomActionBar).performClick();
        assertEquals(Arrays.asList("gauche", "droite"), clics);

        // La ville n'est pas hors ligne : la bannière le propose
        TextView banniere = vue.findViewById(R.id.txtTopBar);
        assertEquals(View.VISIBLE, banniere.getVisibility());
        assertEquals(app.getString(R.string.text_banniere_offline_push), banniere.getText().toString());
        banniere.performClick();
        Intent ficheHorsLigne = shadowOf(app).getNextStartedActivity();
        assertEquals(ChoixPricingActivity.class.getName(), ficheHorsLigne.getComponent().getClassName());
        // Opening the offline sheet hides the view with id bar, and destroying that screen is
        // expected to show it again.
        assertEquals(View.GONE, vue.findViewById(R.id.bar).getVisibility());
        Robolectric.buildActivity(ChoixPricingActivity.class, ficheHorsLigne).setup().destroy();
        assertEquals(View.VISIBLE, vue.findViewById(R.id.bar).getVisibility());

        barre.onDestroy();
        assertFalse(MonumentTrackerApplication.eventBus.isRegistered(barre));
    }

    @Test
    public void laFlecheDUneVilleAcheteeTelechargeSonHorsLigneDansSesDossiers() throws Exception {
        TestServer.Callback villes = new TestServer.Callback();
        VilleApi.getVilles(villes);
        // The city list is fetched first, so city 12 is in the store for the purchase flag and the
        // offline checks.
        TestServer.await(() -> villes.reports() > 0);
        // The download service is created directly, because nothing in this test runs started
        // services.
        Robolectric.buildService(DownloadManager.class).create();
        View conteneur = vue.findViewById(R.id.conteneurTelechargerOffline);

        // Ville non achetée : pas de flèche, le hors ligne ouvre la fiche d'achat
        barre.refreshForPush(onglets, R.drawable.retour_arriere_new_fiche, rappel);
        assertEquals(View.GONE, vue.findViewById(R.id.arrowDownloadOfflineButton).getVisibility());
        conteneur.performClick();
        assertEquals(ChoixPricingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A click for a city that was not bought is expected to open the pricing screen and start
        // no download.
        assertFalse(DownloadManager.isServiceBusy());

        // Achetée (par le test seul) : la flèche télécharge le pack de la ville
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        realm.beginTransaction();
        // achete is private, so reflection sets it on the stored row inside a write transaction;
        // the bar is then refreshed to read the new value.
        Field achete = Ville.class.getDeclaredField("achete");
        achete.setAccessible(true);
        achete.set(realm.where(Ville.class).equalTo("idVille", 12).findFirst(), true);
        realm.commitTransaction();
        realm.close();
        barre.refreshForPush(onglets, R.drawable.retour_arriere_new_fiche, rappel);
        assertEquals(View.VISIBLE, vue.findViewById(R.id.arrowDownloadOfflineButton).getVisibility());
        conteneur.performClick();
        // The click is expected to start the download for city 12 at once; the wait then lasts
        // until the service is idle, for at most 20 s.
        assertTrue(DownloadManager.isServiceBusyWith(12));
        TestServer.await(() -> !DownloadManager.isServiceBusy());

        // The pack is expected under the app's files dir in venise/12, with an image and an audio
        // file for monument 101 and the map file.
        File ville = new File(app.getFilesDir(), "venise/12");
        assertTrue(new File(ville, "images/m101.png").isFile());
        assertTrue(new File(ville, "audio/m101.wav").isFile());
        assertTrue(new File(ville, "maps/carte.map").isFile());
        assertTrue(DownloadManager.isOfflineAvailableFor(12));
        assertEquals(View.VISIBLE, vue.findViewById(R.id.deleteButton).getVisibility());
        // After the download the delete button shows and the download container is hidden.
        assertEquals(View.GONE, conteneur.getVisibility());
    }

    @Test
    public void laBulleDuFiltreDesRestaurantsOuvreLeChatbotDesRestaurants() throws Exception {
        // Category 75, named Restaurants, is the filter expected to show the chatbot bubble.
        barre.refreshForChatbot(onglets, new Filtre("category_id", "75", "Restaurants", null));
        View bulle = vue.findViewById(R.id.IV_chatbot_bubble_prefs);
        assertEquals(View.VISIBLE, bulle.getVisibility());

        bulle.performClick();
        // The chatbot dialog appears only after posted work has run, so the test polls for the
        // latest dialog being shown.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog chatbot = ShadowDialog.getLatestDialog();
        assertTrue(((MessagesList) chatbot.findViewById(R.id.messagesList)).getAdapter().getItemCount() > 0);
        // The message list must hold at least one item, and
        // getAllQuestionsChatbotForApplocation("restaurant") is expected to return one question.
        assertEquals(1, QuestionChatbot.getAllQuestionsChatbotForApplocation("restaurant").size());
    }
}
