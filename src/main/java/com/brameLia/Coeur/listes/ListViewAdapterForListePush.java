package com.brameLia.Coeur.listes;

/**
 * Liste des lieux de l'écran ListePush : chaque ligne est un MonumentListViewAdapter, construit
 * par Monument.getMonumentsList et Monument.getMonumentsListForPicathlon.
 */
public class ListViewAdapterForListePush {

    /**
     * Une ligne de la liste : ce qu'elle montre d'un lieu, copié hors de la base
     */
    public static class MonumentListViewAdapter {
        public Integer idMonument;
        public Boolean isLaFourchetteRestaurantType;
        public Integer idVille;
        public String nom;
        public int distance; // en mètres, -1 quand la position de l'utilisateur est inconnue
        public String nomFichierImage;
        public int drawableCheckInOrToSee; // icône de check-in ou d'envie
        public int textViewCheckInOrToSee; // libellé de check-in ou d'envie
        public int iconeIncontournable; // -1 quand le lieu n'est pas un incontournable
        public String prix;
        public Boolean pinned;
        public String categorieName;

        public MonumentListViewAdapter(Integer idMonument, Boolean isLaFourchetteRestaurantType, Integer idVille, String nom, int distance,
                                       String nomFichierImage, int drawableCheckInOrToSee, int textViewCheckInOrToSee, int iconeIncontournable,
                                       String prix, Boolean pinned, String categorieName) {
            this.idMonument = idMonument;
            this.isLaFourchetteRestaurantType = isLaFourchetteRestaurantType;
            this.idVille = idVille;
            this.nom = nom;
            this.distance = distance;
            this.nomFichierImage = nomFichierImage;
            this.drawableCheckInOrToSee = drawableCheckInOrToSee;
            this.textViewCheckInOrToSee = textViewCheckInOrToSee;
            this.iconeIncontournable = iconeIncontournable;
            this.prix = prix;
            this.pinned = pinned;
            this.categorieName = categorieName;
        }
    }
}
