package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Fiche hors ligne d'une ville (extras idSelectedCity, needToShowBackButton) : écran que le code ne fait que démarrer.
 */
public class ChoixPricingActivity extends AppCompatActivity {
}
