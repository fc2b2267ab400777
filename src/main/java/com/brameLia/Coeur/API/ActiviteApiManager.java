/*
 * Downloads a city's activities from the API on a background AsyncTask, turns each JSON entry into
 * an Activite, and stores the whole batch in that city's Realm. The request URL is built from the
 * base URL, the city ID and the API code of the device language, and the returned JSON array is
 * walked entry by entry. An entry that fails to parse is handed to ExceptionManager and skipped
 * while the rest go on. All parsed activities are written in one transaction,
 * Activite.checkForNonExistingMonument runs, and then the callback reports success. Failures reach
 * the callback as onError(4) when the Realm write fails and as onError(0) otherwise.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.MonumentActivite;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiviteApiManager {
    
    ////////////////////////// METHODES //////////////////////////////

    /**
     * Permet de récupérer les activités d'une ville donnée
     * @param idCity ID de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void downloadOfflineApiForSpecificCity(final String idCity, final GlobalApi.onElementDownloaded interfaceElement){
        // This outer try covers only creating and launching the task. An exception here reports
        // onError(0) on the caller's thread, while everything in doInBackground, including every
        // callback, runs on the AsyncTask's background thread.
        try{
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Configurer le client OkHttp
                        OkHttpClient client = new OkHttpClient.Builder()
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .build();

                        // Construire la requête
                        Request request = new Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "activity/" + idCity + "/" + Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage()))
                                .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:256/rev:8.5.0 (Android " + Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                .post(new FormBody.Builder().add("Authorization", "monument_tracker").build())
                                .build();

                        // The logged URL is rebuilt here rather than read from the request, so
                        // both expressions must be changed together.
                        DebugUtilities.displayInConsole("URL : " + ApiConfig.API_BASE_URL + "activity/" + idCity + "/" + Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage()));

                        // Exécuter la requête HTTP POST
                        Response response = client.newCall(request).execute();
                        
                        // The body must be a top-level JSON array. An object or non-JSON body
                        // throws into the outer catch, so nothing is stored and onError(0) fires.
                        final JSONArray jsonArrayActivites = new JSONArray(response.body().string());

                        // Only entries that parse without any exception are added, so the list can
                        // be shorter than the JSON array, or empty.
                        final ArrayList<Activite> activites = new ArrayList<Activite>();

                        // Parcours des activités
                        for(int i = 0; i < jsonArrayActivites.length(); i++ ) {
                            // The per-entry try means a bad number, a wrong type or a missing
                            // nested key drops only this activity, not the whole download.
                            try {
                                Activite activite = new Activite();
                                JSONObject activiteJson = jsonArrayActivites.getJSONObject(i);

                                // Optional keys that are absent leave the field unset. The text
                                // fields below fall back to an empty string when their key is
                                // missing or null.
                                if (activiteJson.has("ID")) {
                                    activite.setId(activiteJson.getInt("ID"));
                                }

                                if (activiteJson.has("Nom") && !activiteJson.isNull("Nom")) {
                                    activite.setNom(activiteJson.getString("Nom"));
                                } else {
                                    activite.setNom("");
                                }

                                if (activiteJson.has("price") && !activiteJson.isNull("price")) {
                                    activite.setPrix(activiteJson.getString("price"));
                                } else {
                                    activite.setPrix("");
                                }

                                if (activiteJson.has("Descriptif") && !activiteJson.isNull("Descriptif")) {
                                    activite.setDescriptionImage(activiteJson.getString("Descriptif"));
                                } else {
                                    activite.setDescriptionImage("");
                                }

                                if (activiteJson.has("Photos") && !activiteJson.isNull("Photos")) {
                                    activite.setNomFichierImage(activiteJson.getString("Photos"));
                                } else {
                                    activite.setNomFichierImage("");
                                }

                                // Unlike the text fields above, Adresse, Ville, phone_number,
                                // site_url and operational_hours are copied with no null check and
                                // no fallback.
                                if (activiteJson.has("Adresse")) {
                                    activite.setAdresse(activiteJson.getString("Adresse"));
                                }

                                if (activiteJson.has("Ville")) {
                                    activite.setIdVille(activiteJson.getInt("Ville"));
                                }

                                if (activiteJson.has("Lat")) {
                                    String lat = activiteJson.getString("Lat");
                                    // Coordinates of one character or less are ignored and leave
                                    // the field unset. For example "" and "5" are skipped, while
                                    // "48.85" is parsed. Text that is not a number throws and
                                    // drops the activity.
                                    if (lat != null && lat.length() > 1) {
                                        activite.setLatitude(Double.parseDouble(lat));
                                    }
                                }

                                if (activiteJson.has("Long")) {
                                    String longi = activiteJson.getString("Long");
                                    if (longi != null && longi.length() > 1) {
                                        activite.setLongitude(Double.parseDouble(longi));
                                    }
                                }

                                if (activiteJson.has("phone_number")) {
                                    activite.setNumeroTelephone(activiteJson.getString("phone_number"));
                                }

                                if (activiteJson.has("site_url")) {
                                    activite.setUrlSiteWeb(activiteJson.getString("site_url"));
                                }

                                if (activiteJson.has("operational_hours")) {
                                    activite.setHeuresOuvertures(activiteJson.getString("operational_hours"));
                                }

                                // Association de l'activité à des monuments
                                if (activiteJson.has("monuments")) {
                                    RealmList<MonumentActivite> monumentRealmList = new RealmList<MonumentActivite>();
                                    JSONArray monumentsArray = activiteJson.getJSONArray("monuments");

                                    // Parcours des monuments associés à l'activité
                                    for (int j = 0; j < monumentsArray.length(); j++) {
                                        // Each monument entry must be a JSON object, and getInt
                                        // below needs both ID_ACTIVITY and MONUMENT_ID present.
                                        // Otherwise the whole activity is dropped.
                                        JSONObject monumentActiviteJson = (JSONObject)monumentsArray.get(j);

                                        MonumentActivite monumentActivite = new MonumentActivite();

                                        int idActivity = monumentActiviteJson.getInt("ID_ACTIVITY");
                                        // Both 0 and -1 count as "no ID" and leave the field
                                        // unset. For example MONUMENT_ID 0 still yields a link,
                                        // but with no monument ID set.
                                        if (idActivity != -1 && idActivity != 0) {
                                            monumentActivite.setIdActivite(idActivity);
                                        }

                                        int idMonument = monumentActiviteJson.getInt("MONUMENT_ID");
                                        if (idMonument != -1 && idMonument != 0) {
                                            monumentActivite.setIdMonument(idMonument);
                                        }

                                        // The link is added even when both IDs were skipped.
                                        monumentRealmList.add(monumentActivite);
                                    }

                                    activite.setMonumentActivites(monumentRealmList);
                                }

                                // Extra pour l'activité
                                if (activiteJson.has("CEETIZ_EXTRA")) {

                                    // The empty or zero fallbacks in this block apply only when
                                    // CEETIZ_EXTRA exists. Without it, these fields stay unset. If
                                    // it is present but not an object, the activity is dropped.
                                    if (activiteJson.getJSONObject("CEETIZ_EXTRA").has("goodToKnow")) {
                                        activite.setInfosParticulieres(activiteJson.getJSONObject("CEETIZ_EXTRA").getString("goodToKnow"));
                                    } else {
                                        activite.setInfosParticulieres("");
                                    }

                                    if (activiteJson.getJSONObject("CEETIZ_EXTRA").has("aggregateRating")) {
                                        if (activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONObject("aggregateRating").has("ratingValue")) {
                                            // getInt truncates a fractional rating, so a
                                            // ratingValue of 4.6 is stored as 4. When
                                            // aggregateRating itself is absent, both the rating
                                            // and the vote count stay unset.
                                            activite.setNoteMoyenne(activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONObject("aggregateRating").getInt("ratingValue"));
                                        } else {
                                            activite.setNoteMoyenne(0);
                                        }

                                        if (activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONObject("aggregateRating").has("ratingCount")) {
                                            activite.setNombreVotes(activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONObject("aggregateRating").getInt("ratingCount"));
                                        } else {
                                            activite.setNombreVotes(0);
                                        }
                                    }

                                    if (activiteJson.getJSONObject("CEETIZ_EXTRA").has("tickets")) {
                                        JSONArray tickets = activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONArray("tickets");
                                        // Each ticket is followed by a newline, so ["A","B"]
                                        // becomes "A\nB\n". A non-string element fails the cast
                                        // and drops the activity.
                                        String ticketsDisponibles = "";
                                        for (int k = 0; k < tickets.length(); k++) {
                                            ticketsDisponibles += (String) tickets.get(k) + "\n";
                                        }
                                        activite.setTickets(ticketsDisponibles);
                                    } else {
                                        activite.setTickets("");
                                    }

                                    if (activiteJson.getJSONObject("CEETIZ_EXTRA").has("inLanguages")) {
                                        JSONArray languagesArray = activiteJson.getJSONObject("CEETIZ_EXTRA").getJSONArray("inLanguages");
                                        String languages = "";
                                        for (int l = 0; l < languagesArray.length(); l++) {
                                            // Languages are joined the same way as tickets, one
                                            // per line with a trailing newline.
                                            languages += (String) languagesArray.get(l) + "\n";
                                        }
                                        activite.setLangagesDispoPourActivite(languages);
                                    } else {
                                        activite.setLangagesDispoPourActivite("");
                                    }

                                    if (activiteJson.getJSONObject("CEETIZ_EXTRA").has("fullDescription")) {
                                        activite.setDescriptionComplete(activiteJson.getJSONObject("CEETIZ_EXTRA").getString("fullDescription"));
                                    } else {
                                        activite.setDescriptionComplete("");
                                    }

                                }

                                if (activiteJson.has("categorie_id")) {
                                    activite.setId_categorie(activiteJson.getString("categorie_id"));
                                }

                                // This second pass over the same monuments array builds a
                                // comma-separated list of monument IDs alongside the link objects
                                // built above.
                                if (activiteJson.has("monuments")) {
                                    // An empty monuments array leaves the attached-ID list unset
                                    // rather than empty.
                                    if (activiteJson.getJSONArray("monuments").length() > 0) {

                                        JSONArray monumentAttachedArray = activiteJson.getJSONArray("monuments");

                                        String idMonumentsAttached = "";

                                        for (int m = 0; m < monumentAttachedArray.length(); m++) {
                                            // The first ID is taken as is, and later IDs are
                                            // prefixed with a comma. For example MONUMENT_IDs 12
                                            // and 7 give "12,7".
                                            if (idMonumentsAttached.equals("")) {
                                                idMonumentsAttached = ((JSONObject) monumentAttachedArray.get(m)).getString("MONUMENT_ID");
                                            } else {
                                                idMonumentsAttached += "," + ((JSONObject) monumentAttachedArray.get(m)).getString("MONUMENT_ID");
                                            }
                                        }

                                        activite.setListIdMonumentsAttached(idMonumentsAttached);
                                    }
                                }

                                activites.add(activite);
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }

                        // Enregistrer les activités dans Realm
                        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration(Integer.valueOf(idCity)));
                        // The Realm is chosen by the numeric city ID, so a non-numeric idCity has
                        // already thrown in Integer.valueOf and ended in onError(0).
                        realm.beginTransaction();

                        try {
                            // The batch is stored as a whole. On failure the transaction is
                            // cancelled, so none of the new activities are kept, and the early
                            // return prevents the success callback.
                            realm.copyToRealmOrUpdate(activites);
                        } catch(Exception e) {
                            realm.cancelTransaction();
                            realm.close();
                            interfaceElement.onError(4);
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                            return null;
                        }

                        realm.commitTransaction();
                        // This runs only after a successful commit and before the realm is closed
                        // and success is reported.
                        Activite.checkForNonExistingMonument();

                        realm.close();

                        interfaceElement.onElementDownloaded();
                    } catch (Exception e) {
                        // This catch covers the network call, parsing of the top-level body and
                        // opening the Realm. All of these report onError(0).
                        interfaceElement.onError(0);
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }

                    return null;
                }
            }.execute();
        } catch(Exception e){
            interfaceElement.onError(0);
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
