package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'une chasse au trésor (extra ID_CHASSE_AU_TRESOR).
 */
public class ActivityFicheChasseTresor extends AppCompatActivity {
}
