/*
 * Shows a three-choice quiz question in a dialog and reports a correct answer through the continue
 * callback. The question comes from one of two sources fixed by the constructor. One is a circuit
 * monument object carrying its own text, answers, correct index and optional video link. The other
 * is a question id whose text and answers are read through ChasseAuTresorQuestion, with an image
 * looked up by monument id. initComponentsOfView fills the layout, shows the dialog and wires
 * buttons A to C to onUserReponse with indexes 1 to 3; that method checks the answer, animates the
 * chosen button and either closes the dialog or lets the user try again.
 */
package com.brameLia.Coeur.Popup;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.brameLia.Coeur.Activites.FaireCircuitActivite;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresorQuestion;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.textviewfonts.TextViewSemiBold;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import info.hoang8f.widget.FButton;

/**
 * The dialog is stored in the inherited popup field, and display, called once the views are
 * filled, is inherited from Popup as well.
 */
public class PopupQuizzChasseAuTresor extends Popup
{


    /**
     * Serves as the context for building the dialog, loading the monument image and inflating the
     * answer animators.
     */
    private Activity activity;

    /**
     * Receives onButtonClick once a correct answer has closed the dialog.
     */
    private Popup.onPopupBoutonContinuerClick interfaceElement = null;

    /**
     * When non-null, selects circuit mode: every question field is read from this object and the
     * two ids below are not used.
     */
    private FaireCircuitActivite.CircuitActiviteMonument monumentFromCircuit = null;
    /**
     * Used only when monumentFromCircuit is null: it identifies the stored question whose
     * statement, answers and correctness check come from ChasseAuTresorQuestion.
     */
    private Integer idQuestionChasseAuTresor = null;
    /**
     * Passed to Monument.putMonumentImageIn in question-id mode to pick the image shown above the
     * question.
     */
    private Integer idMonument = null;

    /**
     * These hold color resource ids, not color values; each one is resolved through
     * getResources().getColor before it is applied.
     */
    private int resourcesCouleurDefaut = R.color.blue_normal;
    private int resourcesCouleurReponseCorrect = R.color.couleur_reponse_quiz_correcte;
    private int resourcesCouleurReponseIncorrect = R.color.couleur_reponse_quiz_incorrecte;

    /**
     * Circuit-mode constructor; unlike the id-based one it has no try block of its own, so only
     * failures inside initComponentsOfView are caught, by that method's handler.
     */
    public PopupQuizzChasseAuTresor(Popup.onPopupBoutonContinuerClick interfaceElement, FaireCircuitActivite.CircuitActiviteMonument monumentCircuit, Activity activity)
    {
        // The content view must be set before initComponentsOfView runs, because every
        // findViewById call there searches this layout.
        popup = new Dialog(activity, R.style.ThemeCustomDialog);
        popup.setContentView(R.layout.popup_question_chasse_au_tresor);

        this.activity = activity;

        this.interfaceElement = interfaceElement;

        this.monumentFromCircuit = monumentCircuit;

        this.initComponentsOfView();
    }


