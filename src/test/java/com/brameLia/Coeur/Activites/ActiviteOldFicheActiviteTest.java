/*
 * Opens the older activity sheet, ActiviteOldFicheActivite, for activity 501 after downloading
 * cities, monuments and activities with FicheActiviteTest.telecharger. It checks the image,
 * rating, title, price, notes, tickets, description and review count shown on the sheet. It then
 * checks that the sheet's button opens the activity's site in ActivityWebView. The text and
 * web-page helpers come from FicheActiviteTest.
 */
package com.brameLia.Coeur.Activites;

import static com.brameLia.Coeur.Activites.FicheActiviteTest.texte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActiviteOldFicheActiviteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActiviteOldFicheActivite fiche;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        FicheActiviteTest.telecharger();
        // The activity id reaches the sheet through the ID_ACTIVITE extra. Activity 501 is the
        // boat ride the server returns.
        Intent intent = new Intent(app, ActiviteOldFicheActivite.class).putExtra(ActiviteOldFicheActivite.ID_ACTIVITE, 501);
        fiche = Robolectric.buildActivity(ActiviteOldFicheActivite.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void laFicheMontreLActivite() throws Exception {
        // The test waits until the monument image has a drawable, since it appears only after
        // loading.
        TestServer.await(() -> ((ImageView) fiche.findViewById(R.id.imageMonument)).getDrawable() != null);
        assertEquals(4, ((RatingBar) fiche.findViewById(R.id.ratingbar)).getRating(), 0);
        assertEquals("Boat ride", texte(fiche, R.id.titleComponentView));
        assertEquals("12 €", texte(fiche, R.id.prixComponentView));
        assertEquals("Life jackets provided.", texte(fiche, R.id.infosParticulieres));
        // The tickets view must hold the two ticket names separated by whitespace, with optional
        // whitespace at the end.
        assertTrue(texte(fiche, R.id.tickets).matches("Adult\\s+Child\\s*"));
        String description = texte(fiche, R.id.expandingTextView);
        assertTrue(description, description.contains("A one-hour guided ride on a flat-bottomed boat."));
        // Besides the activity text, the description must include the legal-notice string from
        // resources.
        assertTrue(description, description.contains(app.getString(R.string.mentions_legales)));
        assertEquals("12 avis", texte(fiche, R.id.nombreAvisTextView));
    }

    @Test
    public void leBoutonOuvreLeSiteDeLActiviteDansLaVueWeb() {
        fiche.findViewById(R.id.voirButton).performClick();
        // The intent started by the click goes through pageMontree. That helper fails unless the
        // intent targets ActivityWebView and returns the URL the web view loaded.
        assertEquals("https://barques.example.org/", FicheActiviteTest.pageMontree(shadowOf(app).getNextStartedActivity()));
    }
}
