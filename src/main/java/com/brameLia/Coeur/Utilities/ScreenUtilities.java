package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Dimensions de l'écran sur lequel s'affiche une activité.
 */
public class ScreenUtilities {
    private final Activity activity;

    public ScreenUtilities(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return la largeur de l'écran, en pixels
     */
    public int getWidthDimensionForCurrentScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
