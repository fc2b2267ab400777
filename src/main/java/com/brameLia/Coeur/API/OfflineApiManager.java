/*
 * Fetches a city's offline-package description from the API on a background thread and stores it
 * locally as one Offline record in Realm. The method first calls MonumentApi.getMonumentsFor for
 * the city, then POSTs to cityoffline/{id}. It reads the optional top-level fields, a
 * locale-specific audio block and an Android map bundle, and adds every size it finds into one
 * total. The record is written with copyToRealmOrUpdate inside a transaction. The caller's
 * GlobalApi.onElementDownloaded then gets onElementDownloaded on success, onError(4) when the
 * Realm write fails, or onError(0) for the other failures inside the task, always on the AsyncTask
 * worker thread.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Classes.MonumentApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Offline;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import io.realm.Realm;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OfflineApiManager
{
    /**
     * Returns immediately, and the work and callbacks happen later on the AsyncTask background
     * thread. A caller that touches views in a callback must post back to the main thread itself.
     */
    public static void downloadOfflineApiForSpecificCity(final Integer idCity, final GlobalApi.onElementDownloaded interfaceElement)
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
                        DebugUtilities.displayInConsole("NB MONUMENTS : C " + String.valueOf(idCity));
                        // Runs before the offline request on the same worker thread, so the
                        // request waits until this call returns. Anything it throws skips the
                        // download and ends in onError(0).
                        MonumentApi.getMonumentsFor(idCity);

                        // Write and read timeouts are 30 seconds each; a timeout makes execute
                        // throw, which ends in onError(0).
                        OkHttpClient client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                        Request request = new Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "cityoffline/" + String.valueOf(idCity))
                                .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:256/rev:8.5.0 (Android " + Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                .post(new FormBody.Builder()
                                        .add("Authorization", "monument_tracker")
                                        .build()
                                )
                                .build();

                        DebugUtilities.displayInConsole("URL : " + ApiConfig.API_BASE_URL + "cityoffline/" + String.valueOf(idCity));


                        // This is a blocking call, which is acceptable only because it runs inside
                        // doInBackground.
                        Response response = client.newCall(request).execute();
                        // body().string() reads the whole body into memory and closes it.
                        String json = response.body().string();

                        // The body must be a JSON object. If parsing
                        // fails, the outer catch logs it and reports error 0.
                        JSONObject jsonOffline = new JSONObject(json);

                        Offline offline = new Offline();
                        // Running total of every size the response reports. Missing size keys add
                        // nothing, so a response with no sizes stores 0.
                        Long sizeOfOfflineForCurrentCity = 0l;

                        // Each top-level key is optional, and an absent key leaves that Offline
                        // field unset. A present key whose value getInt or getString cannot
                        // convert throws and aborts the whole download with onError(0).
                        if (jsonOffline.has("APP_ID"))
                            offline.setApplicationId(jsonOffline.getInt("APP_ID"));


                        if (jsonOffline.has("LAST_OFFLINE_ARCHIVE_DATE"))
                            offline.setLastOfflineDate(jsonOffline.getString("LAST_OFFLINE_ARCHIVE_DATE"));

                        if (jsonOffline.has("OFFLINE_ARCHIVE_FILENAME"))
                            offline.setArchiveFileName(jsonOffline.getString("OFFLINE_ARCHIVE_FILENAME"));

                        if (jsonOffline.has("CITY_ID"))
                            offline.setIdCity(jsonOffline.getInt("CITY_ID"));

                        if (jsonOffline.has("OFFLINE_ARCHIVE_URL"))
                            offline.setArchiveUrl(jsonOffline.getString("OFFLINE_ARCHIVE_URL"));

                        // Worked example: OFFLINE_ARCHIVE_SIZE 5000, audio size 1200 and map
                        // bundle size 800 give a stored total of 7000.
                        if (jsonOffline.has("OFFLINE_ARCHIVE_SIZE"))
                            sizeOfOfflineForCurrentCity = sizeOfOfflineForCurrentCity + jsonOffline.getInt("OFFLINE_ARCHIVE_SIZE");

                        // Audio data is keyed by the device's lowercase language code, for example
                        // I18N.fr.audio for a French locale. A language with no entry contributes
                        // no audio URL and no audio size.
                        if (jsonOffline.has("I18N"))
                        {
                            // This inner try stops a malformed I18N block from aborting the
                            // download. The error is logged and the record is still saved, with
                            // whatever URL or size was read before the failure.
                            try
                            {
                                if (jsonOffline.getJSONObject("I18N").has(Locale.getDefault().getLanguage().toLowerCase()))
                                {
                                    if (jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).has("audio"))
                                    {
                                        if (jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).getJSONObject("audio").has("url"))
                                        {
                                            offline.setUrlAudios(jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).getJSONObject("audio").getString("url"));
                                            DebugUtilities.displayInConsole(jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).getJSONObject("audio").getString("url"));
                                        }

                                        if (jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).getJSONObject("audio").has("size"))
                                            sizeOfOfflineForCurrentCity = sizeOfOfflineForCurrentCity + jsonOffline.getJSONObject("I18N").getJSONObject(Locale.getDefault().getLanguage().toLowerCase()).getJSONObject("audio").getInt("size");
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }

                        // Only the MAPS.ANDROID.v1.bundle path is read; other entries under MAPS
                        // are ignored. As with I18N, its own try logs a failure and lets the
                        // record be saved with whatever was read before it.
                        if (jsonOffline.has("MAPS"))
                        {
                            try
                            {
                                if (jsonOffline.getJSONObject("MAPS").has("ANDROID"))
                                {
                                    if (jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").has("v1"))
                                    {
                                        if (jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").getJSONObject("v1").has("bundle"))
                                        {
                                            if (jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").getJSONObject("v1").getJSONObject("bundle").has("url"))
                                                offline.setUrlCarte(jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").getJSONObject("v1").getJSONObject("bundle").getString("url"));

                                            if (jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").getJSONObject("v1").getJSONObject("bundle").has("size"))
                                            {
                                                sizeOfOfflineForCurrentCity = sizeOfOfflineForCurrentCity + jsonOffline.getJSONObject("MAPS").getJSONObject("ANDROID").getJSONObject("v1").getJSONObject("bundle").getInt("size");
                                            }
                                        }
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }

                        // The total is set once, after all three optional sources have been added.
                        offline.setSizeOfOffline(sizeOfOfflineForCurrentCity);

                        // The Realm instance is opened and closed on this worker thread. Realm
                        // instances are confined to the thread that opened them, so it is not
                        // passed to the callback.
                        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

                        realm.beginTransaction();

                        try
                        {
                            DebugUtilities.displayInConsole("ATTENTION : " + offline.getUrlCarte());
                            // copyToRealmOrUpdate inserts the record or overwrites a stored one
                            // with the same primary key, so a repeated download yielding the same
                            // key replaces the entry instead of adding a second one.
                            realm.copyToRealmOrUpdate(offline);

                        }
                        catch (Exception e)
                        {
                            // The transaction is cancelled and the instance closed before
                            // reporting. The return skips the commit and the success callback, so
                            // this path sends just one callback, error 4.
                            realm.cancelTransaction();
                            realm.close();
                            interfaceElement.onError(4);

                            new ExceptionManager(e, MonumentTrackerApplication.context);

                            return null;
                        }
                        // Reached only when the write succeeded; the success callback is sent
                        // after the instance is closed.
                        realm.commitTransaction();
                        realm.close();

                        DebugUtilities.displayInConsole("wapapoup ");

                        interfaceElement.onElementDownloaded();

                    }
                    catch (Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        interfaceElement.onError(0);
                    }

                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            // Reached only if creating or starting the task throws. The exception is logged and no
            // callback is sent in that case.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
