package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

/**
 * Boîtes de dialogue d'alerte.
 */
public class AlertDialogUtilities {

    /**
     * Appelée au clic sur le bouton de la boîte de dialogue.
     */
    public interface AlertDialogOneButtonInterface {
        void onButtonClick();
    }

    /**
     * Affiche une alerte à un seul bouton, qui ne se ferme que par ce bouton.
     */
    public static void displayAlertDialogWithCallbackBouton(String titre, String message, String texteBouton, Activity activity, final AlertDialogOneButtonInterface callback) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(titre)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(texteBouton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callback.onButtonClick();
                        }
                    })
                    .show();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
