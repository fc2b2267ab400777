package com.brameLia.Coeur.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.API.OfflineApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.EventBusMessage.OnActionRequiredByDownloadManager;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Offline;
import com.brameLia.Coeur.R;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * <b>Service du hors ligne des villes.</b>
 * <p>A la demande de la barre d'action (OnActionRequiredByDownloadManager), il télécharge le pack
 * hors ligne d'une ville (images, audios, carte) dans son répertoire local, ou le supprime s'il y
 * est déjà. Une seule ville à la fois ; la progression s'affiche dans la vue de la barre d'action.</p>
 */
public class DownloadManager extends Service {

    private static final String SHARED_PREFERENCES_OFFLINE_DISPONIBLE = "SHARED_PREFERENCES_OFFLINE_DISPONIBLE_";

    /**
     * La ville en cours de téléchargement, null quand le service est libre.
     */
    private static Integer idVilleEnCours = null;
    /**
     * La vue de la barre d'action qui montre la progression.
     */
    private static View vueProgression = null;
    private static volatile boolean arretDemande = false;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MonumentTrackerApplication.eventBus.register(this);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    @Override
    public void onDestroy() {
        try {
            MonumentTrackerApplication.eventBus.unregister(this);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * @return vrai quand le pack hors ligne de la ville <idCity> est entièrement téléchargé
     */
    public static boolean isOfflineAvailableFor(Integer idCity) {
        return Prefs.getBoolean(SHARED_PREFERENCES_OFFLINE_DISPONIBLE + idCity, false);
    }

    public static boolean isServiceBusy() {
        return idVilleEnCours != null;
    }

    public static boolean isServiceBusyWith(Integer idCity) {
        return idCity != null && idCity.equals(idVilleEnCours);
    }

    /**
     * Demande l'arrêt du téléchargement en cours : ce qui en a été écrit est supprimé.
     */
    public static void tenteDeStopperTelechargementOffline() {
        if (isServiceBusy()) {
            arretDemande = true;
        }
    }

    /**
     * Montre la progression du téléchargement en cours de la ville <idCity> dans une nouvelle vue
     * de barre d'action : la flèche et le texte, pas l'image d'achat (la ville est achetée).
     */
    public static void tenteDeBrancher(Integer idCity, View customActionBarView) {
        if (isServiceBusyWith(idCity)) {
            vueProgression = customActionBarView;
            customActionBarView.findViewById(R.id.conteneurTelechargerOffline).setVisibility(View.VISIBLE);
            customActionBarView.findViewById(R.id.arrowDownloadOfflineButton).setVisibility(View.VISIBLE);
            customActionBarView.findViewById(R.id.offline_text).setVisibility(View.VISIBLE);
            customActionBarView.findViewById(R.id.image_achat_offline).setVisibility(View.GONE);
        }
    }

    /**
     * Télécharge le hors ligne de la ville demandée, ou le supprime s'il est déjà là.
     */
    @Subscribe
    public void onEvent(OnActionRequiredByDownloadManager event) {
        try {
            if (isServiceBusy()) {
                return;
            }
            vueProgression = event.customActionBarView;
            if (isOfflineAvailableFor(event.idCity)) {
                supprimerFichiers(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getCurrentOfflineLocalDirectoryFor(event.idCity)));
                Prefs.putBoolean(SHARED_PREFERENCES_OFFLINE_DISPONIBLE + event.idCity, false);
                afficherEtat(false);
            } else {
                telecharger(event.idCity);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    private static void telecharger(final Integer idCity) {
        idVilleEnCours = idCity;
        arretDemande = false;
        afficherProgression(0);
        // Les monuments et les adresses du pack d'abord, puis les fichiers sur un thread à part
        OfflineApiManager.downloadOfflineApiForSpecificCity(idCity, new GlobalApi.onElementDownloaded() {
            @Override
            public void onElementDownloaded() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        telechargerFichiers(idCity);
                    }
                }).start();
            }

            @Override
            public void onError(int codeErreur) {
                terminer(false);
            }
        });
    }

