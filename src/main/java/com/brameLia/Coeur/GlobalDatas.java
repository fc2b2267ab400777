package com.brameLia.Coeur;

import android.location.Location;

import com.brameLia.Coeur.Chatbot.Attirance;
import com.brameLia.Coeur.Chatbot.QuestionChatbot;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Données partagées par tous les écrans pendant que l'application tourne : le filtre choisi, les
 * filtres par défaut, la dernière position connue de l'utilisateur et l'avancement du
 * questionnaire du chatbot.
 */
public class GlobalDatas {
    private static GlobalDatas instance;

    private Filtre filtreSelected;
    private ArrayList<Filtre> listeDesFiltres;
    private Location userLocation;
    private LinkedHashMap<QuestionChatbot, Boolean> questionsDone; // questions du chatbot, dans l'ordre, et si elles sont faites
    private ArrayList<Attirance> attirancesUser; // choix de l'utilisateur dans le questionnaire du chatbot

    /**
     * @return l'instance unique des données partagées
     */
    public static synchronized GlobalDatas getInstance() {
        if (instance == null) {
            instance = new GlobalDatas();
        }
        return instance;
    }

    /**
     * @return le filtre choisi pour les listes et la carte
     */
    public Filtre getFiltreSelected() {
        return filtreSelected;
    }

    /**
     * Choisir le filtre des listes et de la carte
     */
    public void setFiltreSelected(Filtre filtreSelected) {
        this.filtreSelected = filtreSelected;
    }

    /**
     * @return les filtres par défaut, dont les catégories sont cachées des listes quand aucun
     * filtre n'est choisi (null tant qu'il n'y en a pas)
     */
    public ArrayList<Filtre> getListeDesFiltres() {
        return listeDesFiltres;
    }

    /**
     * @return la dernière position connue de l'utilisateur, null s'il n'y en a pas
     */
    public Location getUserLocation() {
        return userLocation;
    }

    /**
     * Retenir la dernière position connue de l'utilisateur
     */
    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Nouveau lancement de l'application : le filtre choisi redevient le filtre par défaut
     */
    public void setStart() {
        filtreSelected = Filtre.getDefaultFiltre();
    }

    /**
     * @return la question du chatbot en cours : la première pas encore faite, null quand il n'y en
     * a plus
     */
    public QuestionChatbot getCurrentQuestion() {
        if (questionsDone != null) {
            for (Map.Entry<QuestionChatbot, Boolean> question : questionsDone.entrySet()) {
                if (!question.getValue()) {
                    return question.getKey();
                }
            }
        }
        return null;
    }

    public LinkedHashMap<QuestionChatbot, Boolean> getQuestionsDone() {
        return questionsDone;
    }

    public void setQuestionsDone(LinkedHashMap<QuestionChatbot, Boolean> questionsDone) {
        this.questionsDone = questionsDone;
    }

    public ArrayList<Attirance> getAttirancesUser() {
        return attirancesUser;
    }

    public void setAttirancesUser(ArrayList<Attirance> attirancesUser) {
        this.attirancesUser = attirancesUser;
    }
}
