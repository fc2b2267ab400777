package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Un objectif de mission réalisé par l'utilisateur sur un élément (un monument...) : chaque
 * objectif ne rapporte ses points qu'une fois par élément. Gardé dans la base des données entre
 * l'utilisateur et les lieux.
 */
public class ObjectifElement extends RealmObject {
    @PrimaryKey
    private String cle; // "<idObjectif>_<idElement>"
    private Integer idObjectif;
    private Integer idElement;

    /**
     * Retenir que l'objectif <idObjectif> est réalisé sur l'élément <idElement>
     *
     * @return vrai quand il ne l'était pas encore
     */
    public static boolean setObjectifElementDone(Integer idObjectif, Integer idElement) {
        boolean nouveau = false;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            realm.beginTransaction();
            String cle = idObjectif + "_" + idElement;
            if (realm.where(ObjectifElement.class).equalTo("cle", cle).findFirst() == null) {
                ObjectifElement objectifElement = realm.createObject(ObjectifElement.class, cle);
                objectifElement.idObjectif = idObjectif;
                objectifElement.idElement = idElement;
                nouveau = true;
            }
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            nouveau = false;
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return nouveau;
    }
}
