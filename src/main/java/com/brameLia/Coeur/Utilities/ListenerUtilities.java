package com.brameLia.Coeur.Utilities;

import android.view.View;

/**
 * Listeners de l'application.
 */
public class ListenerUtilities {

    /**
     * Listener de clic qui garde l'id de l'élément (monument, ville...) sur lequel il est posé.
     */
    public static abstract class idOnClickListener implements View.OnClickListener {
        public Integer idElement;

        public idOnClickListener(Integer idElement) {
            this.idElement = idElement;
        }
    }
}
