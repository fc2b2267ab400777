package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Activites.FaireCircuitActivite;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

/**
 * Un circuit d'une ville : une suite de monuments à visiter, chacun avec sa question ou sa
 * réalité augmentée. Les circuits sont gardés dans la base des données globales.
 */
public class Circuit extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idCircuit;
    @SerializedName("Ville")
    private Integer idVille;
    @SerializedName("Nom")
    private String nom;
    @SerializedName("Descriptif")
    private String description;
    @SerializedName("Photos")
    private String nomFichierImage;
    @SerializedName("monuments")
    private RealmList<CircuitMonument> monuments;

    /**
     * @return les étapes du circuit <idCircuit>, dans leur ordre, telles que ses popups les
     * reçoivent ; aucune si le circuit n'est pas gardé
     */
    public static ArrayList<FaireCircuitActivite.CircuitActiviteMonument> getEtapesOf(Integer idCircuit) {
        ArrayList<FaireCircuitActivite.CircuitActiviteMonument> etapes = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Circuit circuit = realm.where(Circuit.class).equalTo("idCircuit", idCircuit).findFirst();
            if (circuit != null) {
                for (CircuitMonument monument : circuit.monuments.sort("ordre")) {
                    etapes.add(monument.getCircuitActiviteMonument());
                }
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return etapes;
    }
}
