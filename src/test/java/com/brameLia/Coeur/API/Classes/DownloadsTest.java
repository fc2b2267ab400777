/*
 * Replays the launch-time downloads against a local test server, in the same order as the splash
 * screen, and checks how each one reports its result. With the server up, it also checks what
 * lands in the local Realm database; with the server stopped, each download must report one error
 * and no city is stored. Every download gets its own Callback, filed by name in an
 * insertion-ordered map so that both tests can loop over all of them. awaitReports blocks each
 * stage until every callback registered so far has reported.
 */
package com.brameLia.Coeur.API.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brameLia.Coeur.API.AttiranceApiManager;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Chatbot.QuestionChatbot;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresorQuestion;
import com.brameLia.Coeur.Objects.SQLLite.CircuitMonument;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.MonumentActivite;
import com.brameLia.Coeur.Objects.SQLLite.Pays;
import com.brameLia.Coeur.Objects.SQLLite.PhotoContest;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.TestServer;
import com.brameLia.Coeur.TestServer.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmObject;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * These five callbacks must end with offMainThread false. The other nine of the fourteen
     * registered callbacks are not checked for thread.
     */
    private static final List<String> MAIN_THREAD = Arrays.asList("languages", "cities", "pays", "widgets", "configuration");

    private StandInServer server;
    private Locale locale;
    /**
     * LinkedHashMap keeps registration order, so the assertion loops follow the download order.
     * Registering a name twice would replace its earlier callback.
     */
    private final Map<String, Callback> callbacks = new LinkedHashMap<>();

    @Before
    public void startServer() throws Exception {
        // The default locale is saved here because one test switches it to FRANCE, and tearDown
        // must restore it for later tests.
        locale = Locale.getDefault();
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Restores the locale saved in startServer, after the server is stopped.
        Locale.setDefault(locale);
    }

    /**
     * Stores a fresh Callback under the name and returns that same instance, so each download's
     * outcome can later be looked up by name.
     */
    private Callback callback(String name) {
        callbacks.put(name, new Callback());
        return callbacks.get(name);
    }

    private void awaitReports() throws Exception {
        // The condition works on a snapshot of the callbacks registered so far, including those
        // from earlier stages. The wait ends only once every one of them has reported at least
        // once.
        final Collection<Callback> all = new ArrayList<>(callbacks.values());
        TestServer.await(() -> all.stream().allMatch(c -> c.reports() > 0));
    }

    /** The splash's downloads, in its order: languages, then cities and countries, then the eleven it counts. */
    private void downloadAsTheSplash() throws Exception {
        LangueApi.getLangues(callback("languages"));
        // The languages must have reported before cities and countries are requested, as the
        // splash does.
        awaitReports();
        VilleApi.getVilles(callback("cities"));
        PaysApi.getPaysListe(callback("pays"));
        awaitReports();
        // Both per-city stages receive this same mutable list of cities 12 and 13.
        List<String> cities = new ArrayList<>(Arrays.asList("12", "13"));
        MonumentApiManager.downloadMonumentForCities(cities, callback("monuments"));
        QuizApi.getQuizFor(cities, callback("quiz"));
        MeteoApi.getMeteoFor(cities, callback("weather"));
        ChasseAuTresorApi.getChasseAuTresorForCities(cities, callback("treasure hunts"));
        CircuitApi.getCircuitsFor(cities, callback("circuits"));
        ActiviteApi.getActivitesFor(cities, callback("activities"));
        ConcoursPhotoApi.getPhotoContestFor(cities, callback("photo contests"));
        FiltreApi.getFiltres(callback("filters"));
        WidgetApi.getListeWidgetFromApi(callback("widgets"));
        ConfigurationAPI.getGlobaleConfiguration(callback("configuration"));
        final Callback chatbot = callback("chatbot questions");
        // The chatbot download runs on a thread started here rather than on the test thread. Its
        // callback is therefore left out of MAIN_THREAD.
        new Thread(() -> AttiranceApiManager.downloadOfflineAttirancesForStart(chatbot)).start();
        awaitReports();
        // Once every callback has reported, the pause and the extra always-true await give any
        // second report time to arrive. Such a report would make the exactly-once assertions fail.
        Thread.sleep(300);
        TestServer.await(() -> true);
        for (String name : MAIN_THREAD) {
            assertFalse(name, callbacks.get(name).offMainThread);
        }
    }

    /**
     * Opens the global-data Realm and counts rows of the type: all rows when field is null,
     * otherwise only rows whose field equals value. The instance is closed before the count is
     * returned.
     */
    private static long count(Class<? extends RealmObject> type, String field, Object value) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        long count = field == null ? realm.where(type).count() : realm.where(type).equalTo(field, value).count();
        realm.close();
        return count;
    }

    @Test
    public void eachDownloadStoresWhatTheServerHoldsAndReportsOnce() throws Exception {
        // The French locale is set before downloading, yet the language lookup below still expects
        // the EN code for EN.
        Locale.setDefault(Locale.FRANCE);
        downloadAsTheSplash();
        // Each of the fourteen callbacks must show exactly one success and zero errors.
        for (Map.Entry<String, Callback> c : callbacks.entrySet()) {
            assertEquals(c.getKey(), 1, c.getValue().successes.get());
            assertEquals(c.getKey(), 0, c.getValue().errors.get());
        }

        assertEquals(2, Langue.getNombreLanguesDispoApi());
        assertEquals("EN", Langue.getApiCodeForCodeTel("EN"));
        assertEquals(2, Ville.getVillesNumber());
        // City 12 lists city 13 as its only child, has four bounds entries and has its own app
        // key.
        assertEquals(Arrays.asList(13), Ville.getVilleForid(12).getArrayChildrensId());
        assertEquals(4, Ville.getVilleForid(12).getBoundsList().size());
        assertEquals("vc12-app-key", Ville.getAppKeyForCity(12));
        assertEquals(2, Pays.getPaysNumber());

        // These totals come from the server's data for cities 12 and 13. For example, the single
        // MonumentActivite row links monument 105.
        assertEquals(7, count(Monument.class, null, null));
        assertEquals(2, count(Activite.class, null, null));
        assertEquals(1, count(MonumentActivite.class, null, null));
        assertEquals(1, count(MonumentActivite.class, "idMonument", 105));
        assertEquals(3, count(ChasseAuTresorQuestion.class, null, null));
        assertEquals(2, count(CircuitMonument.class, null, null));
        assertEquals(Integer.valueOf(12), PhotoContest.getConcoursPhotoFor(1).getIdVille());
        assertEquals(6, count(Filtre.class, null, null));
        assertEquals(2, count(QuestionChatbot.class, null, null));
    }

    @Test
    public void withTheServerStoppedEachDownloadReportsItsErrorOnce() throws Exception {
        // The server is stopped before any request is made, so every download fails.
        server.stop();
        downloadAsTheSplash();
        for (Map.Entry<String, Callback> c : callbacks.entrySet()) {
            assertEquals(c.getKey(), 0, c.getValue().successes.get());
            assertEquals(c.getKey(), 1, c.getValue().errors.get());
        }
        // A failed city download leaves the city table empty.
        assertEquals(0, Ville.getVillesNumber());
    }
}
