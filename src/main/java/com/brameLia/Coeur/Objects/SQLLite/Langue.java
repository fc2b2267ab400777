package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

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
    private String codeTel; // "fr", "en"…
    private String codeApi;

    /**
     * @param codeTel le code de la langue du téléphone
     * @return le code de l'API pour cette langue, CODE_API_PAR_DEFAUT quand l'API ne l'a pas
     */
    public static String getApiCodeForCodeTel(String codeTel) {
        String codeApi = CODE_API_PAR_DEFAUT;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Langue langue = realm.where(Langue.class).equalTo("codeTel", codeTel).findFirst();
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
