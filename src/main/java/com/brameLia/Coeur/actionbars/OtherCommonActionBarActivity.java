package com.brameLia.Coeur.actionbars;

import android.app.Activity;
import android.support.v7.app.ActionBar;

import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;

/**
 * <b>Barre d'action des écrans secondaires</b> (fiches, monuments proches, office de tourisme,
 * informations).
 * <p>Elle met la barre de l'application ({@link GlobalActivityActionBar}) sur l'écran : une flèche
 * de retour qui ferme l'écran, la bannière du hors ligne qui ouvre la fiche hors ligne de la ville
 * et, si l'écran la veut, la progression de l'utilisateur dans son niveau ; ou, pour la fiche
 * d'un monument, les boutons de la fiche.</p>
 */
public class OtherCommonActionBarActivity implements OnActionBarElementClicked {

    private GlobalActivityActionBar globalActivityActionBar;
    private Activity activity;

    /**
     * Barre avec la progression de l'utilisateur quand l'application la montre
     */
    public OtherCommonActionBarActivity(Activity activity, ActionBar actionBar) {
        this(activity, actionBar, !BuildConfig.NEED_TO_SHOW_PROGRESS_BAR);
    }

    public OtherCommonActionBarActivity(Activity activity, ActionBar actionBar, boolean sansBarreDeProgression) {
        this.activity = activity;
        if (sansBarreDeProgression) {
            globalActivityActionBar = new GlobalActivityActionBar(actionBar, null, true);
        } else {
            globalActivityActionBar = new GlobalActivityActionBar(actionBar, activity.getWindow().getDecorView(), activity);
        }
        globalActivityActionBar.init();
        globalActivityActionBar.refresh(activity, R.drawable.retour_arriere_new_fiche, 0, "", false, true, false, false, this);
        if (!sansBarreDeProgression) {
            globalActivityActionBar.refreshProgressionViewTitle();
        }
    }

    /**
     * Barre de la fiche du monument <idMonument>
     */
    public OtherCommonActionBarActivity(Activity activity, ActionBar actionBar, int idMonument) {
        this.activity = activity;
        globalActivityActionBar = new GlobalActivityActionBar(actionBar, null, true);
        globalActivityActionBar.init();
        globalActivityActionBar.refreshForFichePoi(activity, idMonument, this);
    }

    @Override
    public void onLeftElementOnActionBarClicked() {
        activity.finish();
    }

    @Override
    public void onRightElementOnActionBarClicked() {
        ActivitiesLauncher.launchFicheOfflineVille(true);
    }

    public void onDestroy() {
        globalActivityActionBar.onDestroy();
        activity = null;
    }
}
