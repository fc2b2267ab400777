/*
 * Wraps one OkHttp call to the API. The constructor builds the client, then a request at the base
 * URL plus the given path, with default headers followed by the caller's headers. post() or get()
 * then executes the call synchronously on the calling thread and keeps the Response. getResponse()
 * returns that response after saving its Session-Id header as the current user's session. Calls
 * must come in that order: construct, then post() or get(), then getResponse(); otherwise response
 * is null.
 */
package com.brameLia.Coeur.API;

import android.os.Build;
import android.util.Pair;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.R;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestForApi {

    private OkHttpClient client;
    private Request.Builder requestBuilder;
    private Request request;
    private FormBody.Builder builder;
    /**
     * Holds the last response, set by call() or by setResponse().
     */
    private Response response;

    /**
     * setUrl creates requestBuilder, so it must run before both header steps. Caller headers come
     * last, and because header() replaces a header of the same name, a caller passing
     * ("Authorization", x) overrides the default.
     */
    public HttpRequestForApi(String urlAppend, ArrayList<Pair<String, String>> headers) {
        try {
            setClient();
            setUrl(urlAppend);
            setDefaultHeaders();
            setHeaders(headers);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    private void setClient() {
        client = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    }

    private void setUrl(String url) {
        requestBuilder = new Request.Builder();
        requestBuilder.url(ApiConfig.API_BASE_URL + url);
    }

    public void setHeaders(ArrayList<Pair<String, String>> headers) {
        if (headers != null)
            for (int i = 0; i < headers.size(); i++) {
                requestBuilder.header(headers.get(i).first, headers.get(i).second);
            }
    }

    private void setDefaultHeaders() {
        requestBuilder.header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:" + "256" + "/rev:" + "8.5.0" + " (Android " + android.os.Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")");
        requestBuilder.header("Authorization", "monument_tracker");
        try {
            // Session-Id is added only when at least one user is stored. If reading the session
            // fails, the error is reported and the request goes out without the header.
            if (Utilisateur.getUserNumber() > 0)
                requestBuilder.header("Session-Id", Utilisateur.getCurrentUserSessionId());
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public Response getResponse() {
        try {
            // If no response exists, the exception is caught and reported, and null is returned.
            String headerSessionId = response.header("Session-Id");
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
            try {
                // The update is skipped when this thread already has a transaction open on the
                // user-account database. The finally block releases the Realm instance on every
                // path.
                if (!realm.isInTransaction()) {
                    Utilisateur.updateCurrentUserSessionId(headerSessionId);
                }
            } finally {
                realm.close();
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * The request runs immediately, and returning this lets a caller chain getResponse().
     */
    public HttpRequestForApi post(FormBody.Builder builderForPost) {
        this.builder = builderForPost;
        requestBuilder.post(this.builder.build());
        call();
        return this;
    }

    public HttpRequestForApi get() {
        requestBuilder.get();
        call();
        return this;
    }

    /**
     * An IOException such as a timeout is only printed, so response keeps its previous value,
     * which is null on the first call.
     */
    private void call() {
        request = requestBuilder.build();
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
