/*
 * Fetches from the API the base URLs under which photos and audio files are stored, and writes
 * them into the static ApiConfig fields. The request runs on a background AsyncTask, so the method
 * returns before the values change, and code that reads SERVEUR_PHOTOS_URL or SERVEUR_AUDIOS_URL
 * right away still sees the previous values. Failures at every level go to ExceptionManager with
 * the application context and are not thrown to the caller.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseLinkManager {


    /*************
     * RECHERCHE DU LIEN RELATIF AU SERVEUR SUR LESQUELS LES PHOTOS/AUDIOS SONT STOCKÉS
     */
    public static void getBaseLinkFromServer() {
        try {
            // The blocking execute() call inside doInBackground keeps the network request off the
            // main thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        OkHttpClient client;
                        try {
                            // Write and read wait up to 30 seconds each; the connect timeout keeps
                            // the OkHttp default.
                            client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

                            // The User-Agent joins the app name, the application flag, fixed
                            // version and revision strings, the Android release, the device name
                            // and the locale. The Authorization value travels as a POST form
                            // field, not as a header.
                            Request request = new Request.Builder()
                                    .url(ApiConfig.API_BASE_URL + "baselink")
                                    .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:" + "256" + "/rev:" + "8.5.0" + " (Android " + android.os.Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                    .post(new FormBody.Builder().add("Authorization", "monument_tracker").build())
                                    .build();

                            Response response = client.newCall(request).execute();
                            // The body must be a JSON object; any other body throws JSONException,
                            // which the catch below reports.
                            JSONObject jsonBaseLink = new JSONObject(response.body().string());
                            // Each key is optional, and a missing key leaves the earlier config
                            // value in place.
                            if (jsonBaseLink.has("image_base_url")) {
                                ApiConfig.SERVEUR_PHOTOS_URL = jsonBaseLink.getString("image_base_url");
                                DebugUtilities.displayInConsole("WOOT A: " + ApiConfig.SERVEUR_PHOTOS_URL);
                            }
                            if (jsonBaseLink.has("audio_base_url")) {
                                ApiConfig.SERVEUR_AUDIOS_URL = jsonBaseLink.getString("audio_base_url");
                            }
                            DebugUtilities.displayInConsole("WOOT : " + ApiConfig.SERVEUR_PHOTOS_URL);
                        } catch (Exception e) {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                    return null;
                }
            }.execute();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }
}
