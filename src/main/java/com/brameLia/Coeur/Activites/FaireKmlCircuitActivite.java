package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Déroulé d'un circuit tracé en KML (extra ID_CIRCUIT).
 */
public class FaireKmlCircuitActivite extends AppCompatActivity {
}
