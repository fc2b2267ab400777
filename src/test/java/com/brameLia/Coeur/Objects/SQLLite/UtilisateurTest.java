/*
 * Checks how Utilisateur adds points, posts level-ups on the event bus and records them, and how
 * it adds up the distance travelled. Each test starts with user 5 stored in the user-account
 * store.
 */
package com.brameLia.Coeur.Objects.SQLLite;

import static org.junit.Assert.assertEquals;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.EventBusMessage.onUserLevelUp;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class UtilisateurTest {

    public static class Abonne {
        int niveauxPasses;

        @Subscribe
        public void onEvent(onUserLevelUp message) {
            // Counts each onUserLevelUp posted while this subscriber is registered.
            niveauxPasses++;
        }
    }

    @Before
    public void utilisateur() {
        MonumentTest.stocker(MonumentTrackerApplication.getUserAccountConfiguration(), Utilisateur.class, "{USER_ID:5}");
    }

    @Test
    public void pointsEtPassageDeNiveau() {
        MonumentTest.stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Niveau.class,
                "{ID:1, POINTS_MAX:100}", "{ID:2, POINTS_MAX:300}");
        Abonne abonne = new Abonne();
        MonumentTrackerApplication.eventBus.register(abonne);

        Utilisateur.addPointsToUserPoints(60);
        assertEquals(0, abonne.niveauxPasses);
        // 60 points stay below level 1's POINTS_MAX of 100; adding 40 reaches exactly 100, which
        // is expected to post one level-up and store one Event row for level 2.
        Utilisateur.addPointsToUserPoints(40);

        assertEquals(Integer.valueOf(100), Utilisateur.getUserPoints());
        assertEquals(1, abonne.niveauxPasses);
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        assertEquals(1, realm.where(Event.class).equalTo("nomClasse", Event.NOM_CLASSE_NIVEAU).equalTo("idElement", 2).count());
        realm.close();
    }

    @Test
    public void kilometresParcourus() {
        MonumentTest.stocker(MonumentTrackerApplication.getUserAccountConfiguration(), UtilisateurPositions.class, "{date:1, latitude:45.43, longitude:12.33}");

        Utilisateur.updateNombreDeKilometresParcourusFor(MonumentTest.position(45.4507, 12.33));

        // From the stored 45.43,12.33 to 45.4507,12.33 is 0.0207° of latitude, about 2.3 km, which
        // is counted as 2.
        assertEquals(Integer.valueOf(2), Utilisateur.getNombreDeKilometresParcourusForCurrentUser());
    }
}
