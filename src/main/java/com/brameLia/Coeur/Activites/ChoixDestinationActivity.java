package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Liste des destinations (extra needToShowBackButton) : écran que le code ne fait que démarrer. Le
 * chatbot du lancement y pose un voile le temps de ses questions.
 */
public class ChoixDestinationActivity extends AppCompatActivity {
    private static View voile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voile = new View(this);
        voile.setBackgroundColor(0xAA000000);
        voile.setVisibility(View.GONE);
        setContentView(voile);
    }

    public static void hideBlur() {
        if (voile != null) {
            voile.setVisibility(View.GONE);
        }
    }
}
