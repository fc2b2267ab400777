package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

/**
 * Partage sur Twitter.
 */
public class TwitterUtilities {

    /**
     * Code de la demande de partage, celui (TWEETER_REQ_CODE) qu'attend le onActivityResult de
     * FicheMonument.
     */
    private static final int TWEETER_REQ_CODE = 5242;

    private static final String PACKAGE_TWITTER = "com.twitter.android";

    /**
     * Ouvre la rédaction d'un tweet qui contient l'url : dans l'application Twitter si elle est
     * installée, sinon sur le site de Twitter.
     */
    public static void showShareDialogForTwitterUrl(String url, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.setPackage(PACKAGE_TWITTER);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode(url)));
            }
            activity.startActivityForResult(intent, TWEETER_REQ_CODE);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
