package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Enum.FiltresType;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un filtre des listes de lieux et de la carte : une catégorie ou un label. Les ids "-1" et "-2"
 * veulent dire "tous les lieux".
 */
public class Filtre extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private String idAFiltre; // id de la catégorie ou du label filtré
    @SerializedName("TYPE")
    private String typeDuFiltre; // "category_id" ou "label_id"
    @SerializedName("Nom")
    private String titre;
    private Integer idResDrawable; // icône du filtre

    public Filtre() {
    }

    public Filtre(String typeDuFiltre, String idAFiltre, String titre, Integer idResDrawable) {
        this.typeDuFiltre = typeDuFiltre;
        this.idAFiltre = idAFiltre;
        this.titre = titre;
        this.idResDrawable = idResDrawable;
    }

    public String getIdAFiltre() {
        return idAFiltre;
    }

    /**
     * @return le type du filtre (catégorie ou label), null si son nom est inconnu
     */
    public FiltresType getTypeDuFiltre() {
        return FiltresType.fromNom(typeDuFiltre);
    }

    /**
     * @return le filtre par défaut, "tous les lieux" (id "-1") : celui gardé s'il a été téléchargé,
     * sinon un nouveau
     */
    public static Filtre getDefaultFiltre() {
        Filtre filtre = new Filtre("category_id", "-1", "", null);
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Filtre filtreGarde = realm.where(Filtre.class).equalTo("idAFiltre", "-1").findFirst();
            if (filtreGarde != null) {
                filtre = realm.copyFromRealm(filtreGarde);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return filtre;
    }
}
