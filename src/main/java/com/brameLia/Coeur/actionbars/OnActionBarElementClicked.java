package com.brameLia.Coeur.actionbars;

/**
 * Appelée au clic sur l'icône de gauche ou sur celle de droite (ou la bannière) de la barre
 * d'action.
 */
public interface OnActionBarElementClicked {
    void onLeftElementOnActionBarClicked();

    void onRightElementOnActionBarClicked();
}
