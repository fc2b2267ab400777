package com.brameLia.Coeur.Objects.SQLLite;

import io.realm.RealmObject;

/**
 * Le lien entre une activité et un monument où elle a lieu (un monument d'id -1 ou 0 n'existe
 * pas : voir Activite.checkForNonExistingMonument).
 */
public class MonumentActivite extends RealmObject {
    private Integer idActivite;
    private Integer idMonument;

    public void setIdActivite(Integer idActivite) {
        this.idActivite = idActivite;
    }

    public Integer getIdMonument() {
        return idMonument;
    }

    public void setIdMonument(Integer idMonument) {
        this.idMonument = idMonument;
    }

    /**
     * @return vrai quand une activité a lieu dans le monument <idMonument>
     */
    public static boolean hasMonumentLinkedActivity(Integer idMonument) {
        return Activite.getActivityFromMonument(idMonument) != null;
    }

    /**
     * @return l'id de l'activité qui a lieu dans le monument <idMonument>, -1 s'il n'y en a pas
     */
    public static int getIdLinkedActivityForMonument(Integer idMonument) {
        Activite activite = Activite.getActivityFromMonument(idMonument);
        return activite != null ? activite.getId() : -1;
    }
}