    /**
     * Question-id constructor; both ids are assigned before initComponentsOfView because that
     * method reads them to fill the views.
     */
    public PopupQuizzChasseAuTresor(Popup.onPopupBoutonContinuerClick interfaceElement, Integer idQuestionChasseAuTresor, Integer idMonument, Activity activity)
    {
        try
        {
            popup = new Dialog(activity, R.style.ThemeCustomDialog);
            popup.setContentView(R.layout.popup_question_chasse_au_tresor);

            this.activity = activity;
            this.idQuestionChasseAuTresor = idQuestionChasseAuTresor;
            this.interfaceElement = interfaceElement;
            this.idMonument = idMonument;
            this.initComponentsOfView();
        }

        catch(Exception e)
        {
            // Any failure here, including one during view setup, is passed to ExceptionManager and
            // the popup is left as far as it got.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Fills the views from the chosen source, shows the dialog and then attaches the answer
     * listeners; in both modes the Continuer button is hidden and its listener cleared.
     */
    private void initComponentsOfView()
    {


        try
        {

            // In circuit mode a non-null, non-empty videoUrl plays the video in the embedded
            // player and anything else shows the monument image; question-id mode always shows the
            // image.
            if (this.monumentFromCircuit != null)
            {

                //Si video
                if(this.monumentFromCircuit.videoUrl != null && !this.monumentFromCircuit.videoUrl.equals(""))
                {
                    final YouTubePlayerView youTubePlayerView = popup.findViewById(R.id.youtube_player_view);
                    youTubePlayerView.getPlayerUIController().showFullscreenButton(false);
                    // Each popup has its own dialog: once it is closed, its player is released.
                    popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            youTubePlayerView.release();
                        }
                    });

                    youTubePlayerView.initialize(new YouTubePlayerInitListener() {

                        @Override
                        public void onInitSuccess(final YouTubePlayer youTubePlayer)
                        {
                            youTubePlayer.addListener(new AbstractYouTubePlayerListener()
                            {

                                @Override
                                public void onReady()
                                {
                                    super.onReady();
                                    // The id is the link's "v" parameter: "watch?v=abc&t=5" gives
                                    // "abc". A link without it loads nothing.
                                    String videoId = Uri.parse(monumentFromCircuit.videoUrl).getQueryParameter("v");
                                    if (videoId != null)
                                        youTubePlayer.loadVideo(videoId, 0);
                                }
                            });

                        }
                    }, true);
                }

                //Si image
                else
                {
                    Monument.putMonumentImageIn((ImageView) popup.findViewById(R.id.imageViewQuizzActivity), this.monumentFromCircuit.idMonument, activity);
                }

                this.popup.findViewById(R.id.quizButtonContinuer).setVisibility(View.GONE);

                //Clic sur continuer
                this.popup.findViewById(R.id.quizButtonContinuer).setOnClickListener(null);

                ((TextViewSemiBold) this.popup.findViewById(R.id.enonceQuestion)).setText(this.monumentFromCircuit.questionEnonce);

                ((FButton) this.popup.findViewById(R.id.quizButtonReponseA)).setText(this.monumentFromCircuit.reponseA);
                ((FButton) this.popup.findViewById(R.id.quizButtonReponseB)).setText(this.monumentFromCircuit.reponseB);
                ((FButton) this.popup.findViewById(R.id.quizButtonReponseC)).setText(this.monumentFromCircuit.reponseC);
            }

            else
            {
                Monument.putMonumentImageIn((ImageView) popup.findViewById(R.id.imageViewQuizzActivity), idMonument, activity);

                this.popup.findViewById(R.id.quizButtonContinuer).setVisibility(View.GONE);

                //Clic sur continuer
                this.popup.findViewById(R.id.quizButtonContinuer).setOnClickListener(null);

                ((TextViewSemiBold) this.popup.findViewById(R.id.enonceQuestion)).setText(ChasseAuTresorQuestion.getEnonceOfQuestion(idQuestionChasseAuTresor));

                ((FButton) this.popup.findViewById(R.id.quizButtonReponseA)).setText(ChasseAuTresorQuestion.getReponse1OfQuestion(idQuestionChasseAuTresor));
                ((FButton) this.popup.findViewById(R.id.quizButtonReponseB)).setText(ChasseAuTresorQuestion.getReponse2OfQuestion(idQuestionChasseAuTresor));
                ((FButton) this.popup.findViewById(R.id.quizButtonReponseC)).setText(ChasseAuTresorQuestion.getReponse3OfQuestion(idQuestionChasseAuTresor));

            }

            // All three answer buttons get the default color before the dialog is shown.
            this.resetBackgroundForReponseWrapper();

            // The dialog is shown before the answer listeners below are attached.
            display();

            // Flashes the question text from magenta back to black over 500 ms. ArgbEvaluator
            // interpolates each color channel separately, whereas plain int interpolation between
            // two packed ARGB values would pass through unrelated colors.
            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.MAGENTA , Color.BLACK);
            anim.setEvaluator(new ArgbEvaluator());
            anim.setDuration(500);
            anim.start();

