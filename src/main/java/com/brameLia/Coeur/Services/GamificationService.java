/*
 * A started background service whose only job is to listen on the application event bus: it
 * registers when created and unregisters when destroyed. A completed mission marks the objective
 * element as done and, when that succeeds and the build flag allows it, adds the objective's
 * points and posts two events. One of them, the score update, is received again by this same
 * service, which submits the new total to the Games leaderboard when a Google API client exists.
 */
package com.brameLia.Coeur.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.android.gms.games.Games;
import com.brameLia.Coeur.Activites.TabActivityWrapper;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.EventBusMessage.OnUserScoreUpdated;
import com.brameLia.Coeur.EventBusMessage.onObjectifMissionDone;
import com.brameLia.Coeur.EventBusMessage.onUserPointsIncreased;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.ObjectifElement;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Utilities.DebugUtilities;

import org.greenrobot.eventbus.Subscribe;

public class GamificationService extends Service {

    /**
     * Returning null means the service cannot be bound and is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DebugUtilities.displayInConsole("CREATION DU SERVICE GAMIFICATION");

            try {
                // Without registration the @Subscribe methods receive nothing; the unregister in
                // onDestroy balances it.
                MonumentTrackerApplication.eventBus.register(this);
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    @Override
    public void onDestroy() {
        try {
            DebugUtilities.displayInConsole("DESTRUCTION DU SERVICE GAMIFICATION");
            try {
                MonumentTrackerApplication.eventBus.unregister(this);
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnUserScoreUpdated event){
        try {
            DebugUtilities.displayInConsole("NOUVEAU SCORE : " + event.nbPoints);
            if(TabActivityWrapper.mGoogleApiClient != null)
            {
                Games.Leaderboards.submitScore(TabActivityWrapper.mGoogleApiClient, "", event.nbPoints);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    @Subscribe
    public void onEvent(onObjectifMissionDone event) {
        try {
            // Because && evaluates left to right, the element is marked done even when
            // NEED_TO_SHOW_PROGRESS_BAR is false; points are added only when both conditions hold.
            if(ObjectifElement.setObjectifElementDone(event.idObjectif,event.idElement) && BuildConfig.NEED_TO_SHOW_PROGRESS_BAR) {
                // If the lookup by idObjectif finds no objective, the resulting exception is
                // reported by ExceptionManager and no event is posted.
                Utilisateur.addPointsToUserPoints(GlobalConfig.objectifs.get(event.idObjectif).getNbPoints());

                // Points are added before reading the total, so the event carries the new value:
                // for example, 40 points plus an objective worth 10 posts a score of 50 and an
                // increase of 10.
                MonumentTrackerApplication.eventBus.post(new OnUserScoreUpdated(Utilisateur.getUserPoints()));
                MonumentTrackerApplication.eventBus.post(new onUserPointsIncreased(GlobalConfig.objectifs.get(event.idObjectif).getNbPoints()));
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
