package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.EventBusMessage.onOfflinePopupOpened;

/**
 * Fiche hors ligne d'une ville (extras idSelectedCity, needToShowBackButton).
 */
public class ChoixPricingActivity extends AppCompatActivity {

    /**
     * La fiche se ferme : la barre d'action de l'écran d'en dessous réapparaît
     */
    @Override
    protected void onDestroy() {
        MonumentTrackerApplication.eventBus.post(new onOfflinePopupOpened(false));
        super.onDestroy();
    }
}
