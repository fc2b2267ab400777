/*
 * Plays treasure hunt 1 in FaireChasseAuTresorActivity after downloading the monuments and
 * treasure hunts of city 12. It then checks the question dialogs in turn. A correct answer closes
 * the current dialog and shows the next question. A wrong one leaves the dialog on screen.
 * Progress is read back from the Realm database, where each answered question has repondue set to
 * true.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brameLia.Coeur.API.Classes.ChasseAuTresorApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresorQuestion;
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

import io.realm.Realm;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaireChasseAuTresorActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        List<String> villes = Collections.singletonList("12");
        TestServer.Callback monuments = new TestServer.Callback();
        TestServer.Callback chasses = new TestServer.Callback();
        MonumentApiManager.downloadMonumentForCities(villes, monuments);
        ChasseAuTresorApi.getChasseAuTresorForCities(villes, chasses);
        // Both downloads must have succeeded once before the hunt opens, since its questions and
        // monuments come from the stored data.
        TestServer.await(() -> monuments.successes.get() == 1 && chasses.successes.get() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text from inside a dialog, not from an activity.
     */
    private static String texte(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Collects the ids of questions marked repondue. They are sorted by idQuestion so the expected
     * lists do not depend on storage order. The Realm is closed before returning.
     */
    private static List<Integer> questionsRepondues() {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        List<Integer> ids = new ArrayList<>();
        for (ChasseAuTresorQuestion question : realm.where(ChasseAuTresorQuestion.class).equalTo("repondue", true).findAllSorted("idQuestion")) {
            ids.add(question.getIdQuestion());
        }
        realm.close();
        return ids;
    }

    @Test
    public void uneBonneReponsePasseALaQuestionSuivanteUneMauvaiseLaLaisseOuverte() {
        Activity depart = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts hunt 1 from a plain activity. Its started intent is then built into
        // the real hunt screen.
        ActivitiesLauncher.launchChasseAuTresorActivity(1, depart);
        FaireChasseAuTresorActivity chasse = Robolectric.buildActivity(FaireChasseAuTresorActivity.class, shadowOf(depart).getNextStartedActivity()).setup().get();

        // The first question dialog is already showing once the screen is set up.
        Dialog question1 = ShadowDialog.getLatestDialog();
        assertTrue(question1.isShowing());
        assertEquals("What colour is the clock?", texte(question1, R.id.enonceQuestion));
        assertEquals(Arrays.asList("Red", "Blue", "Green"), Arrays.asList(texte(question1, R.id.quizButtonReponseA),
                texte(question1, R.id.quizButtonReponseB), texte(question1, R.id.quizButtonReponseC)));
        // Answer B, Blue, closes the first dialog at once. Question 11 is checked as answered only
        // after the main looper has run its queued work, which also opens the next dialog.
        question1.findViewById(R.id.quizButtonReponseB).performClick();
        assertFalse(question1.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(11), questionsRepondues());

        Dialog question2 = ShadowDialog.getLatestDialog();
        assertNotSame(question1, question2);
        assertEquals("What does the museum keep?", texte(question2, R.id.enonceQuestion));
        // Answer C is clicked on question 12, and afterwards the hunt must not be finishing.
        question2.findViewById(R.id.quizButtonReponseC).performClick();
        // La question reste posée, mais elle compte comme répondue
        assertTrue(question2.isShowing());
        assertSame(question2, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(11, 12), questionsRepondues());
        assertFalse(chasse.isFinishing());
    }
}
