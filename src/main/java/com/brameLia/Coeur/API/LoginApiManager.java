/*
 * Sends the stored user's account data to the server's login and sign-in endpoints as form posts,
 * each from an AsyncTask background thread, and reports the outcome through callback interfaces.
 * loginOrRegisterUserFor posts to login and, from the reply's error flag, hands off to
 * UtilisateurApi.login or UtilisateurApi.register, relaying their result as a 1 or 0 code.
 * loginUserFor and registerUserFor read the first Utilisateur from the user-account Realm and post
 * its fields; registerUserFor then rewrites that record with the server's USER_ID. Every callback
 * here is invoked from doInBackground, so it runs on the background thread, not the main thread.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Classes.UtilisateurApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import io.realm.Realm;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Holds only static entry points; each call builds its own HTTP client and task, so calls share no
 * state beyond the Realm records, Utilisateur values and LocalConfig city they read.
 */
public class LoginApiManager {
    /**
     * Reports onUserLoggedOrRegister(1) after a login, onUserLoggedOrRegister(0) after a
     * registration, and onError(0) for every failure, whatever code the inner call gave.
     */
    public static void loginOrRegisterUserFor(final GlobalApi.OnUserLoggedOrRegister interfaceElement) {
        try {
            // If creating or starting the task throws, the outer catch only hands the exception to
            // ExceptionManager; unlike the other two methods, no onError reaches the caller.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // Both write and read are capped at 30 seconds; a slower server makes
                        // execute throw, which ends in onError(0) through the catch below.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .build();

                        // Produces a string such as "AppName/app:3/ver:256/rev:8.5.0 (Android
                        // 13;Pixel 7;en_US)", built from the app name, the build's application id,
                        // the OS release, the device name and the default locale.
                        String userAgent = MonumentTrackerApplication.context.getString(R.string.app_name) +
                                        "/app:" +
                                        BuildConfig.CURRENT_APPLICATION +
                                        "/ver:256" +
                                        "/rev:" +
                                        "8.5.0" +
                                        " (Android " +
                                        Build.VERSION.RELEASE +
                                        ";" +
                                        DeviceName.getDeviceName() +
                                        ";" +
                                        Locale.getDefault() +
                                        ")";

                        // Credentials come from Utilisateur's static getters rather than a Realm
                        // query. APP_KEY is looked up for the fixed GlobalConfig.ID_CITY_ADP city,
                        // while CITY sends the current city, so the two can differ.
                        okhttp3.RequestBody requestBody = new FormBody.Builder()
                                .add("USER_EMAIL", Utilisateur.getUserEmail())
                                .add("USER_PASSWORD", Utilisateur.getUserPassword())
                                .add("CITY", LocalConfig.getCurrentCity() + "")
                                .add("FB_ID", Utilisateur.getUserFacebookAccessToken())
                                .add("USER_DEVICE_ID", Settings.Secure.getString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                                .add("APP_KEY", Ville.getAppKeyForCity(GlobalConfig.ID_CITY_ADP))
                                .build();

                        okhttp3.Request request = new okhttp3.Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "login")
                                .header("User-Agent", userAgent)
                                .post(requestBody)
                                .build();

                        //SEND REQUEST
                        okhttp3.Response response = client.newCall(request).execute();

                        // The body can be read only once, so the text is kept for both logging and
                        // parsing.
                        String jsonData = response.body().string();

                        DebugUtilities.displayInConsole("/**************************************************************/");
                        DebugUtilities.displayInConsole(jsonData);
                        DebugUtilities.displayInConsole("/**************************************************************/");

                        // A reply that is not a JSON object throws JSONException here and is
                        // reported as onError(0).
                        JSONObject jsonObject = new JSONObject(jsonData);

                        // The error flag selects the path: false means the account exists and is
                        // logged in locally, true means it is registered; a reply with no error
                        // key at all is a failure.
                        if(jsonObject.has("error")) {
                            if(!jsonObject.getBoolean("error")){
                                // The login path reports 1 on success; its own error code is
                                // dropped and replaced by 0.
                                UtilisateurApi.login(new GlobalApi.onElementDownloaded() {
                                    @Override
                                    public void onElementDownloaded() {
                                        try{
                                            interfaceElement.onUserLoggedOrRegister(1);
                                        } catch (Exception e) { new ExceptionManager(e, MonumentTrackerApplication.context); }
                                    }
                                    @Override
                                    public void onError(int codeErreur) {
                                        try {
                                            interfaceElement.onError(0);
                                        } catch (Exception e) { new ExceptionManager(e, MonumentTrackerApplication.context); }
                                    }
                                });
                            }else{
                                // The registration path reports 0 on success, so callers tell the
                                // two outcomes apart only by this value.
                                UtilisateurApi.register(new GlobalApi.onElementDownloaded() {
                                    @Override
                                    public void onElementDownloaded() {
                                        try{
                                            interfaceElement.onUserLoggedOrRegister(0);
                                        } catch (Exception e) { new ExceptionManager(e, MonumentTrackerApplication.context); }
                                    }

                                    @Override
                                    public void onError(int codeErreur) {
                                        try {
                                            interfaceElement.onError(0);
                                        } catch (Exception e) { new ExceptionManager(e, MonumentTrackerApplication.context); }
                                    }
                                });
                            }
                        }else{
                            // Also reached for a reply such as {"status":"ok"} that lacks the
                            // error key.
                            interfaceElement.onError(0);
                        }
                    } catch (Exception e) {
                        // Any exception from building, sending or parsing is logged and then
                        // reported to the caller as onError(0).
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        interfaceElement.onError(0);
                    }
                    return null;
                }
            }.execute();
        }catch (Exception e){ new ExceptionManager(e, MonumentTrackerApplication.context); }
    }

    /**
     * Reports onElementDownloaded once the server's reply is read, and onError(0) when the task
     * cannot start or when the request throws.
     */
    public static void loginUserFor(final GlobalApi.onElementDownloaded interfaceElement) {
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The Realm instance is opened on the background thread, so it is used and
                    // closed only within this doInBackground call.
                    Realm userRealm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

                    try {
                        // With no stored user, findFirst returns null and the first getter call
                        // throws, which ends in onError(0).
                        Utilisateur currentUser = userRealm.where(Utilisateur.class).findFirst();

                        OkHttpClient client = new OkHttpClient.Builder()
                                .build();

                        // Unlike the combined method, this request carries a fixed Authorization
                        // form field and APP_ID, keys APP_KEY to the current city, and uses
                        // OkHttp's default timeouts and User-Agent.
                        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                                .add("Authorization", "monument_tracker")
                                .add("USER_EMAIL", currentUser.getEmail())
                                .add("USER_PASSWORD", currentUser.getMotDePasse())
                                .add("CITY", LocalConfig.getCurrentCity() + "")
                                .add("APP_KEY", Ville.getAppKeyForCity(LocalConfig.getCurrentCity()))
                                .add("USER_DEVICE_ID", Settings.Secure.getString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                                .add("APP_ID", BuildConfig.CURRENT_APPLICATION + "");

                        // The logged fields leave out the password.
                        DebugUtilities.displayInConsole("/**********************************************************************/");
                        DebugUtilities.displayInConsole("Authorization : monument_tracker");
                        DebugUtilities.displayInConsole("USER_EMAIL : " + currentUser.getEmail());
                        DebugUtilities.displayInConsole("CITY : " + LocalConfig.getCurrentCity());
                        DebugUtilities.displayInConsole("APP_KEY : " + Ville.getAppKeyForCity(LocalConfig.getCurrentCity()));
                        DebugUtilities.displayInConsole("APP_ID : " + BuildConfig.CURRENT_APPLICATION);
                        DebugUtilities.displayInConsole("/**********************************************************************/");

                        okhttp3.Request request = new okhttp3.Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "login")
                                .post(formBodyBuilder.build())
                                .build();

                        //SEND REQUEST
                        okhttp3.Response response = client.newCall(request).execute();

                        String jsonData = response.body().string();

                        DebugUtilities.displayInConsole("/**************************************************************/");
                        DebugUtilities.displayInConsole(jsonData);
                        DebugUtilities.displayInConsole("/**************************************************************/");

                        // Success is reported once any reply body is read; neither its HTTP status
                        // nor its JSON content is checked.
                        interfaceElement.onElementDownloaded();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        interfaceElement.onError(0);
                    }

                    // Runs after both the success path and the caught-exception path, since the
                    // catch does not rethrow.
                    userRealm.close();

                    return null;
                }
            }.execute();
        }catch (Exception e){ new ExceptionManager(e, MonumentTrackerApplication.context); interfaceElement.onError(0); }
    }

    /**
     * Reports onError(0) for an invalid username or any exception, onError(1) for a taken
     * username, onError(2) for a taken email, onError(-1) for a reply without an error key or
     * without USER_ID, and onElementDownloaded once the new id is stored.
     */
    public static void registerUserFor(final GlobalApi.onElementDownloaded interfaceElement) {
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    Realm userRealm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());

                    try {
                        Utilisateur currentUser = userRealm.where(Utilisateur.class).findFirst();

                        OkHttpClient client = new OkHttpClient.Builder()
                                .build();

                        // Fields every request carries; the language is sent as the API code
                        // mapped from the device's two-letter language.
                        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                                .add("Authorization", "monument_tracker")
                                .add("USER_NAME", currentUser.getPseudo())
                                .add("USER_EMAIL", currentUser.getEmail())
                                .add("LANG_API_CODE_2", Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage()))
                                .add("USER_DEVICE_ID", Settings.Secure.getString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                                .add("APP_ID", BuildConfig.CURRENT_APPLICATION + "");

                        // An empty password means a Facebook account, so the access token is sent
                        // instead; only one of USER_PASSWORD and USER_FB_ID is ever added.
                        if(!currentUser.getMotDePasse().equals("")) {
                            formBodyBuilder.add("USER_PASSWORD", currentUser.getMotDePasse());
                            DebugUtilities.displayInConsole("Pas bon");
                        }else{
                            formBodyBuilder.add("USER_FB_ID", currentUser.getFacebook_access_token());
                            DebugUtilities.displayInConsole("Pas bon email : " + currentUser.getEmail());
                        }

                        // Optional profile fields are sent only when non-empty; for example, with
                        // an empty first name and a birthdate set, BIRTHDATE is added but
                        // FIRSTNAME is not.
                        if(!currentUser.getNom().equals(""))
                            formBodyBuilder.add("LASTNAME", currentUser.getNom());

                        if(!currentUser.getPrenom().equals(""))
                            formBodyBuilder.add("FIRSTNAME", currentUser.getPrenom());

                        if(!currentUser.getDateDeNaissance().equals(""))
                            formBodyBuilder.add("BIRTHDATE", currentUser.getDateDeNaissance());

                        // Unlike the other two methods, this request goes to the sign-in endpoint
                        // through HttpRequestForApi, which receives the unbuilt form builder.
                        okhttp3.Response response = new HttpRequestForApi("sign-in", null).post(formBodyBuilder).getResponse();

                        String jsonData = response.body().string();

                        DebugUtilities.displayInConsole("/**************************************************************/");
                        DebugUtilities.displayInConsole(jsonData);
                        DebugUtilities.displayInConsole("/**************************************************************/");

                        JSONObject jsonObject = new JSONObject(jsonData);

                        // The success path sits inside this branch too, so a reply needs the error
                        // key before its message or USER_ID is examined.
                        if(jsonObject.has("error")) {

                            // A reply with an error key but no message makes getString throw,
                            // which is reported as onError(0).
                            if(jsonObject.getString("message").contains("USERNAME_NOT_VALID")){

                                interfaceElement.onError(0);

                            }else if(jsonObject.getString("message").contains("USERNAME_ALREADY_EXISTS")){

                                interfaceElement.onError(1);

                            }else if(jsonObject.getString("message").contains("EMAIL_ALREADY_EXISTS")){

                                interfaceElement.onError(2);

                            }else {

                                // A message matching none of the known codes still counts as
                                // success only when USER_ID is present.
                                if(!jsonObject.has("USER_ID")){
                                    interfaceElement.onError(-1);
                                }else{
                                    // The id change, the deletion and the avatar call all run
                                    // inside one write transaction, which is committed before the
                                    // caller is notified.
                                    userRealm.beginTransaction();

                                    // A detached copy is changed because fields of a managed
                                    // object can be set only inside a transaction; the copy is
                                    // then written back as a new or updated record.
                                    Utilisateur userAveNouvelleId = userRealm.copyFromRealm(currentUser);
                                    userAveNouvelleId.setIdUser(jsonObject.getInt("USER_ID"));
                                    userAveNouvelleId.setaCreeSonCompte(true);
                                    userRealm.copyToRealmOrUpdate(userAveNouvelleId);

                                    // The old record is removed so that findFirst in later calls
                                    // finds the copy carrying the server's id.
                                    Utilisateur.deleteFromRealm(currentUser);

                                    // The avatar file is taken from the copy's local logo file
                                    // name.
                                    UtilisateurApi.storeAvatar(new File(userAveNouvelleId.getLogoNomFichierLocal()));

                                    userRealm.commitTransaction();

                                    // Called only after commit, so the caller sees the new id and
                                    // the created-account flag already stored.
                                    interfaceElement.onElementDownloaded();
                                }
                            }
                        }else{
                            // A reply with no error key is treated as a failed sign-in, not as
                            // success.
                            interfaceElement.onError(-1);
                        }
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        // Exceptions share code 0 with USERNAME_NOT_VALID, so the caller cannot
                        // tell them apart by the code alone.
                        interfaceElement.onError(0);
                    }

                    userRealm.close();

                    return null;
                }
            }.execute();
        }catch (Exception e){ new ExceptionManager(e, MonumentTrackerApplication.context); interfaceElement.onError(0); }
    }
}
