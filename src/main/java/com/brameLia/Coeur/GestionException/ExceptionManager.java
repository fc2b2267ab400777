package com.brameLia.Coeur.GestionException;

import android.content.Context;
import android.util.Log;

/**
 * Gestion des exceptions attrapées par l'application : chacune est tracée dans le journal, avec
 * sa pile d'appels, au lieu d'arrêter l'application.
 */
public class ExceptionManager {
    public static final String TAG = "MonumentTracker";

    public ExceptionManager(Exception exception, Context context) {
        Log.e(TAG, "Exception attrapée" + (context != null ? " (" + context.getPackageName() + ")" : ""), exception);
    }
}
