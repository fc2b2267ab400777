/*
 * Wraps two photo-contest endpoints, each sent as a POST on an AsyncTask background thread with
 * 30-second timeouts and answered through its own callback interface. Registration looks up the
 * contest's city locally to get the city's app key, then sends the user's profile with the
 * device's ANDROID_ID and returns the server's USER_ID. The photo-count call sends a user id and a
 * contest id and returns count_photo_sent. Callbacks fire on the worker thread, and failures are
 * reported through onError instead of being thrown to the caller.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.PhotoContest;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PhotoContestApiManager
{

    /**
     * Returns at once; the callback later receives the new user id or an error string.
     */
    public static void getIdUserForCurrentPhotoContestFor(final int idContest, final String userFirstName, final String userLastName, final String userName, final String userEmail, final String dateAnniversaire, final Integer countryId, final PhotoContestGetIdUser interfaceElement)
    {
        try
        {
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params)
                {
                    try
                    {
                        // The local lookups run inside the background try, so any exception from
                        // resolving the contest or its city's app key ends in onError("catch")
                        // instead of escaping.
                        Integer idVille = PhotoContest.getConcoursPhotoFor(idContest).getIdVille();

                        // All spaces are removed, not just the outer ones, so " jo hn " is sent as
                        // "john". The email gets the same treatment below.
                        String userNameClean = userName.replace(" ", "");
                        userNameClean.trim();

                        String emailClean = userEmail.replace(" ", "");
                        emailClean.trim();

                        OkHttpClient client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

                        // Sends the profile to register/extended as form fields. APP_KEY is the
                        // key of the city the contest belongs to, and COUNTRY_ID is sent as text
                        // via String.valueOf.
                        Request request = new Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "register/extended")
                                .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:256/rev:8.5.0 (Android " + Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                .post(new FormBody.Builder()
                                        .add("USER_NAME", userNameClean)
                                        .add("USER_EMAIL", emailClean)
                                        .add("USER_DEVICE_ID", Settings.Secure.getString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                                        .add("APP_KEY", Ville.getAppKeyForCity(idVille))
                                        .add("Authorization", "monument_tracker")
                                        .add("FIRSTNAME", userFirstName)
                                        .add("LASTNAME", userLastName)
                                        .add("BIRTHDATE", dateAnniversaire)
                                        .add("COUNTRY_ID", String.valueOf(countryId))
                                        .build()
                                )
                                .build();

                        Response response = client.newCall(request).execute();

                        // body().string() reads the whole body and closes it.
                        String reponse = response.body().string();

                        DebugUtilities.displayInConsole("REPONSEEE : " + reponse);

                        JSONObject jsonObjectIdUser = new JSONObject(reponse);

                        // When USER_ID is missing, the raw response body goes to onError. For
                        // example, a body {"status":"taken"} is passed through as that text, while
                        // exceptions report the literal "catch".
                        if (jsonObjectIdUser.has("USER_ID"))
                            interfaceElement.onSuccess(jsonObjectIdUser.getInt("USER_ID"));
                        else
                            interfaceElement.onError(reponse);

                    }
                    catch (Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        // A body that is not JSON also lands here, so it is reported as "catch"
                        // and not passed through.
                        interfaceElement.onError("catch");
                    }

                    return null;
                }
            }.execute();

        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);

            // "catch" is reported when the task could not be started or when its request throws.
            interfaceElement.onError("catch");
        }
    }


    /**
     * Callback for the photo-count request. onError carries no detail and is used both for a reply
     * lacking count_photo_sent and for exceptions.
     */
    public interface PhotoContestGetNbPhotosEnvoye
    {
        void onSuccess(Integer nbPhotosEnvoyees);
        void onError();
    }

    /**
     * Callback for registration; erreur is either the raw response body or the literal "catch".
     */
    public interface PhotoContestGetIdUser
    {
        void onSuccess(Integer idUser);
        void onError(String erreur);
    }

    /**
     * Asks contestphoto/userinfos how many photos the user has sent in the contest. Unlike
     * registration it needs no local lookup, only the two ids.
     */
    public static void getNbPhotosSentForCurrentPhotoContestFor(final Integer idUser, final Integer idPhotoContest, final PhotoContestGetNbPhotosEnvoye interfaceElement)
    {
        try
        {
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params)
                {
                    try
                    {
                        OkHttpClient client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

                        // The ids are sent as text via String.valueOf, so a null id is sent as the
                        // string "null" and does not fail locally.
                        Request request = new Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "contestphoto/userinfos")
                                .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:256/rev:8.5.0 (Android " + Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                .post(new FormBody.Builder()
                                        .add("PC_ID", String.valueOf(idPhotoContest))
                                        .add("USER_ID", String.valueOf(idUser))
                                        .add("Authorization", "monument_tracker")
                                        .build()
                                )
                                .build();

                        Response response = client.newCall(request).execute();

                        String reponse = response.body().string();

                        DebugUtilities.displayInConsole("REPONSEEE : " + reponse);

                        JSONObject jsonObjectNbPhotosUser = new JSONObject(reponse);

                        // Example: a body {"count_photo_sent":3} gives onSuccess(3). A JSON body
                        // without that key gives onError(), and a non-JSON body throws and also
                        // ends in onError().
                        if (jsonObjectNbPhotosUser.has("count_photo_sent"))
                            interfaceElement.onSuccess(jsonObjectNbPhotosUser.getInt("count_photo_sent"));
                        else
                            interfaceElement.onError();

                    }
                    catch (Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        interfaceElement.onError();
                    }

                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);

            // As in the registration call, a task that cannot be started still reports an error to
            // the caller.
            interfaceElement.onError();
        }
    }

}
