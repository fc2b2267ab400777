/*
 * Downloads the list of countries offered at user sign-up, in the device language, and replaces
 * every Country row in the global Realm database with it. An AsyncTask runs the whole chain off
 * the caller's thread: a POST request, parsing the JSON array into Country objects, then a single
 * transaction that deletes the old rows and inserts the new ones. A failure during download or
 * parsing stops the chain before the database is touched. A failure inside the transaction cancels
 * it, so the stored list is only ever replaced as a whole.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Country;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountriesApiManager {

    /*************
     *RÉCUPÉRATION DE LA LISTE DES PAYS POSSIBLES POUR L'INSCRIPTION DE L'UTILISATEUR ET LE STOCKER DANS LA BASE INTERNE
     */
    public static void getCountriesFromServer() {
        // On appelle une asyncTask qui va effectuer une requête et récupérer le result
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {

                    try {
                        OkHttpClient client;

                        String key = "monument_tracker";
                        try {

                            client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

                            // The last path segment is the API code that
                            // Langue.getApiCodeForCodeTel returns for the uppercased device
                            // language; on a French device, "fr" becomes "FR" before the lookup.
                            Request request = new Request.Builder()
                                    .url(ApiConfig.API_BASE_URL + "countries_list/" + Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage().toUpperCase()))
                                    .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:" + "256" + "/rev:" + "8.5.0" + " (Android " + android.os.Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                                    .post(new FormBody.Builder().add("Authorization", key).build())
                                    .build();

                            DebugUtilities.displayInConsole("REQUEST : " + request.url().toString());

                            // A synchronous execute does not throw on HTTP error statuses, so an
                            // error body reaches the JSON parsing below and fails there if it is
                            // not an array.
                            Response response = client.newCall(request).execute();

                            // on crée la liste dans laquelle on va stocker les objets Country parsés
                            ArrayList<Country> countriesList = new ArrayList<Country>();
                            Country countryReference;

                            // Comme on attend une liste de pays, on parse en objet JSONArray
                            JSONArray jsonArrayCountries = new JSONArray(response.body().string());
                            JSONObject jsonObjectCountry;

                            DebugUtilities.displayInConsole("DQKGJDKLMSGJKLSDGJKLSDJGKLSDJKLG");

                            // et on parcourt notre tableau pour récupérer tous les pays et les stocker dans notre liste
                            for (int i = 0; i < jsonArrayCountries.length(); i++) {
                                countryReference = new Country();
                                jsonObjectCountry = jsonArrayCountries.getJSONObject(i);

                                // Each field is optional; a missing key leaves the Country's
                                // default value for that field.
                                if (jsonObjectCountry.has("country_id")) {
                                    countryReference.setIdCountry(jsonObjectCountry.getInt("country_id"));
                                }
                                if (jsonObjectCountry.has("iso_code_2")) {
                                    countryReference.setIsoCodeDeux(jsonObjectCountry.getString("iso_code_2"));
                                }
                                if (jsonObjectCountry.has("name")) {
                                    countryReference.setNom(jsonObjectCountry.getString("name"));
                                }
                                // The flag image comes only from
                                // flags.styles[0].sizes[0].formats[0].url. Each level is checked
                                // for presence, and each array for being non-empty, so a missing
                                // or empty level leaves the URL unset instead of throwing.
                                if (jsonObjectCountry.has("flags")) {
                                    if (jsonObjectCountry.getJSONObject("flags").has("styles")) {
                                        if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").length() > 0) {
                                            if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).has("sizes")) {
                                                if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).getJSONArray("sizes").length() > 0) {
                                                    if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).getJSONArray("sizes").getJSONObject(0).has("formats")) {
                                                        if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).getJSONArray("sizes").getJSONObject(0).getJSONArray("formats").length() > 0) {
                                                            if (jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).getJSONArray("sizes").getJSONObject(0).getJSONArray("formats").getJSONObject(0).has("url")) {
                                                                countryReference.setUrlImage(jsonObjectCountry.getJSONObject("flags").getJSONArray("styles").getJSONObject(0).getJSONArray("sizes").getJSONObject(0).getJSONArray("formats").getJSONObject(0).getString("url"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // An entry is added even when none of its keys were present.
                                countriesList.add(countryReference);
                            }

                            DebugUtilities.displayInConsole("COUNTRIES LIST : " + countriesList.size());
                            // on insère les pays dans notre base de données interne
                            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
                            try {
                                // Son insertion se fait dans son propre commit
                                realm.beginTransaction();

                                // On supprime ceux qui sont dans la base sur le téléphone pour mettre à jour.
                                RealmResults<Country> pays = realm.where(Country.class).findAll();
                                // Deleting from the last index downward means that, if the live
                                // results shrink during deletion, the lower indices still to visit
                                // do not shift.
                                for (int i = pays.size() - 1; i >= 0; i--) {
                                    pays.get(i).deleteFromRealm();
                                }

                                // et on effectue l'ajout
                                realm.copyToRealmOrUpdate(countriesList);
                                realm.commitTransaction();
                            } catch (Exception e) {
                                // The check is needed because the exception may come from a point
                                // where no transaction is open, such as after a successful commit.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                            realm.close();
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
