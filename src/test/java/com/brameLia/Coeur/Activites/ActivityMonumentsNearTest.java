/*
 * Opens the nearby-monuments list the way the app does, through ActivitiesLauncher from a host
 * activity. It checks that only monuments close to the user's location are listed and recorded as
 * checked in. The user location lives in the GlobalDatas singleton. It is cleared in setUp and
 * again in tearDown so that one test's position never reaches another.
 */
package com.brameLia.Coeur.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.CheckIn;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMonumentsNearTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.device();
        FicheActiviteTest.telecharger();
        GlobalDatas.getInstance().setUserLocation(null);
    }

    @After
    public void tearDown() {
        GlobalDatas.getInstance().setUserLocation(null);
        server.stop();
    }

    private RecyclerView ouvrirLaListe() {
        // A plain activity fires the launcher. The intent it started is then built and set up as
        // the real ActivityMonumentsNear screen.
        Activity hote = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitiesLauncher.launchMonumentsNearActivitiy(hote);
        ActivityMonumentsNear ecran = Robolectric.buildActivity(ActivityMonumentsNear.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return ecran.findViewById(R.id.recyclerview_monument_near);
    }

    @Test
    public void lesMonumentsProchesSontListesEtCoches() {
        // À quelques mètres du beffroi (101)
        GlobalDatas.getInstance().setUserLocation(FicheActiviteTest.position(43.5102, -20.5120));
        // The location must be set before the list opens, because opening it is what lists and
        // checks in the nearby monuments.
        RecyclerView liste = ouvrirLaListe();
        // At that position only monument 101 is near, so one row is listed under its name and only
        // 101 is checked in.
        assertEquals(1, liste.getAdapter().getItemCount());
        assertEquals("Blue Clock Tower", ((TextView) liste.getChildAt(0).findViewById(R.id.nomMonumentNear)).getText().toString());
        assertTrue(CheckIn.isMonumentChecked(101));
        assertFalse(CheckIn.isMonumentChecked(102));
    }

    @Test
    public void sansPositionConnueAucunMonumentNEstProcheNiCoche() {
        // With a null location the list is empty, and none of monuments 101 to 105 is checked in.
        RecyclerView liste = ouvrirLaListe();
        assertEquals(0, liste.getAdapter().getItemCount());
        for (int idMonument = 101; idMonument <= 105; idMonument++) {
            assertFalse(CheckIn.isMonumentChecked(idMonument));
        }
    }
}
