/*
 * Fetches chatbot questions with their attirance choices from the API, stores them in the global
 * Realm, and posts the user's choices back. Each download walks a "results" array. An entry of
 * type "message" becomes a question with no attirances, and any other entry becomes a question
 * whose "elements" become Attirance objects, with the checked flag read from their "attributes".
 * The start download runs on the caller's thread, saves every question in one transaction, then
 * removes stored questions missing from the new list through
 * synchronizeDeletionOfAttirancesAndQuestions and deleteQuestion. The filtered download runs on
 * its own thread and saves each question's attirances before the questions.
 */
package com.brameLia.Coeur.API;

import android.os.Build;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Chatbot.Attirance;
import com.brameLia.Coeur.Chatbot.QuestionChatbot;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttiranceApiManager {
    
    ////////////////////////// METHODES //////////////////////////////

    /**
     * Télécharge les questions et attirances du chatbot de démarrage et les enregistre dans Realm
     * @param interfaceElement Fonction de callback
     */
    public static void downloadOfflineAttirancesForStart(final GlobalApi.onElementDownloaded interfaceElement){

        // Holds every question built, message or not. It feeds both the Realm save and the
        // deletion pass that follows.
        ArrayList<QuestionChatbot> listeQuestions = new ArrayList<>();

        try {

            HttpRequestForApi httpRequest = new HttpRequestForApi("forms/users/attirance", null);
            Response response = httpRequest.get().getResponse();

            String json = response.body().toString();
            System.out.println(json);

            // The body must be an object holding a "results" array. Otherwise the outer catch
            // reports onError(0) and nothing is stored.
            JSONObject jsonResults = new JSONObject(response.body().string());

            JSONArray jsonArrayResults = jsonResults.getJSONArray("results");

            for(int i = 0; i < jsonArrayResults.length(); i++) {
                // Every entry needs "type" and "title". There is no per-entry try, so one
                // malformed entry aborts the whole download.
                if(jsonArrayResults.getJSONObject(i).getString("type").equals("message")){
                    String nomMessage = jsonArrayResults.getJSONObject(i).getString("title");
                    QuestionChatbot question = new QuestionChatbot();
                    question.setNomQuestion(nomMessage);
                    question.setArrayAttirances(new ArrayList<Attirance>());
                    question.setLocationInApp("start");
                    question.setKey();
                    listeQuestions.add(question);
                } else {
                    ArrayList<Attirance> listeAttirances = new ArrayList<Attirance>();
                    String nomQuestion = jsonArrayResults.getJSONObject(i).getString("title");
                    JSONObject collection = jsonArrayResults.getJSONObject(i);
                    JSONArray elements = collection.getJSONArray("elements");
                    for (int j = 0; j < elements.length(); j++)
                    {
                        JSONObject element = elements.getJSONObject(j);
                        if (element.getString("type").equals("checkbox")) // Si le type de l'objet dans results est différent de checkbox, on n'enregistre pas l'attirance. Par exemple si c'est une description
                        {
                            String entite = element.getString("entityName");
                            String attribut = element.getString("name");
                            String valeur = element.getString("value");
                            String name = element.getString("label");
                            // isChecked stays false unless some attributes object carries a
                            // "checked" key. With several such keys the last one wins, so
                            // [{"checked":true},{"checked":false}] gives false.
                            Boolean isChecked = false;

                            JSONArray attributes = element.getJSONArray("attributes");
                            for (int a = 0; a < attributes.length(); a++)
                            {
                                JSONObject attr = attributes.getJSONObject(a);
                                // All keys of each attribute object are scanned, but only
                                // "checked" has any effect.
                                Iterator<String> iterator = attr.keys();
                                while (iterator.hasNext())
                                {
                                    String key = iterator.next();
                                    switch (key)
                                    {
                                        case "checked":
                                            isChecked = attr.getBoolean(key);
                                            break;
                                    }
                                }
                            }
                            Attirance att = new Attirance(entite, attribut, valeur, name, isChecked);
                            listeAttirances.add(att);
                            System.out.print(att.toString());
                        }
                    }

                    Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

                    QuestionChatbot question = new QuestionChatbot();
                    question.setNomQuestion(nomQuestion);
                    question.setArrayAttirances(listeAttirances);
                    question.setLocationInApp("start");
                    question.setKey();
                    listeQuestions.add(question);
                    realm.close();
                }
            }

            // Every question from this download is written in a single transaction.
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            try {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(listeQuestions);
                realm.commitTransaction();
            } catch (Exception e){
                // On failure the transaction is cancelled and the method returns before the
                // deletion pass, so previously stored questions remain untouched.
                realm.cancelTransaction();
                interfaceElement.onError(4);
                new ExceptionManager(e, MonumentTrackerApplication.context);
                realm.close();
                return;
            }

            realm.close();
            // Deletion runs only after a successful save and before success is reported. It
            // compares keys against all stored questions, not just those located at "start".
            synchronizeDeletionOfAttirancesAndQuestions(listeQuestions);
            interfaceElement.onElementDownloaded();
        }
        catch (Exception e) {
            // Any other failure, including network and parsing errors, reports onError(0) without
            // passing the exception to ExceptionManager.
            interfaceElement.onError(0);
        }
    }

    /**
     * Télécharge dans un thread les questions et attirances du chatbot pour un filtre donné et les enregistre dans Realm
     * @param filter Emplacement dans l'application
     * @param interfaceElement Fonction de callback
     */
    public static void downloadOfflineAttirancesForUserByFilter(final String filter, final GlobalApi.onElementDownloaded interfaceElement){

        // The work runs on a new thread so the caller is not blocked. Both callbacks are therefore
        // invoked from that thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<QuestionChatbot> listeQuestions = new ArrayList<>();

                try {
                    // The filter is both appended to the request path and stored as each
                    // question's location.
                    HttpRequestForApi httpRequest = new HttpRequestForApi("forms/users/attirance/" + filter, null);
                    Response response = httpRequest.get().getResponse();

                    String json = response.body().toString();
                    System.out.println(json);

                    JSONObject jsonResults = new JSONObject(response.body().string());

                    JSONArray jsonArrayResults = jsonResults.getJSONArray("results");

                    for(int i = 0; i < jsonArrayResults.length(); i++) {
                        if(jsonArrayResults.getJSONObject(i).getString("type").equals("message")){
                            String nomMessage = jsonArrayResults.getJSONObject(i).getString("title");
                            QuestionChatbot question = new QuestionChatbot();
                            question.setNomQuestion(nomMessage);
                            question.setArrayAttirances(new ArrayList<Attirance>());
                            question.setLocationInApp(filter);
                            question.setKey();
                            listeQuestions.add(question);
                        } else {
                            ArrayList<Attirance> listeAttirances = new ArrayList<Attirance>();
                            String nomQuestion = jsonArrayResults.getJSONObject(i).getString("title");
                            JSONObject collection = jsonArrayResults.getJSONObject(i);
                            JSONArray elements = collection.getJSONArray("elements");
                            for (int j = 0; j < elements.length(); j++) {
                                JSONObject element = elements.getJSONObject(j);
                                // Unlike the start download, there is no checkbox type check, so
                                // every element becomes an Attirance. A missing entityName, name,
                                // value or label aborts the whole download with onError(0).
                                String entite = element.getString("entityName");
                                String attribut = element.getString("name");
                                String valeur = element.getString("value");
                                String name = element.getString("label");
                                Boolean isChecked = false;

                                JSONArray attributes = element.getJSONArray("attributes");
                                for (int a = 0; a < attributes.length(); a++) {
                                    JSONObject attr = attributes.getJSONObject(a);
                                    Iterator<String> iterator = attr.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        switch (key) {
                                            case "checked":
                                                isChecked = attr.getBoolean(key);
                                                break;
                                        }
                                    }
                                }
                                Attirance att = new Attirance(entite, attribut, valeur, name, isChecked);
                                listeAttirances.add(att);

                                System.out.print(att.toString());
                            }

                            // Each question's attirances are committed in their own transaction
                            // before the question is built. A failure here returns with
                            // onError(4), but attirances already committed for earlier questions
                            // stay stored.
                            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
                            try {
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(listeAttirances);
                                realm.commitTransaction();
                                realm.close();
                            } catch (Exception e) {
                                realm.cancelTransaction();
                                interfaceElement.onError(4);
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                                realm.close();
                                return;
                            }

                            QuestionChatbot question = new QuestionChatbot();
                            question.setNomQuestion(nomQuestion);
                            question.setArrayAttirances(listeAttirances);
                            question.setLocationInApp(filter);
                            question.setKey();
                            listeQuestions.add(question);
                        }
                    }

                    // The questions are then saved together. This path has no deletion pass, so
                    // stored questions absent from the response are kept.
                    Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

                    try {
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(listeQuestions);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        realm.cancelTransaction();
                        interfaceElement.onError(4);
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                        realm.close();
                        return;
                    }

                    realm.close();
                    interfaceElement.onElementDownloaded();
                } catch (Exception e) {
                    interfaceElement.onError(0);
                }
            }
        });
        thread.start();
    }

    /**
     * Envoie les attirances de l'utilisateur à l'API
     * @param builder Formulaire contenant les attirances
     * @param interfaceElement Fonction de callback
     */
    public static void envoyerAttirancesUser(FormBody.Builder builder, final GlobalApi.onElementDownloaded interfaceElement){

        // Runs on the caller's thread. Failures reach the callback with code 4, and the
        // response itself is just printed.
        try
        {
            // Configurer le client OkHttp
            OkHttpClient client = new OkHttpClient.Builder()
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            // Here the Authorization value travels as a header, and the form body is exactly what
            // the caller built.
            Request request = new Request.Builder()
                    .url(ApiConfig.API_BASE_URL + "forms/users/attirance")
                    .header("User-Agent", MonumentTrackerApplication.context.getString(R.string.app_name) + "/app:" + BuildConfig.CURRENT_APPLICATION + "/ver:256/rev:8.5.0 (Android " + Build.VERSION.RELEASE + ";" + DeviceName.getDeviceName() + ";" + Locale.getDefault() + ")")
                    .header("Authorization", "monument_tracker")
                    .post(builder.build())
                    .build();

            // OkHttp returns non-2xx statuses as normal responses, so the success callback fires
            // for them too. Only exceptions, such as network errors or the 30-second timeouts,
            // lead to code 4.
            Response response = client.newCall(request).execute();

            System.out.print(response);
            interfaceElement.onElementDownloaded();
        }
        catch(Exception e)
        {
            interfaceElement.onError(4);
        }
    }

    /**
     * Supprime de Realm les questions qui ne figurent plus dans la liste donnée
     * @param questionsList Questions à conserver
     */
    public static void synchronizeDeletionOfAttirancesAndQuestions(ArrayList<QuestionChatbot> questionsList)
    {
        try
        {
            // Keys of the questions to keep, taken from the freshly downloaded list.
            ArrayList<String> questionsListId = new ArrayList<>();
            // Keys gathered for deletion are applied only after the query results have been fully
            // read.
            ArrayList<String> questionsListIdToDelete = new ArrayList<>();


            for(QuestionChatbot question : questionsList)
            {
                questionsListId.add(question.getKey());
            }


            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            // With no stored questions, nothing is queried or deleted.
            if(realm.where(QuestionChatbot.class).count() > 0) {
                try {

                    RealmResults<QuestionChatbot> questions = realm.where(QuestionChatbot.class).findAll();

                    for (int i = 0; i < questions.size(); i++) {
                        // For example, with stored keys A, B and C and a new list holding A and C,
                        // only B is queued for deletion. An empty new list queues every stored
                        // question.
                        if (!questionsListId.contains(questions.get(i).getKey())) {
                            questionsListIdToDelete.add(questions.get(i).getKey());
                        }
                    }

                } catch (Exception e) {
                    // An error while collecting is reported, but any keys already queued are still
                    // deleted below.
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }

                // The realm is closed before deleting, because each deleteQuestion call opens its
                // own instance and transaction.
                realm.close();

                if (questionsListIdToDelete.size() > 0) {
                    for (String idToDelete : questionsListIdToDelete) {
                        // Each key is deleted in its own transaction, so a failure on one does not
                        // stop the others.
                        deleteQuestion(idToDelete);
                    }
                }
            }
        }
        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Supprime de Realm la question ayant la clé donnée
     * @param idQuestion Clé de la question
     */
    public static void deleteQuestion(String idQuestion) {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        try {
            realm.beginTransaction();
            // If no question has this key, findFirst returns null. The delete then throws, and the
            // catch cancels the transaction.
            QuestionChatbot question = realm.where(QuestionChatbot.class).equalTo("key", idQuestion).findFirst();
            question.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        // Reached on both the success and the failure path, so the instance opened above is always
        // closed.
        realm.close();
    }
}
