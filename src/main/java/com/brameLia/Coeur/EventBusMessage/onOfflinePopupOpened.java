package com.brameLia.Coeur.EventBusMessage;

/**
 * Evènement : la fiche du téléchargement hors ligne s'ouvre (true) ou se ferme (false).
 */
public class onOfflinePopupOpened {
    public boolean opened;

    public onOfflinePopupOpened(boolean opened) {
        this.opened = opened;
    }
}
