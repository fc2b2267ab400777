package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Reconnaissance d'image : écran que le code ne fait que démarrer.
 */
public class ActiviteReconnaissanceImage extends AppCompatActivity {
}
