package com.brameLia.Coeur.Utilities;

/**
 * Interfaces de rappel partagées par l'application.
 */
public class InterfacesUtilities {

    /**
     * Appelée quand une image est chargée dans sa vue.
     */
    public interface OnImageReady {
        void onImageReady();
    }
}
