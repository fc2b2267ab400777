package com.brameLia.Coeur.Utilities;

import android.util.Log;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;

/**
 * Affichage des messages de debug dans la console, seulement dans un build de debug.
 */
public class DebugUtilities {
    public static void displayInConsole(String message) {
        if (MonumentTrackerApplication.DEBUG) {
            Log.d("MonumentTracker", String.valueOf(message));
        }
    }
}
