package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Itinéraire jusqu'à un monument (extra ID_MONUMENT) : écran que le code ne fait que démarrer.
 */
public class SeRendreSurCeLieuActivite extends AppCompatActivity {
}
