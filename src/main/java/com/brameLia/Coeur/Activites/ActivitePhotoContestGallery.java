package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Galerie d'un concours photo (extras ID_PHOTO_CONTEST, ID_USER_PHOTO_CONTEST) : écran que le code ne fait que démarrer.
 */
public class ActivitePhotoContestGallery extends AppCompatActivity {
}
