package com.brameLia.Coeur.Utilities;

import android.net.Uri;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fichiers de l'application.
 */
public class FileUtilities {

    /**
     * Dossier (dans le cache de l'application) des fichiers à partager, déclaré au FileProvider
     * (res/xml/provider_paths.xml).
     */
    private static final String DOSSIER_PARTAGE = "partage";

    /**
     * Télécharge le fichier de l'url dans le dossier des partages, sous son nom.
     *
     * @return le fichier, qui n'existe pas si le téléchargement a échoué
     */
    public static File String_to_File(String url) {
        File dossier = new File(MonumentTrackerApplication.context.getCacheDir(), DOSSIER_PARTAGE);
        File fichier = new File(dossier, String.valueOf(Uri.parse(url).getLastPathSegment()));
        try {
            telecharger(url, fichier);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return fichier;
    }

    /**
     * Télécharge le fichier de l'url dans <fichier> (créé avec son dossier) ; en cas d'échec, le
     * fichier est supprimé et l'erreur levée.
     */
    public static void telecharger(String url, File fichier) throws IOException {
        fichier.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             FileOutputStream sortie = new FileOutputStream(fichier)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " pour " + url);
            }
            sortie.write(response.body().bytes());
        } catch (IOException e) {
            fichier.delete();
            throw e;
        }
    }
}
