package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un concours photo (extra ID_PHOTO_CONTEST) : écran que le code ne fait que démarrer.
 */
public class PhotoContestFicheActivite extends AppCompatActivity {
}
