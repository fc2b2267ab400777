package com.brameLia.Coeur.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Déroulé d'un circuit (extra ID_CIRCUIT) : écran que le code ne fait que démarrer, avec l'étape
 * que ses popups (quiz, réalité augmentée) reçoivent.
 */
public class FaireCircuitActivite extends AppCompatActivity {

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
        public double latitudeRA;
        public double longitudeRA;
        public String imageRA;
        public String imageFinRa;
    }
}
