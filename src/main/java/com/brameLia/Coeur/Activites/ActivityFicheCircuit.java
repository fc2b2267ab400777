package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un circuit (extra ID_CIRCUIT) : écran que le code ne fait que démarrer.
 */
public class ActivityFicheCircuit extends AppCompatActivity {
}
