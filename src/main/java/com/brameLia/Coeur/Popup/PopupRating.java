/*
 * Shows a five-star rating dialog for one monument and sends the chosen note to the server. The
 * current note is kept in Prefs, keyed by the monument id as a string. It starts at 5 when the
 * dialog opens, star taps replace it with 1 to 5, and closing sets it to 0. Valider reads it back
 * and, if it is not 0, starts the upload on a new thread, reports onRating(true) and closes
 * without waiting for the result.
 */
package com.brameLia.Coeur.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.pixplicity.easyprefs.library.Prefs;

import junit.framework.Assert;

public class PopupRating extends Popup {

        /**
         * Callback for a validated rating; the shown code only ever calls it with true, and
         * closing through the close button does not call it.
         */
        public interface OnRating{
            public void onRating(Boolean rated);
        }

        /**
         * Hides the popup field inherited from Popup; every reference to popup in this class
         * resolves to this one.
         */
        protected Dialog popup;

        private OnRating onRating;

        /**
         * Builds, shows and wires the dialog in one step; any failure along the way goes to
         * ExceptionManager.
         */
        public PopupRating(Activity activity, final Monument monument, OnRating onRating)
        {
            try
            {
                popup = new Dialog(activity, R.style.ThemeCustomDialog);
                popup.setContentView(R.layout.popup_rating);

                this.onRating = onRating;

                initComponentsOfView(monument);

            }

            catch(Exception e)
            {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        }

        /**
         * Permet de remplir tous les champs nécessaires à la vue !
         */
        private void initComponentsOfView(final Monument monument)
        {
            try
            {
                // The dialog is shown before its views are looked up and wired.
                popup.show();

                final ImageView star1 = this.popup.findViewById(R.id.IV_star1);
                final ImageView star2 = this.popup.findViewById(R.id.IV_star2);
                final ImageView star3 = this.popup.findViewById(R.id.IV_star3);
                final ImageView star4 = this.popup.findViewById(R.id.IV_star4);
                final ImageView star5 = this.popup.findViewById(R.id.IV_star5);
                final LinearLayout stars = this.popup.findViewById(R.id.layout_stars);
                final TextView nomLieu = this.popup.findViewById(R.id.TV_lieu_notation);
                final Button valider = this.popup.findViewById(R.id.BT_valider_note);

                //Note par défaut : 5 étoiles
                Prefs.putInt(monument.getIdMonument().toString(), 5);

                //Clic sur fermer : la note est remise à 0
                this.popup.findViewById(R.id.closeRating).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try {
                            Prefs.putInt(monument.getIdMonument().toString(), 0);
                            popup.dismiss();


                        }
                        catch (Exception e)
                        {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    }
                });

                // Shared by all five stars: the tapped star's id gives an index from 0 to 4, and
                // the stars up to and including that index are drawn full. Example: tapping
                // IV_star3 gives rate 2, fills children 0 to 2 and stores 3. It expects
                // layout_stars to hold the five star ImageViews as its first children, in order.
                View.OnClickListener listenerRate = new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {

                        for(int j = 0; j <= 4; j++)
                        {
                            ImageView star = ((ImageView) stars.getChildAt(j));
                            star.setImageResource(getDrawable(MonumentTrackerApplication.context, "star_empty_rating"));
                        }

                        //Je récupère la note
                        int rate = view.getId() == R.id.IV_star1 ? 0 :
                                view.getId() == R.id.IV_star2 ? 1 :
                                        view.getId() == R.id.IV_star3 ? 2 :
                                                view.getId() == R.id.IV_star4 ? 3 : 4;

                        for(int i = 0; i <= rate; i++)
                        {
                            ImageView star = ((ImageView) stars.getChildAt(i));
                            star.setImageResource(getDrawable(MonumentTrackerApplication.context, "star_full_rating"));
                        }

                        // Turns the 0-based index into the stored note, which runs from 1 to 5.
                        rate++;

                        Prefs.putInt(monument.getIdMonument().toString(), rate);
                    }
                };

                valider.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        //Je valide ma note!
                        final int note  = Prefs.getInt(monument.getIdMonument().toString(), 0);

                        // A stored 0 makes Valider do nothing; since opening the dialog stores 5,
                        // a note is present unless the key has been reset to 0.
                        if(note != 0)
                        {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both callbacks are empty, so the upload's result is ignored
                                    // and the dialog does not wait for it.
                                    MonumentApiManager.putUserRating(monument.getIdMonument(), note, new GlobalApi.onElementDownloaded() {
                                        @Override
                                        public void onElementDownloaded() {

                                        }

                                        @Override
                                        public void onError(int codeError) {

                                        }
                                    });
                                }
                            }).start();

                            onRating.onRating(true);
                            popup.dismiss();

                        }

                    }

                });

                star1.setOnClickListener(listenerRate);

                star2.setOnClickListener(listenerRate);

                star3.setOnClickListener(listenerRate);

                star4.setOnClickListener(listenerRate);

                star5.setOnClickListener(listenerRate);

                nomLieu.setText(monument.getNom());

            }

            catch(Exception e)
            {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        }

        //Récupère l'id du drawable en fonction de son nom.
        public static int getDrawable(final Context context, final String name) {
            Assert.assertNotNull(context);
            Assert.assertNotNull(name);
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

}
