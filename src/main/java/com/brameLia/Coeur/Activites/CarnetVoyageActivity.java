package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Carnet de voyage de l'utilisateur : écran que le code ne fait que démarrer.
 */
public class CarnetVoyageActivity extends AppCompatActivity {
}
