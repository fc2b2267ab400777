/*
 * Started service that, on a background thread, keeps each known city's boot image and tourist
 * office image under filesDir/bootImages, then stops itself. A file is named after the last path
 * segment of its URL, or after the stored file name, and is fetched only when no file by that name
 * exists yet. Later starts therefore download only new images. An error on one city is reported,
 * and the loop goes on to the next city.
 */
package com.brameLia.Coeur.Services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.Utilities.FileUtilities;

import java.io.File;

/**
 * <b>Service de téléchargement des données du lancement.</b>
 * <p>Garde dans filesDir/bootImages l'image de lancement et celle de l'office de tourisme de chaque
 * ville connue, que l'écran de lancement affiche aux lancements suivants. Il s'arrête une fois les
 * images téléchargées.</p>
 */
public class DataManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // onStartCommand runs on the main thread, so the downloads run on their own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dossier = new File(getFilesDir(), "bootImages");
                for (Ville ville : Ville.getVillesList()) {
                    try {
                        // A null or empty URL means the city has no such image, and it is skipped.
                        if (ville.getUrlSplashScreen() != null && !ville.getUrlSplashScreen().equals("")) {
                            telechargerSiAbsent(ville.getUrlSplashScreen(), new File(dossier, Uri.parse(ville.getUrlSplashScreen()).getLastPathSegment()));
                        }
                        if (ville.getImageOfficeDeTourismeFileName() != null && !ville.getImageOfficeDeTourismeFileName().equals("")) {
                            telechargerSiAbsent(ApiConfig.SERVEUR_PHOTOS_URL + ville.getImageOfficeDeTourismeFileName(), new File(dossier, ville.getImageOfficeDeTourismeFileName()));
                        }
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
                // stopSelf with this startId stops the service only if no later start request has
                // come in meanwhile.
                stopSelf(startId);
            }
        }).start();
        // If the system kills the service, it is not recreated until the next explicit start.
        return START_NOT_STICKY;
    }

    private static void telechargerSiAbsent(String url, File fichier) throws Exception {
        if (!fichier.exists()) {
            FileUtilities.telecharger(url, fichier);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }
}
