package com.brameLia.Coeur.Activites;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.Circuit;
import com.brameLia.Coeur.Popup.Popup;
import com.brameLia.Coeur.Popup.PopupQuizzChasseAuTresor;
import com.brameLia.Coeur.Popup.PopupRealiteAugmenteCircuit;

import java.util.ArrayList;

/**
 * Déroulé d'un circuit (extra ID_CIRCUIT) : pour chaque étape, tour à tour, la popup du quiz où le
 * monument a une question, puis celle de la réalité augmentée où il a une position et une image ;
 * le circuit fini, l'écran se ferme.
 */
public class FaireCircuitActivite extends AppCompatActivity {

    private ArrayList<CircuitActiviteMonument> etapes = new ArrayList<>();

    /**
     * Une étape du circuit : un monument, avec sa vidéo, sa question ou sa réalité augmentée
     */
    public static class CircuitActiviteMonument {
        public Integer idMonument;
        public String videoUrl;
        public String questionEnonce;
        public String reponseA;
        public String reponseB;
        public String reponseC;
        public Integer bonneReponse; // 1, 2 ou 3
        public Double latitudeRA;
        public Double longitudeRA;
        public String imageRA;
        public String imageFinRa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            etapes = Circuit.getEtapesOf(getIntent().getIntExtra("ID_CIRCUIT", -1));
            afficherEtape(0, false);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Montre la popup suivante de l'étape <index> : son quiz s'il n'est pas fait, puis sa réalité
     * augmentée, puis passe à l'étape suivante
     */
    private void afficherEtape(final int index, boolean quizFait) {
        if (index >= etapes.size()) {
            finish();
            return;
        }
        CircuitActiviteMonument etape = etapes.get(index);
        if (!quizFait && etape.questionEnonce != null && !etape.questionEnonce.isEmpty()) {
            new PopupQuizzChasseAuTresor(new Popup.onPopupBoutonContinuerClick() {
                @Override
                public void onButtonClick() {
                    etapeApresLaPopup(index, true);
                }
            }, etape, this);
        } else if (etape.latitudeRA != null && etape.longitudeRA != null && etape.imageRA != null) {
            new PopupRealiteAugmenteCircuit().createPopup(etape, new Popup.onPopupBoutonContinuerClick() {
                @Override
                public void onButtonClick() {
                    etapeApresLaPopup(index + 1, false);
                }
            }, this);
            Location position = GlobalDatas.getInstance().getUserLocation();
            if (position != null) {
                PopupRealiteAugmenteCircuit.setPositionOfUserInWorld(position.getLatitude(), position.getLongitude());
            }
        } else {
            afficherEtape(index + 1, false);
        }
    }

    /**
     * Montre l'étape après la fin du clic : la popup finit son travail avant que la suivante ne
     * prenne la fenêtre partagée
     */
    private void etapeApresLaPopup(final int index, final boolean quizFait) {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                afficherEtape(index, quizFait);
            }
        });
    }
}
