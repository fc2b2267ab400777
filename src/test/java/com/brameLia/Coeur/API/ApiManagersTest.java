package com.brameLia.Coeur.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.brameLia.Coeur.API.Classes.ConcoursPhotoApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Objects.SQLLite.Country;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Offline;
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

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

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

    /**
     * Opens and closes its own Realm on each call so that await can poll it; a null field counts
     * all countries, otherwise only the rows whose field equals the value.
     */
    private static long countries(String field, Object value) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        long count = field == null ? realm.where(Country.class).count() : realm.where(Country.class).equalTo(field, value).count();
        realm.close();
        return count;
    }

    @Test
    public void theCountriesListReplacesTheStoredOne() throws Exception {
        // A country with id 99 is stored beforehand and must be gone afterwards, showing that the
        // list replaces the stored one rather than merging with it.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        realm.beginTransaction();
        Country old = new Country();
        old.setIdCountry(99);
        realm.copyToRealmOrUpdate(old);
        realm.commitTransaction();
        realm.close();

        CountriesApiManager.getCountriesFromServer();

        // The wait ends on the BM row; then exactly 2 countries remain, none with id 99, and the
        // flag url is the server base plus photos/flag_av.png.
        TestServer.await(() -> countries("isoCodeDeux", "BM") == 1);
        assertEquals(2, countries(null, null));
        assertEquals(0, countries("idCountry", 99));
        assertEquals(1, countries("urlImage", server.baseUrl() + "photos/flag_av.png"));
    }

    @Test
    public void theAnonymousUserGetsTheIdAndSessionTheServerGave() {
        // Checked without waiting: once this call returns, one local user holds the id and session
        // of the single user the server created.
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

        // Monument 101 is rated 4 and then 9: only 4 is recorded, the first callback counts one
        // success and the second one error, and the counts are read right after the calls with no
        // wait.
        MonumentApiManager.putUserRating(101, 4, rated);
        MonumentApiManager.putUserRating(101, 9, refused);

        assertEquals(Arrays.asList(4), server.ratings().get(101));
        assertEquals(1, rated.successes.get());
        assertEquals(0, rated.errors.get());
        assertEquals(0, refused.successes.get());
        assertEquals(1, refused.errors.get());
    }

    @Test
    public void aPhotoContestRegistrationGivesTheUserIdThenTheNumberOfPhotosSent() throws Exception {
        Settings.Secure.putString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The contest list for "12" is loaded and awaited before the sign-up below.
        Callback contests = new Callback();
        ConcoursPhotoApi.getPhotoContestFor("12", contests);
        TestServer.await(() -> contests.reports() > 0);
        // Typed Object so that either the id or the error text ends the wait; the assertion then
        // tells them apart.
        final AtomicReference<Object> idUser = new AtomicReference<>();
        final AtomicReference<Integer> photosSent = new AtomicReference<>();

        PhotoContestApiManager.getIdUserForCurrentPhotoContestFor(1, "Marie", "Curie", "marie curie", "marie@example.org", "1990-05-01", 1, new PhotoContestApiManager.PhotoContestGetIdUser() {
            @Override
            public void onSuccess(Integer id) {
                idUser.set(id);
            }

            @Override
            public void onError(String erreur) {
                idUser.set(erreur);
            }
        });
        TestServer.await(() -> idUser.get() != null);
        StandInServer.User user = server.users().get(0);
        assertEquals(user.id, idUser.get());
        // The name sent as "marie curie" reaches the server as "mariecurie", and the account is
        // flagged as a contest entrant.
        assertEquals("mariecurie", user.userName);
        assertTrue(user.contest);

        PhotoContestApiManager.getNbPhotosSentForCurrentPhotoContestFor(user.id, 1, new PhotoContestApiManager.PhotoContestGetNbPhotosEnvoye() {
            @Override
            public void onSuccess(Integer nbPhotosEnvoyees) {
                photosSent.set(nbPhotosEnvoyees);
            }

            @Override
            public void onError() {
                photosSent.set(-1);
            }
        });
        TestServer.await(() -> photosSent.get() != null);
        // A freshly signed-up user has sent 0 photos.
        assertEquals(Integer.valueOf(0), photosSent.get());
    }

    @Test
    public void withTheServerStoppedThePhotoContestCallsReportAnError() throws Exception {
        Settings.Secure.putString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Callback contests = new Callback();
        ConcoursPhotoApi.getPhotoContestFor("12", contests);
        TestServer.await(() -> contests.reports() > 0);
        // Stopped only after the contest list loaded, so just the two calls below hit a dead
        // server: the id call reports the text "catch" and the count call its error, and the
        // expected list has the id report first.
        server.stop();
        final List<Object> reports = new CopyOnWriteArrayList<>();

        PhotoContestApiManager.getIdUserForCurrentPhotoContestFor(1, "Marie", "Curie", "marie curie", "marie@example.org", "1990-05-01", 1, new PhotoContestApiManager.PhotoContestGetIdUser() {
            @Override
            public void onSuccess(Integer id) {
                reports.add(id);
            }

            @Override
            public void onError(String erreur) {
                reports.add(erreur);
            }
        });
        PhotoContestApiManager.getNbPhotosSentForCurrentPhotoContestFor(1, 1, new PhotoContestApiManager.PhotoContestGetNbPhotosEnvoye() {
            @Override
            public void onSuccess(Integer nbPhotosEnvoyees) {
                reports.add(nbPhotosEnvoyees);
            }

            @Override
            public void onError() {
                reports.add("erreur");
            }
        });
        TestServer.await(() -> reports.size() == 2);
        assertEquals(Arrays.asList("catch", "erreur"), reports);
    }

    @Test
    public void theOfflinePackOfACityIsStoredAfterItsMonuments() throws Exception {
        Callback callback = new Callback();

        OfflineApiManager.downloadOfflineApiForSpecificCity(12, callback);

        TestServer.await(() -> callback.reports() > 0);
        assertEquals(1, callback.successes.get());
        // The expected size is the sum of the three stub files' lengths on disk; the Offline row
        // must hold their three urls under the server's offline/ path, next to the city's 5 stored
        // monuments.
        String url = server.baseUrl() + "offline/";
        long size = 0;
        for (String file : new String[]{"ville_12.zip", "audios_12.zip", "carte.map"}) {
            size += new File("stubs/server/data/offline", file).length();
        }
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        assertEquals(5, realm.where(Monument.class).equalTo("idVille", 12).count());
        assertEquals(1, realm.where(Offline.class).equalTo("idCity", 12).equalTo("archiveUrl", url + "ville_12.zip")
                .equalTo("urlAudios", url + "audios_12.zip").equalTo("urlCarte", url + "carte.map").equalTo("sizeOfOffline", size).count());
        realm.close();
    }

    @Test
    public void theBaseLinksGiveThePhotoAndAudioUrls() throws Exception {
        // Both urls are emptied so that the wait can only end once the download writes them; the
        // audio url is the signal, and the photo url is then expected to be set as well.
        ApiConfig.SERVEUR_PHOTOS_URL = "";
        ApiConfig.SERVEUR_AUDIOS_URL = "";

        BaseLinkManager.getBaseLinkFromServer();

        TestServer.await(() -> !ApiConfig.SERVEUR_AUDIOS_URL.isEmpty());
        assertEquals(server.baseUrl() + "photos/", ApiConfig.SERVEUR_PHOTOS_URL);
        assertEquals(server.baseUrl() + "audios/", ApiConfig.SERVEUR_AUDIOS_URL);
    }
}
