package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un restaurant (extra ID_MONUMENT) : écran que le code ne fait que démarrer.
 */
public class FicheMonumentLaFourchette extends AppCompatActivity {
}
