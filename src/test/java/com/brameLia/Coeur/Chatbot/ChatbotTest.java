/*
 * Drives the chatbot popups and chat screen against the test server. A theme questionnaire and the
 * launch questionnaire must each send the chosen answer exactly once, a typed message must appear
 * in the chat, a recycled choice view must still register its new item, and questions the server
 * no longer gives must be deleted locally. Bubbles appear after a typing delay, so the tests
 * advance the main looper's clock with attendre, find text with trouver, and pick then validate
 * with choisirEtValider.
 */
package com.brameLia.Coeur.Chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brameLia.Coeur.API.AttiranceApiManager;
import com.brameLia.Coeur.Activites.ChoixDestinationActivity;
import com.brameLia.Coeur.Activites.TabActivityWrapper;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {
    /**
     * Started in each setUp; records the chatbot answers it receives.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TestServer.device();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Le chatbot "écrit" 3 s avant de montrer chaque bulle. */
    private static void attendre(int secondes) {
        // Advances the main looper's clock, so messages posted with a delay of up to that many
        // seconds run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondes));
    }

    /** La vue qui affiche ce texte, ou null. */
    private static View trouver(View vue, String texte) {
        // Depth-first search that matches the exact text of a visible TextView; the first match in
        // child order wins.
        if (vue instanceof TextView && texte.equals(((TextView) vue).getText().toString()) && vue.isShown()) {
            return vue;
        }
        for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++) {
            View trouvee = trouver(((ViewGroup) vue).getChildAt(i), texte);
            if (trouvee != null) {
                return trouvee;
            }
        }
        return null;
    }

    /** Choisit le choix et valide la question de la popup ; le second appui sur Valider ne compte pas. */
    private static void choisirEtValider(Dialog popup, String choix) {
        ((View) trouver(popup.getWindow().getDecorView(), choix).getParent()).performClick();
        // The click above goes to the row around the choice's text, not to the text itself.
        View valider = popup.findViewById(R.id.BT_valider_prefs);
        // Valider is pressed twice to check that the second press is ignored; attendreUneReponse
        // later requires exactly one answer on the server.
        valider.performClick();
        valider.performClick();
        // Four seconds cover the three-second typing delay.
        attendre(4);
    }

    /** Une seule réponse arrive au serveur (le toast dit que l'envoi est fait). */
    private void attendreUneReponse() throws Exception {
        // The toast signals that the answer was sent; the short sleep leaves room for a duplicate
        // to arrive before exactly one is required.
        TestServer.await(() -> ShadowToast.shownToastCount() > 0);
        Thread.sleep(300);
        assertEquals(1, server.chatbotAnswers().size());
    }

    @Test
    public void leQuestionnaireDunThemeEnvoieLesChoixAuServeur() throws Exception {
        TabActivityWrapper ecran = Robolectric.buildActivity(TabActivityWrapper.class).setup().get();
        // The popup appears only once the questions for the restaurant theme have downloaded.
        new PopupChatbot(ecran).downloadQuestionsForFilter("restaurant");
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The first question shows after the three-second typing delay.
        attendre(4);
        assertNotNull(trouver(popup.getWindow().getDecorView(), "Which food do you like?"));

        choisirEtValider(popup, "Market cooking");

        assertFalse(popup.isShowing());
        attendreUneReponse();
        // The label "Market cooking" is sent as the value "marche" under the key "cuisine".
        assertEquals(Collections.singletonMap("cuisine", Arrays.asList("marche")), server.chatbotAnswers().get(0));
    }

    @Test
    public void leChatbotDuLancementSaffichePourUnNouvelUtilisateurPuisPlus() throws Exception {
        TestServer.Callback telechargement = new TestServer.Callback();
        // The success count is checked right after the call, so the test relies on the download
        // completing before the call returns.
        AttiranceApiManager.downloadOfflineAttirancesForStart(telechargement);
        assertEquals(1, telechargement.successes.get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoixDestinationActivity.class).putExtra("needToShowBackButton", false);
        ChoixDestinationActivity destinations = Robolectric.buildActivity(ChoixDestinationActivity.class, intent).setup().get();
        // The first child of the content view is a veil, shown together with the popup and hidden
        // with it.
        View voile = ((ViewGroup) destinations.findViewById(android.R.id.content)).getChildAt(0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing() && voile.isShown());
        // Eight seconds, longer than for the theme popup, pass before the choices are used.
        attendre(8);

        choisirEtValider(popup, "Must-sees");

        assertFalse(popup.isShowing() || voile.isShown());
        // Answering sets the preference that hides the launch chatbot.
        assertTrue(Prefs.getBoolean("SHARED_PREFERENCES_HIDE_CHATBOT", false));
        attendreUneReponse();
        assertEquals(Collections.singletonMap("categorie", Arrays.asList("162")), server.chatbotAnswers().get(0));
        // With the preference set, a new destination screen opens no dialog, so the latest dialog
        // is still the old popup.
        Robolectric.buildActivity(ChoixDestinationActivity.class, intent).setup();
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leMessageTapeSafficheDansLeChat() {
        TabActivityWrapper ecran = Robolectric.buildActivity(TabActivityWrapper.class).setup().get();
        ViewGroup saisie = ecran.findViewById(R.id.input);
        ((EditText) saisie.getChildAt(0)).setText("Un restaurant ce soir ?");
        // Child 0 of the input group is the text field and child 1 the send button; idling runs
        // the posted display.
        saisie.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(trouver(ecran.getWindow().getDecorView(), "Un restaurant ce soir ?"));
    }

    @Test
    public void unChoixResserviMontreSonNouvelElement() {
        AttiranceApiManager.downloadOfflineAttirancesForStart(new TestServer.Callback());
        QuestionChatbot question = QuestionChatbot.getAllQuestionsChatbot().get(1);
        // questionsDone and the user's attirances are global singletons, reset here so the count
        // starts at zero.
        LinkedHashMap<QuestionChatbot, Boolean> questions = new LinkedHashMap<>();
        questions.put(question, false);
        GlobalDatas.getInstance().setQuestionsDone(questions);
        GlobalDatas.getInstance().setAttirancesUser(new ArrayList<Attirance>());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // La vue du premier choix, coché, resservie au second (comme en faisant défiler) : un appui le coche aussi
        ListeViewAdapterForChatbot grille = new ListeViewAdapterForChatbot(question.getArraylistAttirances());
        ListeViewAdapterForChatbot.MyViewHolder choix = grille.onCreateViewHolder(parent, 0);
        grille.onBindViewHolder(choix, 0);
        // The single holder is bound to item 0 and clicked, then rebound to item 1 and clicked;
        // both items must be recorded, giving two.
        choix.itemView.performClick();
        grille.onBindViewHolder(choix, 1);
        choix.itemView.performClick();
        assertEquals(2, GlobalDatas.getInstance().getAttirancesUser().size());
    }

    @Test
    public void uneQuestionQueLeServeurNeDonnePlusEstSupprimee() {
        // A question saved locally before the download, absent from what the server returns.
        QuestionChatbot ancienne = new QuestionChatbot(new ArrayList<Attirance>(), "Ancienne question", "start");
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(ancienne);
        realm.commitTransaction();

        AttiranceApiManager.downloadOfflineAttirancesForStart(new TestServer.Callback());

        // After the download it is deleted, and only the server's two questions remain.
        assertEquals(0, realm.where(QuestionChatbot.class).equalTo("key", ancienne.getKey()).count());
        assertEquals(2, realm.where(QuestionChatbot.class).count());
        realm.close();
    }
}