            //Quand on clique sur les réponses
            this.popup.findViewById(R.id.quizButtonReponseA).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Indexes 1, 2 and 3 stand for buttons A, B and C; the answer checks,
                    // animError and animValid all use this same numbering.
                    onUserReponse(1);
                }
            });

            this.popup.findViewById(R.id.quizButtonReponseB).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onUserReponse(2);
                }
            });

            popup.findViewById(R.id.quizButtonReponseC).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onUserReponse(3);
                }
            });

        }

        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Plays the error animator on the button for choix 1 to 3 (A to C); any other value plays
     * nothing. A fresh AnimatorSet is inflated on each call, so repeated wrong answers each get
     * their own animator.
     */
    public void animError(int choix){
        try
        {
            {

                AnimatorSet set;
                switch(choix) {
                    case 1:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_error);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseA));
                        set.start();
                        break;

                    case 2:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_error);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseB));
                        set.start();
                        break;

                    case 3:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_error);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseC));
                        set.start();
                        break;
                }
            }

        }
        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Same mapping as animError, but with the valid animator; onUserReponse starts it just before
     * dismissing the dialog.
     */
    public void animValid(int choix){
        try
        {
            {

                AnimatorSet set;
                switch(choix) {
                    case 1:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_valid);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseA));
                        set.start();
                        break;

                    case 2:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_valid);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseB));
                        set.start();
                        break;

                    case 3:
                        set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.chasse_anim_valid);
                        set.setTarget(popup.findViewById(R.id.quizButtonReponseC));
                        set.start();
                        break;
                }
            }

        }
        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Permet de traiter la réponse de l'utilisateur et évite les multiple clics pour ne pas avoir de multiple votes !
     * @param idReponse
     */
    public void onUserReponse(Integer idReponse)
    {
        try
        {
            //On empêche un multiple vote et un clic sur continuer
            this.popup.findViewById(R.id.quizButtonReponseA).setEnabled(false);
            // All three buttons are disabled until the answer has been checked.
            this.popup.findViewById(R.id.quizButtonReponseB).setEnabled(false);
            this.popup.findViewById(R.id.quizButtonReponseC).setEnabled(false);

            Boolean correct;

            // Circuit mode compares the correct index held in the monument object with the clicked
            // one. Question-id mode asks ChasseAuTresorQuestion and then calls
            // updateQuestionChasseAuTresor on every answer, right or wrong.
            if(this.monumentFromCircuit != null)
                correct = this.monumentFromCircuit.bonneReponse.equals(idReponse);

            else
            {
                correct = ChasseAuTresorQuestion.isCorrectReponseForQuestion(idQuestionChasseAuTresor, idReponse);

                ChasseAuTresorQuestion.updateQuestionChasseAuTresor(idQuestionChasseAuTresor);
            }

            // On a correct answer the valid animation starts, the dialog closes and the caller is
            // notified; the buttons stay disabled, so no second answer can be given.
            if(correct)
            {
                animValid(idReponse);
                popup.dismiss();
                interfaceElement.onButtonClick();
            }
            else
            {
                // A wrong answer enables the buttons again so the user can pick again.
                animError(idReponse);
                this.popup.findViewById(R.id.quizButtonReponseA).setEnabled(true);
                this.popup.findViewById(R.id.quizButtonReponseB).setEnabled(true);
                this.popup.findViewById(R.id.quizButtonReponseC).setEnabled(true);
            }
            //Clic sur continuer
            this.popup.findViewById(R.id.quizButtonContinuer).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //On retire le bouton, et on ferme..
                    popup.findViewById(R.id.quizButtonContinuer).setVisibility(View.GONE);
                    popup.findViewById(R.id.quizButtonContinuer).setOnClickListener(null);
                    popup.dismiss();

                    interfaceElement.onButtonClick();
                }
            });
        }

        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Remet la couleur de fond par défaut sur les boutons de réponse
     */
    private void resetBackgroundForReponseWrapper()
    {
        try
        {
            // Each button is given the same default color; the color is resolved through the
            // application context, not the activity.
            this.popup.findViewById(R.id.quizButtonReponseA).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(this.resourcesCouleurDefaut));
            this.popup.findViewById(R.id.quizButtonReponseB).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(this.resourcesCouleurDefaut));
            this.popup.findViewById(R.id.quizButtonReponseC).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(this.resourcesCouleurDefaut));
        }

        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }


    }


    /**
     * Flashes the question text red when color equals the incorrect-answer resource and green
     * otherwise, over 500 ms, and then sets a button background to color. A reponse outside 1 to 3
     * changes nothing. color must be a color resource id, since it is compared with
     * resourcesCouleurReponseIncorrect and resolved through getColor.
     */
    private void setBackgroundForSpecificReponse(Integer reponse, int color){

        try
        {
            switch(reponse)
                {
                    case 1:
                        if(color == this.resourcesCouleurReponseIncorrect){
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.RED , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseA).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }
                        else{
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.GREEN , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseC).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }

                        break;
                    case 2:
                        if(color ==  this.resourcesCouleurReponseIncorrect){
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.RED , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseB).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }
                        else{
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.GREEN , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseC).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }

                        break;
                    case 3:
                        if(color ==  this.resourcesCouleurReponseIncorrect){
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.RED , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseC).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }
                        else{
                            ObjectAnimator anim = ObjectAnimator.ofInt(popup.findViewById(R.id.enonceQuestion), "textColor", Color.GREEN , Color.BLACK);
                            anim.setDuration(500);
                            anim.start();
                            this.popup.findViewById(R.id.quizButtonReponseC).setBackgroundColor(MonumentTrackerApplication.context.getResources().getColor(color));
                        }

                        break;
                }

        }

        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }
}
