package com.brameLia.Coeur.EventBusMessage;

/**
 * Evènement : le score total de l'utilisateur a changé.
 */
public class OnUserScoreUpdated {
    public Integer nbPoints;

    public OnUserScoreUpdated(Integer nbPoints) {
        this.nbPoints = nbPoints;
    }
}
