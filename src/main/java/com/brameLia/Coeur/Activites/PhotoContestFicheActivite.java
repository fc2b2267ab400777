package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche d'un concours photo (extra ID_PHOTO_CONTEST).
 */
public class PhotoContestFicheActivite extends AppCompatActivity {
}
