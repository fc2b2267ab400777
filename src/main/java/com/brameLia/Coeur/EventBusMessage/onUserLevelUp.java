package com.brameLia.Coeur.EventBusMessage;

/**
 * Message du bus d'évènements : l'utilisateur vient de passer un niveau.
 */
public class onUserLevelUp {
}
