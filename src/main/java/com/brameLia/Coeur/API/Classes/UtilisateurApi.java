package com.brameLia.Coeur.API.Classes;

import android.provider.Settings;

import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.API.LoginApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.Utilities.Base64Coder;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import io.realm.Realm;

import java.io.File;

import okhttp3.FormBody;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

/**
 * Le compte de l'utilisateur sur le serveur
 */
public class UtilisateurApi {

    /**
     * Connecte l'utilisateur gardé avec son email et son mot de passe (LoginApiManager)
     * @param interfaceElement Fonction de callback
     */
    public static void login(GlobalApi.onElementDownloaded interfaceElement) {
        LoginApiManager.loginUserFor(interfaceElement);
    }

    /**
     * Inscrit l'utilisateur gardé (LoginApiManager)
     * @param interfaceElement Fonction de callback
     */
    public static void register(GlobalApi.onElementDownloaded interfaceElement) {
        LoginApiManager.registerUserFor(interfaceElement);
    }

    /**
     * Envoie au serveur, sur un thread à part, la clé de l'application pour la ville courante avec
     * l'utilisateur et son téléphone
     */
    public static void sendApiKey() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FormBody.Builder formulaire = new FormBody.Builder()
                            .add("USER_ID", Utilisateur.getCurrentUserId() + "")
                            .add("USER_DEVICE_ID", Settings.Secure.getString(MonumentTrackerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                            .add("APP_KEY", Ville.getAppKeyForCity(LocalConfig.getCurrentCity()));
                    DebugUtilities.displayInConsole("CLE API : " + GlobalApi.demander("user/apikey", formulaire));
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }
            }
        }).start();
    }

    /**
     * Envoie au serveur, sur un thread à part, l'avatar de l'utilisateur (rien quand le fichier
     * n'existe pas), puis garde l'adresse où le serveur le montre
     * @param avatar le fichier de l'image
     */
    public static void storeAvatar(final File avatar) {
        if (!avatar.isFile()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedSource fichier = Okio.buffer(Okio.source(avatar));
                    byte[] image = fichier.readByteArray();
                    fichier.close();
                    FormBody.Builder formulaire = new FormBody.Builder()
                            .add("USER_ID", Utilisateur.getCurrentUserId() + "")
                            .add("AVATAR", new String(Base64Coder.encode(image)));
                    JSONObject reponse = new JSONObject(GlobalApi.demander("user/avatar", formulaire));
                    if (reponse.has("USER_AVATAR")) {
                        Realm realm = Realm.getInstance(MonumentTrackerApplication.getUserAccountConfiguration());
                        realm.beginTransaction();
                        realm.where(Utilisateur.class).findFirst().setLogoNomFichierServeur(ApiConfig.SERVEUR_PHOTOS_URL + reponse.getString("USER_AVATAR"));
                        realm.commitTransaction();
                        realm.close();
                    }
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }
            }
        }).start();
    }
}
