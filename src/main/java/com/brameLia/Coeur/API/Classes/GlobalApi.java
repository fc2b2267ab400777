package com.brameLia.Coeur.API.Classes;

import android.os.Handler;
import android.os.Looper;

import com.brameLia.Coeur.API.HttpRequestForApi;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Les interfaces de retour des appels à l'API, et ce que les classes de l'API partagent : la
 * requête au serveur, la garde de ce qu'il renvoie et un seul retour, succès ou erreur, sur le
 * thread voulu.
 */
public class GlobalApi {

    /**
     * Retour d'un appel à l'API : codeErreur 0 quand le serveur n'a pas répondu ou que sa réponse
     * n'a pu être lue, 4 quand la base n'a pu la garder (l'inscription a aussi -1, 1 et 2)
     */
    public interface onElementDownloaded {
        void onElementDownloaded();

        void onError(int codeErreur);
    }

    /**
     * Retour de la connexion ou de l'inscription : code 1 quand l'utilisateur est connecté, 0
     * quand il est inscrit
     */
    public interface OnUserLoggedOrRegister {
        void onUserLoggedOrRegister(int code);

        void onError(int codeErreur);
    }

    /**
     * Ce qu'un téléchargement fait de la réponse du serveur : les objets à garder (aucun quand
     * rien ne lit ces données) ; une réponse illisible lève une exception
     */
    public interface Lecture {
        List<? extends RealmObject> lire(String reponse) throws Exception;
    }

    /**
     * La lecture d'une liste que rien ne garde : la réponse doit être une liste JSON
     */
    public static final Lecture LISTE_SANS_GARDE = new Lecture() {
        @Override
        public List<? extends RealmObject> lire(String reponse) throws Exception {
            new JSONArray(reponse);
            return new ArrayList<>();
        }
    };

    /**
     * @return la lecture d'une liste JSON d'objets du modèle <typeListe> (d'après les noms JSON de
     * ses champs), tous à garder
     */
    public static <E extends RealmObject> Lecture getLectureDe(final Class<E[]> typeListe) {
        return new Lecture() {
            @Override
            public List<? extends RealmObject> lire(String reponse) {
                return Arrays.asList(new Gson().fromJson(reponse, typeListe));
            }
        };
    }

    /**
     * @return le code de l'API de la langue du téléphone, pour les chemins des requêtes
     */
    public static String getCodeLangue() {
        return Langue.getApiCodeForCodeTel(Locale.getDefault().getLanguage());
    }

    /**
     * @return les chemins "<type>/<idVille>/<langue>" des villes <idsVilles>
     */
    public static List<String> getCheminsPourVilles(String type, List<String> idsVilles) {
        List<String> chemins = new ArrayList<>();
        for (String idVille : idsVilles) {
            chemins.add(type + "/" + idVille + "/" + getCodeLangue());
        }
        return chemins;
    }

    /**
     * Envoie le formulaire au chemin <chemin> du serveur, sur le thread de l'appelant
     * @return le corps de la réponse
     * @throws IOException quand le serveur n'a pas répondu ou a répondu par une erreur HTTP
     */
    public static String demander(String chemin, FormBody.Builder formulaire) throws IOException {
        Response response = new HttpRequestForApi(chemin, null).post(formulaire).getResponse();
        if (response == null || !response.isSuccessful()) {
            throw new IOException("Pas de réponse du serveur pour " + chemin);
        }
        return response.body().string();
    }

    /**
     * Télécharge chacun des chemins, lit les réponses et garde ensemble, dans la base des données
     * globales, les objets qu'elles donnent ; sur le thread de l'appelant
     * @return null quand tout est gardé, sinon le code d'erreur (0 : serveur, 4 : base)
     */
    public static Integer telechargerMaintenant(List<String> chemins, Lecture lecture) {
        List<RealmObject> objets = new ArrayList<>();
        try {
            for (String chemin : chemins) {
                objets.addAll(lecture.lire(demander(chemin, new FormBody.Builder())));
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            return 0;
        }

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        Integer codeErreur = null;
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(objets);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            new ExceptionManager(e, MonumentTrackerApplication.context);
            codeErreur = 4;
        }
        realm.close();
        return codeErreur;
    }

    /**
     * Télécharge les chemins comme telechargerMaintenant, sur un thread à part, puis appelle une
     * seule fois <interfaceElement> (s'il y en a un) : sur le thread principal si
     * <surThreadPrincipal>, sinon sur ce thread à part
     */
    public static void telecharger(final List<String> chemins, final Lecture lecture, final boolean surThreadPrincipal, final onElementDownloaded interfaceElement) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Integer codeErreur = telechargerMaintenant(chemins, lecture);
                if (interfaceElement == null) {
                    return;
                }
                Runnable retour = new Runnable() {
                    @Override
                    public void run() {
                        if (codeErreur == null) {
                            interfaceElement.onElementDownloaded();
                        } else {
                            interfaceElement.onError(codeErreur);
                        }
                    }
                };
                if (surThreadPrincipal) {
                    new Handler(Looper.getMainLooper()).post(retour);
                } else {
                    retour.run();
                }
            }
        }).start();
    }
}
