package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.content.Intent;

import com.brameLia.Coeur.Activites.FicheMonument;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

/**
 * Partage sur Twitter.
 */
public class TwitterUtilities {

    private static final String PACKAGE_TWITTER = "com.twitter.android";

    /**
     * Ouvre la rédaction d'un tweet qui contient l'url dans l'application Twitter ; le résultat
     * revient au onActivityResult de FicheMonument (TWEETER_REQ_CODE).
     */
    public static void showShareDialogForTwitterUrl(String url, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.setPackage(PACKAGE_TWITTER);
            activity.startActivityForResult(intent, FicheMonument.TWEETER_REQ_CODE);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
