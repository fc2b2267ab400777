package com.brameLia.Coeur.Popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;

/**
 * <b>Choix du réseau social où partager une fiche</b> (Facebook ou Twitter).
 * <p>La popup s'affiche dès sa construction ; le réseau choisi est passé à l'écran.</p>
 */
public class PopupSelectionSocialNetwork extends Popup {
    public static final Integer SOCIAL_NETWORK_FACEBOOK = 0;
    public static final Integer SOCIAL_NETWORK_TWITTER = 1;

    public interface OnSocialNetworkSelected {
        void onSocialNetworkSelected(Integer idSocialNetworkSelected);
    }

    public PopupSelectionSocialNetwork(final OnSocialNetworkSelected interfaceElement, Activity activity) {
        try {
            // Les réseaux sont listés dans l'ordre de leurs ids
            popup = new AlertDialog.Builder(activity)
                    .setTitle(R.string.partager_sur)
                    .setItems(new CharSequence[]{"Facebook", "Twitter"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            interfaceElement.onSocialNetworkSelected(which);
                        }
                    })
                    .create();
            display();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
