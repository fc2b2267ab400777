package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un restaurant (extra ID_MONUMENT).
 */
public class FicheMonumentLaFourchette extends AppCompatActivity {
}
