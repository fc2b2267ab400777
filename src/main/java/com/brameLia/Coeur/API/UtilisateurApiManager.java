/*
 * Gets anonymous user identity data from the API and loads a user's check-in list. One helper
 * POSTs an empty form to auth/anonymous. The session-id getter and the user-id getter each call it
 * separately, so each makes its own request and reads a different part of its reply: the
 * Session-Id header or results[0].id in the body. Those three methods run on the caller's thread,
 * while the check-in list runs on an AsyncTask and answers through OnCheckInListForUserReceived.
 */
package com.brameLia.Coeur.API;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.Monument;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilisateurApiManager
{

    /**
     * Returns null when the request throws. A non-null response belongs to the caller, who must
     * read or close it.
     */
    public static Response getResponseForUserIds()
    {

        Response response = null;
        try
        {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();

            response = new HttpRequestForApi("auth/anonymous", null).post(formBodyBuilder).getResponse();
        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return response;

    }

    /**
     * The empty string is kept when the request fails. When the reply lacks the header, OkHttp's
     * header() returns null, so the result can also be null.
     */
    public static String getSessionIdForCurrentUser()
    {
        String sessionId = "";

        try
        {

            Response response = getResponseForUserIds();

            if (response != null)
            {
                sessionId = response.header("Session-Id");
                // Only the header is needed, so the body is closed without being read.
                response.close();
            }
        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return sessionId;
    }


    /**
     * Example: a body {"results":[{"id":42}]} yields 42. A null response, a non-JSON body, an
     * empty results array or a missing id all throw inside the try, are logged, and leave the
     * default 0.
     */
    public static int getIdForCurrentUser()
    {
        int id = 0;

        try
        {

            Response response = getResponseForUserIds();
            String reponse = response.body().string();
            JSONObject jsonObjectId = new JSONObject(reponse);
            id = jsonObjectId.getJSONArray("results").getJSONObject(0).getInt("id");

        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return id;
    }

    public static void getCheckInListForUser(final Integer idUser, final OnCheckInListForUserReceived interfaceElement)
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
                        // No timeouts are set on this client, so OkHttp's defaults apply.
                        OkHttpClient client = new OkHttpClient.Builder().build();
                        // The URL ends with the API language code that Langue.getApiCodeForCodeTel
                        // maps from the device language.
                        Request request = new Request.Builder()
                                .url(ApiConfig.API_BASE_URL + "user/checkin/list/" + Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage()))
                                .post(new FormBody.Builder()
                                        .add("USER_ID", String.valueOf(idUser))
                                        .add("Authorization", "monument_tracker")
                                        .build()
                                )
                                .build();

                        Response response = client.newCall(request).execute();

                        String reponse = response.body().string();

                        JSONObject jsonObject = new JSONObject(reponse);

                        // Success needs an error key that is present and false; a missing key or
                        // error true both give onError(). An empty results array passes an empty
                        // list to getMonumentsReceived.
                        if (jsonObject.has("error") && !jsonObject.getBoolean("error"))
                        {

                            ArrayList<Monument> monumentReceived = new ArrayList<Monument>();

                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            // Gson parses each element, re-serialized as text, into a Monument.
                            // One element that fails to parse aborts the whole list with
                            // onError().
                            for (int i = 0; i < jsonArray.length(); i++)
                                monumentReceived.add(new Gson().fromJson(jsonArray.get(i).toString(), Monument.class));

                            interfaceElement.getMonumentsReceived(monumentReceived);
                        }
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

            interfaceElement.onError();
        }
    }

    /**
     * Both methods are called on the AsyncTask background thread.
     */
    public interface OnCheckInListForUserReceived
    {
        void getMonumentsReceived(ArrayList<Monument> listMonuments);
        void onError();
    }
}
