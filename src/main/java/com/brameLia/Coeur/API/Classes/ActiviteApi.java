package com.brameLia.Coeur.API.Classes;

import com.brameLia.Coeur.API.ActiviteApiManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Les activités des villes (téléchargées par ActiviteApiManager)
 */
public class ActiviteApi {

    /**
     * Télécharge les activités des villes <idsVilles>, chacune par ActiviteApiManager ; un seul
     * retour quand toutes les villes ont répondu : le succès, ou la première erreur reçue (sur le
     * thread de la dernière réponse)
     * @param idsVilles ids des villes
     * @param interfaceElement Fonction de callback
     */
    public static void getActivitesFor(List<String> idsVilles, final GlobalApi.onElementDownloaded interfaceElement) {
        if (idsVilles.isEmpty()) {
            interfaceElement.onElementDownloaded();
            return;
        }
        final AtomicInteger villesSansReponse = new AtomicInteger(idsVilles.size());
        final AtomicReference<Integer> premiereErreur = new AtomicReference<>();
        GlobalApi.onElementDownloaded retourDUneVille = new GlobalApi.onElementDownloaded() {
            @Override
            public void onElementDownloaded() {
                reponseRecue();
            }

            @Override
            public void onError(int codeErreur) {
                premiereErreur.compareAndSet(null, codeErreur);
                reponseRecue();
            }

            private void reponseRecue() {
                if (villesSansReponse.decrementAndGet() == 0) {
                    if (premiereErreur.get() == null) {
                        interfaceElement.onElementDownloaded();
                    } else {
                        interfaceElement.onError(premiereErreur.get());
                    }
                }
            }
        };
        for (String idVille : idsVilles) {
            ActiviteApiManager.downloadOfflineApiForSpecificCity(idVille, retourDUneVille);
        }
    }

    /**
     * Télécharge les activités de la ville <idVille> par ActiviteApiManager ; le retour vient sur
     * le thread de sa tâche
     * @param idVille id de la ville
     * @param interfaceElement Fonction de callback
     */
    public static void getActivitesFor(String idVille, GlobalApi.onElementDownloaded interfaceElement) {
        ActiviteApiManager.downloadOfflineApiForSpecificCity(idVille, interfaceElement);
    }
}
