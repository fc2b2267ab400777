/*
 * Tests the tourist-office screen, which needs the city list downloaded first. setUp requests the
 * cities and waits for that single success before building the screen. The tests check the
 * description and details texts and that the image loads. They also check that calling opens the
 * dialer with the office number and that writing opens a chooser around a send intent.
 */
package com.brameLia.Coeur.Activites;

import static com.brameLia.Coeur.Activites.FicheActiviteTest.texte;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.brameLia.Coeur.API.Classes.VilleApi;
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
public class ActivityOfficeDeTourismeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityOfficeDeTourisme ecran;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        final TestServer.Callback villes = new TestServer.Callback();
        VilleApi.getVilles(villes);
        // The screen is built only after the cities request succeeded once, so its texts can be
        // read straight away.
        TestServer.await(() -> villes.successes.get() == 1);
        ecran = Robolectric.buildActivity(ActivityOfficeDeTourisme.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lEcranMontreLOfficeDeLaVille() throws Exception {
        assertTrue(texte(ecran, R.id.descriptionOfficeDeTourisme).startsWith("Valcerise, a small town of canals"));
        assertTrue(texte(ecran, R.id.detailsOfficeDeTourisme).startsWith("2 Belfry square\nOpen every day"));
        // The image shows up later than the texts, so the test waits for a drawable instead of
        // asserting at once.
        TestServer.await(() -> ((ImageView) ecran.findViewById(R.id.imageViewOfficeDeTourisme)).getDrawable() != null);
    }

    @Test
    public void appelerOuvreLeComposeurAvecLeNumeroDeLOffice() {
        ecran.findViewById(R.id.callOfficeDeTourisme).performClick();
        Intent composeur = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, composeur.getAction());
        // The dial intent carries the office number as a tel: URI, with the spaces kept.
        assertEquals("tel:+00 1 23 45 67 89", composeur.getDataString());
    }

    @Test
    public void ecrireOuvreUnChoixDeMessagerieAvecLAdresseDeLOffice() {
        ecran.findViewById(R.id.sendEmailOfficeDeTourisme).performClick();
        Intent choix = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
        // The chooser wraps the actual message in its EXTRA_INTENT extra. That message is an
        // ACTION_SEND whose EXTRA_EMAIL array holds only the office address.
        Intent message = choix.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertArrayEquals(new String[]{"office@valcerise.example.org"}, message.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
