package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Tutoriel montré après l'écran de lancement.
 */
public class TutorielAfterSplashScreenActivity extends AppCompatActivity {
}
