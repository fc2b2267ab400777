package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Déroulé d'un circuit tracé en KML (extra ID_CIRCUIT) : écran que le code ne fait que démarrer.
 */
public class FaireKmlCircuitActivite extends AppCompatActivity {
}
