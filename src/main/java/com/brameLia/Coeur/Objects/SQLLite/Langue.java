package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.gson.annotations.SerializedName;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Une langue de l'API : le code de la langue du téléphone et le code que l'API lui donne. Les
 * langues sont gardées dans la base des données globales.
 */
public class Langue extends RealmObject {
    private static final String CODE_API_PAR_DEFAUT = "en"; // quand la langue du téléphone n'est pas dans l'API

    @PrimaryKey
    @SerializedName("CODE_TEL")
    private String codeTel; // "fr", "en"…
    @SerializedName("API_CODE")
    private String codeApi;
    @SerializedName("Nom")
    private String nom;

    /**
     * @return le nombre de langues de l'API gardées (0 tant qu'elles n'ont pas été téléchargées)
     */
    public static long getNombreLanguesDispoApi() {
        long nombre = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            nombre = realm.where(Langue.class).count();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return nombre;
    }

    /**
     * @param codeTel le code de la langue du téléphone, en minuscules ou en majuscules
     * @return le code de l'API pour cette langue, CODE_API_PAR_DEFAUT quand l'API ne l'a pas
     */
    public static String getApiCodeForCodeTel(String codeTel) {
        String codeApi = CODE_API_PAR_DEFAUT;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Langue langue = realm.where(Langue.class).equalTo("codeTel", codeTel, Case.INSENSITIVE).findFirst();
            if (langue != null) {
                codeApi = langue.codeApi;
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return codeApi;
    }
}
