package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brameLia.Coeur.Chatbot.PopupChatbot;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Liste des destinations (extra needToShowBackButton). Le chatbot du lancement s'y affiche, sur un
 * voile, tant que l'utilisateur n'y a pas répondu.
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
        // Le chatbot du lancement pose ses questions tant qu'il n'a pas été répondu
        if (!Prefs.getBoolean("SHARED_PREFERENCES_HIDE_CHATBOT", false)) {
            voile.setVisibility(View.VISIBLE);
            new PopupChatbot(this).initComponentsOfViewForStart();
        }
    }

    public static void hideBlur() {
        if (voile != null) {
            voile.setVisibility(View.GONE);
        }
    }
}
