package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Itinéraire jusqu'à un monument (extra ID_MONUMENT).
 */
public class SeRendreSurCeLieuActivite extends AppCompatActivity {
}
