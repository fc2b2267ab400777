package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Tutoriel montré après l'écran de lancement : écran que le code ne fait que démarrer.
 */
public class TutorielAfterSplashScreenActivity extends AppCompatActivity {
}
