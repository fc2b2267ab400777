package com.brameLia.Coeur.EventBusMessage;

/**
 * Evènement : l'utilisateur a réalisé un objectif de mission (ouverture d'une fiche, photo,
 * partage...) sur un élément.
 */
public class onObjectifMissionDone {
    public Integer idObjectif;
    public Integer idElement;

    public onObjectifMissionDone(Integer idObjectif, Integer idElement) {
        this.idObjectif = idObjectif;
        this.idElement = idElement;
    }
}
