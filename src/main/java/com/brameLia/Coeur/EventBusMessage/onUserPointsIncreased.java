package com.brameLia.Coeur.EventBusMessage;

/**
 * Evènement : l'utilisateur vient de gagner des points.
 */
public class onUserPointsIncreased {
    public int nbPoints;

    public onUserPointsIncreased(int nbPoints) {
        this.nbPoints = nbPoints;
    }
}
