package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Galerie d'un concours photo (extras ID_PHOTO_CONTEST, ID_USER_PHOTO_CONTEST).
 */
public class ActivitePhotoContestGallery extends AppCompatActivity {
}
