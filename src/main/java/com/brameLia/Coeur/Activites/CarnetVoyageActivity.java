package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Carnet de voyage de l'utilisateur.
 */
public class CarnetVoyageActivity extends AppCompatActivity {
}
