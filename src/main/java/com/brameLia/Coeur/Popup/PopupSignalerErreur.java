/*
 * Builds and at once shows a dialog where the user describes an error on a monument's page; its
 * send button opens a chooser of email apps, addressed to the current city's tourist office, with
 * the monument in the subject. The dialog goes into the static field shared by Popup, so display()
 * shows this one. Any failure, while building the dialog or while sending, goes to
 * ExceptionManager instead of propagating to the caller.
 */
package com.brameLia.Coeur.Popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;

/**
 * <b>Signaler une erreur sur la fiche d'un monument.</b>
 * <p>L'utilisateur décrit l'erreur ; l'envoi prépare un email à l'office de tourisme de la ville,
 * avec le monument en objet. La popup s'affiche dès sa construction.</p>
 */
public class PopupSignalerErreur extends Popup {

    public PopupSignalerErreur(final Activity activity, final Monument monument) {
        try {
            // Created before the dialog and kept final so the click listener can read the text
            // typed at the moment of sending.
            final EditText description = new EditText(activity);
            description.setHint(R.string.signaler_erreur_indication);
            popup = new AlertDialog.Builder(activity)
                    .setTitle(R.string.signaler_erreur)
                    .setView(description)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.signaler_erreur_envoyer, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // ACTION_SENDTO with a mailto: URI leaves only email apps as
                                // handlers; the address is looked up when the button is clicked,
                                // not when the popup is built.
                                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Ville.getOfficeDeTourismeEmail(LocalConfig.getCurrentCity())));
                                // The subject joins the error title string, the monument name and
                                // its id in parentheses.
                                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.signaler_erreur) + " : " + monument.getNom() + " (" + monument.getIdMonument() + ")");
                                email.putExtra(Intent.EXTRA_TEXT, description.getText().toString());
                                // The chooser lets the user pick the email app each time.
                                activity.startActivity(Intent.createChooser(email, activity.getString(R.string.signaler_erreur)));
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                    })
                    .create();
            display();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
