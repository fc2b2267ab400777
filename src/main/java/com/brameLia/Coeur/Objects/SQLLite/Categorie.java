package com.brameLia.Coeur.Objects.SQLLite;

/**
 * Les catégories de lieux qui ont un rôle à part dans l'application.
 */
public class Categorie {
    // Lieux incontournables, classés en premier dans les listes quand l'utilisateur n'est pas dans la ville
    public static final Integer INCONTOURNABLE_CATEGORIE = 162;
    // Coups de coeur, traités comme des incontournables
    public static final Integer COUPS_DE_COEURS_PWW = 224;
    // Lieux qui ne doivent jamais s'afficher dans les listes ni sur la carte
    public static final Integer NE_PAS_AFFICHER_CATEGORIE = 240;
    // Lieux propres à la ville de Boucau, hors des listes sans filtre
    public static final Integer BOUCAU_CATEGORIE = 243;
}
