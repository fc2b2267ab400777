package com.brameLia.Coeur;

import android.location.Location;

import com.brameLia.Coeur.Objects.SQLLite.Filtre;

import java.util.ArrayList;

/**
 * Données partagées par tous les écrans pendant que l'application tourne : le filtre choisi, les
 * filtres par défaut et la dernière position connue de l'utilisateur.
 */
public class GlobalDatas {
    private static GlobalDatas instance;

    private Filtre filtreSelected;
    private ArrayList<Filtre> listeDesFiltres;
    private Location userLocation;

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
}
