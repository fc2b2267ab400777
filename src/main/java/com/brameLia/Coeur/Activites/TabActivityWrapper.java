package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.brameLia.Coeur.Chatbot.FragmentChatbot;
import com.brameLia.Coeur.R;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Ecran principal à onglets (onglet CURRENT_TAB des préférences). Il tient l'onglet du chatbot ; le
 * chatbot des préférences pose un voile sur lui le temps de ses questions.
 */
public class TabActivityWrapper extends AppCompatActivity {
    /**
     * Client des services Google Play Jeux (classement des scores), null quand il n'est pas connecté
     */
    public static GoogleApiClient mGoogleApiClient;
    private static View voile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voile = new View(this);
        voile.setBackgroundColor(0xAA000000);
        voile.setVisibility(View.GONE);
        // L'onglet du chatbot, sous le voile
        FrameLayout ecran = new FrameLayout(this);
        FrameLayout onglet = new FrameLayout(this);
        onglet.setId(R.id.ongletChatbot);
        ecran.addView(onglet);
        ecran.addView(voile);
        setContentView(ecran);
        getFragmentManager().beginTransaction().add(onglet.getId(), new FragmentChatbot()).commit();
    }

    public static void showBlur() {
        if (voile != null) {
            voile.setVisibility(View.VISIBLE);
        }
    }

    public static void hideBlur() {
        if (voile != null) {
            voile.setVisibility(View.GONE);
        }
    }
}
