package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresor;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresorQuestion;
import com.brameLia.Coeur.Popup.Popup;
import com.brameLia.Coeur.Popup.PopupQuizzChasseAuTresor;

import java.util.ArrayList;

/**
 * Déroulé d'une chasse au trésor (extra ID_CHASSE_AU_TRESOR) : ses questions sont posées tour à
 * tour dans la popup du quiz ; la chasse finie, l'écran se ferme.
 */
public class FaireChasseAuTresorActivity extends AppCompatActivity {

    private ArrayList<ChasseAuTresorQuestion> questions = new ArrayList<>();
    private int indexQuestionSuivante = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            questions = ChasseAuTresor.getQuestionsOf(getIntent().getIntExtra("ID_CHASSE_AU_TRESOR", -1));
            afficherQuestionSuivante();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Pose la question suivante de la chasse ; la bonne réponse donnée, on passe à la suivante
     */
    private void afficherQuestionSuivante() {
        if (indexQuestionSuivante >= questions.size()) {
            finish();
            return;
        }
        ChasseAuTresorQuestion question = questions.get(indexQuestionSuivante++);
        new PopupQuizzChasseAuTresor(new Popup.onPopupBoutonContinuerClick() {
            @Override
            public void onButtonClick() {
                // Après le clic : la popup finit son travail avant que la suivante prenne la fenêtre partagée
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        afficherQuestionSuivante();
                    }
                });
            }
        }, question.getIdQuestion(), question.getIdMonument(), this);
    }
}
