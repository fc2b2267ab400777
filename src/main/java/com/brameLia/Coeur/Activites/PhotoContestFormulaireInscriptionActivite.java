package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Inscription à un concours photo (extra ID_PHOTO_CONTEST).
 */
public class PhotoContestFormulaireInscriptionActivite extends AppCompatActivity {
}
