package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un circuit (extra ID_CIRCUIT).
 */
public class ActivityFicheCircuit extends AppCompatActivity {
}
