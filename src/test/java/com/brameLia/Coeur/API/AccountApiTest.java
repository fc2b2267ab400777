package com.brameLia.Coeur.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Classes.UtilisateurApi;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import okhttp3.FormBody;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The account calls (login, sign-in, check-in list) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private StandInServer server;

    /** Notes each report: "code N" (1 logged in, 0 registered), "ok", "erreur N". */
    private static class Retours extends CopyOnWriteArrayList<String> implements GlobalApi.OnUserLoggedOrRegister, GlobalApi.onElementDownloaded {
        /**
         * Reports can arrive on another thread while the helper polls the list, which is why it is
         * a copy-on-write list.
         */
        @Override
        public void onUserLoggedOrRegister(int code) {
            add("code " + code);
        }

        @Override
        public void onElementDownloaded() {
            add("ok");
        }

        @Override
        public void onError(int codeErreur) {
            add("erreur " + codeErreur);
        }
    }

    @Before
    public void anonymousUser() throws Exception {
        server = TestServer.start();
        // the device's id, which Robolectric leaves null
        Settings.Secure.putString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The anonymous account the server makes here is the one later registered, so the first
        // test still counts a single server user.
        Utilisateur.createUserIfNeeded();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns as soon as the first report arrives; a later report is appended to the same list, so
     * an assertion that expects one entry only catches an extra report if it came before the
     * check.
     */
    private static List<String> reports(Consumer<Retours> call) throws Exception {
        Retours retours = new Retours();
        call.accept(retours);
        TestServer.await(() -> !retours.isEmpty());
        return retours;
    }

    /** What the profile form stores (no Utilisateur helper writes the pseudo nor the names). */
    private static void pseudo(String pseudo) {
        // Edits the first stored user, the one setup created, inside a transaction; findFirst
        // would be null if setup had not run.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        realm.beginTransaction();
        realm.where(Utilisateur.class).findFirst().setPseudo(pseudo);
        realm.commitTransaction();
        realm.close();
    }

    private static void names(String prenom, String nom) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
        realm.beginTransaction();
        // Both names are written in the same transaction, so the row is never seen with only one
        // of them changed.
        realm.where(Utilisateur.class).findFirst().setPrenom(prenom);
        realm.where(Utilisateur.class).findFirst().setNom(nom);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The first call registers the anonymous account (code 0) with the pseudo, email, password,
     * device id and names set here, and the app takes over its id and session; the second call
     * finds the account and logs in (code 1), which records the application id.
     */
    @Test
    public void aNewAccountIsRegisteredThenLoggedIn() throws Exception {
        pseudo("marie");
        names("Marie", "Curie");
        Utilisateur.updateUtilisateurWithNormalRegister("secret", "marie@example.org");

        assertEquals(Arrays.asList("code 0"), reports(LoginApiManager::loginOrRegisterUserFor));
        assertEquals(1, server.users().size());
        StandInServer.User account = server.users().get(0);
        assertTrue(account.registered);
        assertEquals(Arrays.asList("marie", "marie@example.org", "secret", "device-1", "Marie", "Curie"),
                Arrays.asList(account.userName, account.email, account.password, account.deviceId, account.firstName, account.lastName));
        assertEquals(Integer.valueOf(account.id), Utilisateur.getCurrentUserId());
        assertEquals(account.session, Utilisateur.getCurrentUserSessionId());
        assertTrue(Utilisateur.hasUserCreateHisAccount());

        assertEquals(Arrays.asList("code 1"), reports(LoginApiManager::loginOrRegisterUserFor));
        assertEquals(BuildConfig.CURRENT_APPLICATION + "", server.users().get(0).appId);
    }

    @Test
    public void aFacebookAccountIsRegisteredThenLoggedIn() throws Exception {
        // No password is set here, so the server stores the Facebook token as the account's
        // Facebook id and keeps a null password.
        pseudo("marie");
        Utilisateur.updateUtilisateurWithFacebookRegister("Marie", "marie@example.org");
        Utilisateur.updateUtilisateurFacebookToken("fb-42");

        assertEquals(Arrays.asList("code 0"), reports(LoginApiManager::loginOrRegisterUserFor));
        assertEquals("fb-42", server.users().get(0).facebookId);
        assertEquals(null, server.users().get(0).password);
    }

    @Test
    public void theServerRefusesAnInvalidOrTakenUserNameATakenEmailAndAWrongPassword() throws Exception {
        // With the pseudo that setup left, the server answers error 0; with marie it answers ok;
        // the same request again gets error 1 because the name is now taken; with paul but the
        // same email it gets error 2.
        Utilisateur.updateUtilisateurWithNormalRegister("secret", "marie@example.org");
        assertEquals(Arrays.asList("erreur 0"), reports(UtilisateurApi::register));
        pseudo("marie");
        assertEquals(Arrays.asList("ok"), reports(UtilisateurApi::register));

        assertEquals(Arrays.asList("erreur 1"), reports(UtilisateurApi::register));
        pseudo("paul");
        assertEquals(Arrays.asList("erreur 2"), reports(UtilisateurApi::register));

        // refused at login, the account is taken for a new one, whose sign-in is refused too
        Utilisateur.updateUtilisateurWithNormalRegister("wrong", "marie@example.org");
        assertEquals(Arrays.asList("erreur 0"), reports(LoginApiManager::loginOrRegisterUserFor));
    }

    @Test
    public void theUsersCheckInsComeBackAsMonuments() throws Exception {
        // The check-in is sent directly through GlobalApi for monument 102, and the list must
        // return it as a single monument named from the server's data.
        final Integer idUser = Utilisateur.getCurrentUserId();
        GlobalApi.demander("user/checkin", new FormBody.Builder().add("USER_ID", idUser + "").add("MONUMENT_ID", "102"));
        final List<Monument> received = new CopyOnWriteArrayList<>();

        UtilisateurApiManager.getCheckInListForUser(idUser, new UtilisateurApiManager.OnCheckInListForUserReceived() {
            @Override
            public void getMonumentsReceived(ArrayList<Monument> listMonuments) {
                received.addAll(listMonuments);
            }

            @Override
            public void onError() {
            }
        });

        TestServer.await(() -> !received.isEmpty());
        assertEquals(1, received.size());
        assertEquals(Integer.valueOf(102), received.get(0).getIdMonument());
        assertEquals("Lantern Museum", received.get(0).getNom());
    }

    @Test
    public void withTheServerStoppedTheLoginAndTheCheckInListReportAnError() throws Exception {
        // The server is stopped first, so both calls fail: login reports error 0 and the check-in
        // list calls its error callback and nothing else.
        server.stop();
        assertEquals(Arrays.asList("erreur 0"), reports(LoginApiManager::loginOrRegisterUserFor));

        final List<String> checkIns = new CopyOnWriteArrayList<>();
        UtilisateurApiManager.getCheckInListForUser(Utilisateur.getCurrentUserId(), new UtilisateurApiManager.OnCheckInListForUserReceived() {
            @Override
            public void getMonumentsReceived(ArrayList<Monument> listMonuments) {
                checkIns.add("monuments");
            }

            @Override
            public void onError() {
                checkIns.add("erreur");
            }
        });
        TestServer.await(() -> !checkIns.isEmpty());
        assertEquals(Arrays.asList("erreur"), checkIns);
    }
}
