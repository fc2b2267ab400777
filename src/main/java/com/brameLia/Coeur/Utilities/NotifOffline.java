package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;

/**
 * <b>Notification du mode hors connexion.</b>
 * <p>Une fois par lancement de l'application, la première fiche ouverte sans connexion internet
 * prévient l'utilisateur que les informations affichées sont celles enregistrées sur le
 * téléphone.</p>
 */
public class NotifOffline {

    private static NotifOffline instance;

    private boolean notificationAffichee = false;

    public static synchronized NotifOffline getInstance() {
        if (instance == null) {
            instance = new NotifOffline();
        }
        return instance;
    }

    /**
     * Nouveau lancement de l'application : la notification pourra s'afficher de nouveau.
     */
    public void setStart() {
        notificationAffichee = false;
    }

    /**
     * Affiche la notification si l'appareil n'a pas de connexion et qu'elle ne s'est pas encore
     * affichée depuis le lancement.
     */
    public void checkNotifOffline(Activity activity) {
        try {
            if (!notificationAffichee && !isConnected(activity)) {
                notificationAffichee = true;
                Toast.makeText(activity, R.string.notif_offline, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
