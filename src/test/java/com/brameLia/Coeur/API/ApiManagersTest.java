package com.brameLia.Coeur.API;

import static org.junit.Assert.assertEquals;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Objects.SQLLite.Country;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.TestServer.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import standin.StandInServer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApiManagersTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static long countries(String field, Object value) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        long count = field == null ? realm.where(Country.class).count() : realm.where(Country.class).equalTo(field, value).count();
        realm.close();
        return count;
    }

    @Test
    public void theCountriesListReplacesTheStoredOne() throws Exception {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        realm.beginTransaction();
        Country old = new Country();
        old.setIdCountry(99);
        realm.copyToRealmOrUpdate(old);
        realm.commitTransaction();
        realm.close();

        CountriesApiManager.getCountriesFromServer();

        TestServer.await(() -> countries("isoCodeDeux", "BM") == 1);
        assertEquals(2, countries(null, null));
        assertEquals(0, countries("idCountry", 99));
        assertEquals(1, countries("urlImage", server.baseUrl() + "photos/flag_av.png"));
    }

    @Test
    public void theAnonymousUserGetsTheIdAndSessionTheServerGave() {
        Utilisateur.createUserIfNeeded();

        assertEquals(1, server.users().size());
        StandInServer.User user = server.users().get(0);
        assertEquals(Long.valueOf(1), Utilisateur.getUserNumber());
        assertEquals(Integer.valueOf(user.id), Utilisateur.getCurrentUserId());
        assertEquals(user.session, Utilisateur.getCurrentUserSessionId());
    }

    @Test
    public void aRatingReachesTheServerAndARefusedOneReportsAnError() {
        Callback rated = new Callback();
        Callback refused = new Callback();

        MonumentApiManager.putUserRating(101, 4, rated);
        MonumentApiManager.putUserRating(101, 9, refused);

        assertEquals(Arrays.asList(4), server.ratings().get(101));
        assertEquals(1, rated.successes.get());
        assertEquals(0, rated.errors.get());
        assertEquals(0, refused.successes.get());
        assertEquals(1, refused.errors.get());
    }
}
