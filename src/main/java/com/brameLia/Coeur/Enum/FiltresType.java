package com.brameLia.Coeur.Enum;

/**
 * Les types de filtre des listes de lieux : sur la catégorie ou sur un label des lieux. Chaque
 * type a le nom sous lequel l'API et les filtres stockés le donnent.
 */
public enum FiltresType {
    FILTER_ON_CATEGORY("category_id"),
    FILTER_ON_LABEL("label_id");

    private final String nom;

    FiltresType(String nom) {
        this.nom = nom;
    }

    /**
     * @param nom le nom du type de filtre donné par l'API ("category_id", "label_id")
     * @return le type de filtre de ce nom, null s'il n'y en a pas
     */
    public static FiltresType fromNom(String nom) {
        for (FiltresType type : values()) {
            if (type.nom.equals(nom)) {
                return type;
            }
        }
        return null;
    }
}
