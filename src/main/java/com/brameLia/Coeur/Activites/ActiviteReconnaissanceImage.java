package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Reconnaissance d'image.
 */
public class ActiviteReconnaissanceImage extends AppCompatActivity {
}