    private static void telechargerFichiers(Integer idCity) {
        File dossierVille = new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getCurrentOfflineLocalDirectoryFor(idCity));
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Offline offline = realm.copyFromRealm(realm.where(Offline.class).equalTo("idCity", idCity).findFirst());
            realm.close();

            long[] octets = {0, offline.getSizeOfOffline() != null ? offline.getSizeOfOffline() : 0};
            File archive = new File(MonumentTrackerApplication.context.getCacheDir(), "offline_" + idCity + ".zip");
            telechargerFichier(offline.getArchiveUrl(), archive, octets);
            dezipper(archive, new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryNameFor(idCity)));
            if (offline.getUrlAudios() != null) {
                telechargerFichier(offline.getUrlAudios(), archive, octets);
                dezipper(archive, new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineAudioLocalDirectoryNameFor(idCity)));
            }
            archive.delete();
            if (offline.getUrlCarte() != null) {
                telechargerFichier(offline.getUrlCarte(), new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineCartesLocalFilePathFor(idCity)), octets);
            }
            Prefs.putBoolean(SHARED_PREFERENCES_OFFLINE_DISPONIBLE + idCity, true);
            terminer(true);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            supprimerFichiers(dossierVille);
            terminer(false);
        }
    }

    /**
     * Télécharge l'url dans le fichier ; octets tient le nombre d'octets reçus et le total attendu
     * pour afficher la progression.
     */
    private static void telechargerFichier(String url, File fichier, long[] octets) throws IOException {
        fichier.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             OutputStream sortie = new FileOutputStream(fichier)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " pour " + url);
            }
            InputStream entree = response.body().byteStream();
            byte[] tampon = new byte[8192];
            int lus;
            while ((lus = entree.read(tampon)) != -1) {
                if (arretDemande) {
                    throw new IOException("Téléchargement arrêté");
                }
                sortie.write(tampon, 0, lus);
                octets[0] += lus;
                if (octets[1] > 0) {
                    afficherProgression((int) Math.min(99, 100 * octets[0] / octets[1]));
                }
            }
        }
    }

    private static void dezipper(File archive, File dossier) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entree;
            byte[] tampon = new byte[8192];
            while ((entree = zip.getNextEntry()) != null) {
                File fichier = new File(dossier, entree.getName());
                if (entree.isDirectory()) {
                    fichier.mkdirs();
                    continue;
                }
                fichier.getParentFile().mkdirs();
                try (OutputStream sortie = new FileOutputStream(fichier)) {
                    int lus;
                    while ((lus = zip.read(tampon)) != -1) {
                        sortie.write(tampon, 0, lus);
                    }
                }
            }
        }
    }

    private static void supprimerFichiers(File fichier) {
        File[] contenu = fichier.listFiles();
        if (contenu != null) {
            for (File unFichier : contenu) {
                supprimerFichiers(unFichier);
            }
        }
        fichier.delete();
    }

    private static void terminer(final boolean horsLigneDisponible) {
        idVilleEnCours = null;
        afficherEtat(horsLigneDisponible);
    }

    /**
     * Le pourcentage téléchargé, dans le texte du hors ligne de la barre d'action.
     */
    private static void afficherProgression(final int pourcentage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (vueProgression != null) {
                        ((TextView) vueProgression.findViewById(R.id.offline_text)).setText(pourcentage + " %");
                    }
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }
            }
        });
    }

    /**
     * La barre d'action montre le bouton de suppression quand le hors ligne est là, le bouton de
     * téléchargement sinon.
     */
    private static void afficherEtat(final boolean horsLigneDisponible) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (vueProgression != null) {
                        ((TextView) vueProgression.findViewById(R.id.offline_text)).setText(R.string.hors_ligne);
                        vueProgression.findViewById(R.id.deleteButton).setVisibility(horsLigneDisponible ? View.VISIBLE : View.GONE);
                        vueProgression.findViewById(R.id.conteneurTelechargerOffline).setVisibility(horsLigneDisponible ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }
            }
        });
    }
}
