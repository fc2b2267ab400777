package com.brameLia.Coeur.Objects.SQLLite;

import android.location.Location;
import android.support.v4.content.ContextCompat;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.Enum.FiltresType;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.listes.ListViewAdapterForListePush;

import io.realm.Case;
import io.realm.MonumentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Cette classe représente un monument à SQL Lite
 */

public class Monument extends RealmObject implements MonumentRealmProxyInterface {
    /**
     * Primary key. Gson reads and writes it under the JSON name "ID".
     */
    @Expose @SerializedName("ID")
    @PrimaryKey
    @Required
    private Integer idMonument;


    /**
     * Renvoie les marqueurs des monuments de la liste filtrée
     */

    public static ArrayList<Marker> getMonumentPositionList(MapView mapView){
        ArrayList<Marker> monumentsMarkers=new ArrayList<Marker>();
        try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            // Markers follow the filtered list shown to the user, not a direct Realm query. Each
            // entry is reloaded as a full copy by its id.
            ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsFiltred=getMonumentsList();
            ArrayList<Monument> monuments=new ArrayList<Monument>();

            for(int i=0;i<monumentsFiltred.size();i++){
                monuments.add(getMonumentsInformationsForFicheMonument(monumentsFiltred.get(i).idMonument));
            }


            for (Monument monument : monuments) {
                if(monument.getLatitude()!=0 && monument.getLatitude()!=0){
                    Marker marker = new Marker(mapView);
                    // The marker title carries the monument id as text.
                    marker.setTitle(monument.getIdMonument() + "");
                    marker.setPosition(new GeoPoint(monument.getLatitude(), monument.getLongitude()));
                    marker.setIcon(getDrawableForMarkerByFilter());
                    monumentsMarkers.add(marker);
                }

            }
            realm.close();
        }
        catch(Exception e){
            // On error, the markers built so far are still returned.
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return monumentsMarkers;
    }


    public static ArrayList<Marker> getMonumentOfCategoriePositionList(MapView mapView,int idCategorie){
        ArrayList<Marker> monumentsMarkers=new ArrayList<Marker>();
        try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            // If idCategorie is the hidden category, the two conditions contradict each other and
            // no marker is returned.
            RealmResults<Monument> monuments=realm.where(Monument.class)
                    .notEqualTo("idCategorie",Categorie.NE_PAS_AFFICHER_CATEGORIE)
                    .equalTo("idCategorie",idCategorie)
                    .equalTo("idVille", LocalConfig.getCurrentCity())
                    .findAll();

            for (Monument monument : monuments) {
                Marker marker = new Marker(mapView);
                marker.setTitle(monument.getIdMonument() + "");
                marker.setPosition(new GeoPoint(monument.getLatitude(), monument.getLongitude()));

                // Category 247 gets the marker_agenda_hl drawable; every other category gets the
                // icon chosen from the active filter.
                if(monument.getIdCategorie()==247) {
                    marker.setIcon(ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.marker_agenda_hl));
                } else {
                    marker.setIcon(getDrawableForMarkerByFilter());
                }
                monumentsMarkers.add(marker);
            }

            realm.close();
        }catch(Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return monumentsMarkers;
    }

    // Renvoie les monuments de la ville courante dont la description contient le nom donné
    public static ArrayList<Monument> getMonumentsListFor(String monumentName) {
        ArrayList<Monument> listMonumentSearch = new ArrayList<Monument>();
        try {
            // Normalisation du nom du monument (suppression accents, tout en lowercase)
            String nameOfMonument = Normalizer.normalize(monumentName.toLowerCase(), Normalizer.Form.NFD);
            // NFD splits an accented letter into its base letter plus a combining mark, and
            // dropping non-ASCII removes the mark, so "é" becomes "e". Characters with no ASCII
            // base letter are dropped entirely.
            nameOfMonument = nameOfMonument.replaceAll("[^\\p{ASCII}]", "");

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            RealmResults<Monument> monuments = realm.where(Monument.class)
                    .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                    .equalTo("idVille", LocalConfig.getCurrentCity())
                    .findAll();

            // The match is made against the image description, not the name.
            for (int i=0; i<monuments.size(); i++) {
                // Normalisation de la description du monument
                String descriptionMonument = Normalizer.normalize(monuments.get(i).getDescriptionImage().toLowerCase(), Normalizer.Form.NFD);
                descriptionMonument = descriptionMonument.replaceAll("[^\\p{ASCII}]", "");
                // Normalisation du nom du monument
                String titreMonument = Normalizer.normalize(monuments.get(i).getNom().toLowerCase(), Normalizer.Form.NFD);

                // Ajout du monument si le nom recherché est dans sa description
                if (descriptionMonument.replaceAll("[^\\p{ASCII}]", "").contains(nameOfMonument) || descriptionMonument.toLowerCase().contains(nameOfMonument)) {
                    // The result is a new, unmanaged Monument holding only id, name, image
                    // description and image file name, so it stays usable after realm.close().
                    listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
                }
            }
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            // On any failure, including a null search text, the list is reset so no partial
            // matches are returned.
            listMonumentSearch = new ArrayList<Monument>();
        }
        return listMonumentSearch;
    }

    // Renvoie les monuments dont le nom contient le texte recherché
    public static ArrayList<Monument> getMonumentsWithTitleContain(String textRechercher, Integer cityId, ArrayList<Integer> excludedCategories) {
        // Only the query text loses its accents; nomPourRecherche is compared as stored, ignoring
        // case.
        textRechercher = StringUtils.stripAccents(textRechercher);
        ArrayList<Monument> listMonumentSearch = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE);
        // A null list adds no exclusions; each id given adds one more notEqualTo on top of the
        // hidden category.
        if (excludedCategories != null) {
            for (Integer anExcludedCategorie : excludedCategories) {
                monumentRealmQuery.notEqualTo("idCategorie", anExcludedCategorie);
            }
        }
        // Cas de ville possédant des SubRegion
        Ville theCity = Ville.getVilleForid(cityId);
        if (theCity.asChildren()) {
            ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
            // The parent's own id is appended so its own monuments match alongside those of its
            // sub-regions.
            arrayOfChildrensId.add(theCity.getIdVille());

            // The group makes the OR chain one condition, so the category exclusions added earlier
            // apply to every city in it. With children 12 and 15 of city 10, this gives (idVille
            // 12 OR 15 OR 10).
            monumentRealmQuery.beginGroup();
            for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                // or() goes only between terms, never before the first equalTo.
                if (i != 0) {
                    monumentRealmQuery.or();
                }
                monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
            }
            monumentRealmQuery.endGroup();

        } else {
            monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
        }
        monumentRealmQuery.contains("nomPourRecherche", textRechercher, Case.INSENSITIVE);

        RealmResults<Monument> monuments = monumentRealmQuery.findAll();
        for (int i = 0; i < monuments.size(); i++) {
            listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
        }
        return listMonumentSearch;
    }

    /**
     * Matches the exact city id only, with no sub-region expansion and no exclusion of the hidden
     * category.
     */
    public static ArrayList<Monument> getMonumentsForidCategorieAndIdCityWithTitleContain(String textRechercher, Integer idCategorieContain, Integer idCityContain) {
        textRechercher = StringUtils.stripAccents(textRechercher);
        ArrayList<Monument> listMonumentSearch = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                .equalTo("idCategorie", idCategorieContain)
                .contains("nomPourRecherche", textRechercher, Case.INSENSITIVE)
                .equalTo("idVille", idCityContain);

        RealmResults<Monument> monuments = monumentRealmQuery.findAll();
        for (int i = 0; i < monuments.size(); i++) {
            listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
        }
        return listMonumentSearch;
    }

    /**
     * Uses the current city and its sub-regions, but does not exclude the hidden category.
     */
    public static ArrayList<Monument> getMonumentsForidCategorieWithTitleContain(String textRechercher, Integer idCategorieContain) {
        textRechercher = StringUtils.stripAccents(textRechercher);
        ArrayList<Monument> listMonumentSearch = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        // Cas de ville possédant des SubRegion
        Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
        RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                .equalTo("idCategorie", idCategorieContain)
                .contains("nomPourRecherche", textRechercher, Case.INSENSITIVE);

        if (theCity.asChildren()) {
            ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
            arrayOfChildrensId.add(theCity.getIdVille());

            monumentRealmQuery.beginGroup();
            for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                if (i != 0) {
                    monumentRealmQuery.or();
                }
                monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
            }
            monumentRealmQuery.endGroup();

        } else {
            monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
        }

        RealmResults<Monument> monuments = monumentRealmQuery.findAll();
        for (int i = 0; i < monuments.size(); i++) {
            listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
        }
        return listMonumentSearch;
    }

    // Récupère un objet "Monument" à partir d'un Id Monument
    public static Monument getMonumentsInformationsForFicheMonument(Integer idMonument) {
        Monument monument = null;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            final Monument currentMonument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();
            // Full copy out of Realm. The icon field is GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE
            // for INCONTOURNABLE_CATEGORIE and COUPS_DE_COEURS_PWW, and -1 for every other
            // category.
            monument = new Monument(currentMonument.getIdMonument(),
                    currentMonument.getNom(),
                    currentMonument.getDescriptionImage(),
                    currentMonument.getDescriptionImageToon(),
                    currentMonument.getDescriptionImage3D(),
                    currentMonument.getAdresse(),
                    currentMonument.getNumeroTelephone(),
                    currentMonument.getEmail(),
                    currentMonument.getUrlSiteWeb(),
                    currentMonument.getHeuresOuvertures(),
                    currentMonument.getNomFichierImage(),
                    currentMonument.getNomFichierImageToon(),
                    currentMonument.getNomFichierImage3D(),
                    currentMonument.getIdVideo(), currentMonument.getIdCategorie(),
                    (currentMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) || currentMonument.getIdCategorie().equals(Categorie.COUPS_DE_COEURS_PWW)) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1,
                    currentMonument.getWidgetTripadvisor(),
                    currentMonument.getCategorieName(),
                    currentMonument.getTranslated(),
                    currentMonument.getNbReviews(),
                    currentMonument.getRating(),
                    currentMonument.getLinkVR(),
                    currentMonument.getHeuresOuvertures(),
                    currentMonument.getTarifs(),
                    currentMonument.getCellphone(),
                    currentMonument.getLienFB(),
                    currentMonument.getLienTwitter(),
                    currentMonument.getLienInsta(),
                    currentMonument.getLienGoogle(),
                    currentMonument.getLienSnap(),
                    currentMonument.getLienPdf(),
                    currentMonument.getLienBooking(),
                    currentMonument.getLabelsString(),
                    currentMonument.getHandicapsString(),
                    currentMonument.getDateDebutString(),
                    currentMonument.getDateFinString(),
                    currentMonument.getLabelsMetas(),
                    currentMonument.getPinned()
            );
            // Coordinates are not constructor arguments, so they are copied here; the map markers
            // built from this copy read them.
            monument.setLatitude(currentMonument.getLatitude());
            monument.setLongitude(currentMonument.getLongitude());
            monument.setCategorieName(currentMonument.getCategorieName());
            realm.close();

        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return monument;
    }

    // Check si un Monument est accompagné par un audio
    public static Boolean isAudioAvailableForMonument(Integer idMonument) {
        Boolean isAvailable = false;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            final Monument currentMonument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();
            if (currentMonument.getNomFichierAudio() != null && !currentMonument.getNomFichierAudio().equals("")) {
                File file = new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineAudioLocalDirectoryName() + "/" + currentMonument.getNomFichierAudio());
                if (file.exists()) {
                    isAvailable = true;
                } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                    isAvailable = true;
                }
            }
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return isAvailable;
    }

    // Récupérer l'url ou le path d'un monument à partir d'un Monument ID
    public static String getAudioFileNameForMonument(Integer idMonument) {

        // Stays empty when the monument cannot be read.
        String audioPath = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            final Monument currentMonument = realm.where(Monument.class)
                    .equalTo("idMonument", idMonument)
                    .findFirst();

            // The local copy in the offline audio directory is preferred; the server URL is used
            // only when that file does not exist.
            audioPath = new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineAudioLocalDirectoryName() + "/" + currentMonument.getNomFichierAudio()).getAbsolutePath();
            if (!new File(audioPath).exists()) {
                audioPath = ApiConfig.SERVEUR_AUDIOS_URL + currentMonument.getNomFichierAudio();
            }
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return audioPath;
    }

    /**
     * Writes the distance in metres from the user to every monument of the current city,
     * sub-regions included, inside one transaction. It returns how many monuments within 70 m have
     * no check-in yet, and gives each of them a check-in.
     */
    public static int updateMonumentsDistanceFor(Location userCurrentLocation) {
        ArrayList<Integer> monumentsProchesId=new ArrayList<>();
        Realm realm=Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try{
            realm.beginTransaction();;
            Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());

            RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
            if (theCity.asChildren()) {
                ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                arrayOfChildrensId.add(theCity.getIdVille());

                monumentRealmQuery.beginGroup();
                for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                    if (i != 0) {
                        monumentRealmQuery.or();
                    }
                    monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                }
                monumentRealmQuery.endGroup();
            } else {
                monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
            }

            RealmResults<Monument> monuments = monumentRealmQuery.findAll();
            // One Location object is reused for every monument; only its latitude and longitude
            // are overwritten on each pass.
            Location monumentLocation=new Location("");
            for(int i=0;i<monuments.size();i++){

                monumentLocation.setLatitude(monuments.get(i).getLatitude());
                monumentLocation.setLongitude(monuments.get(i).getLongitude());

                // Distance is truncated before the test: 69.8 m becomes 69 and counts, while 70.2
                // m becomes 70 and does not. Monuments that already have a check-in are never
                // collected again.
                if((int)(userCurrentLocation.distanceTo(monumentLocation))<70 && !CheckIn.isMonumentChecked(monuments.get(i).getIdMonument())){
                    monumentsProchesId.add(monuments.get(i).getIdMonument());
                }

                monuments.get(i).setDistance((int)(userCurrentLocation.distanceTo(monumentLocation)));
            }
            realm.commitTransaction();
        }catch(Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
            realm.cancelTransaction();
        }
        realm.close();

        // Ajout d'un check-in pour chaque monument proche
        DebugUtilities.displayInConsole("NOTIFICATION AZ : "+monumentsProchesId.size());
        // Check-ins are added only after the transaction has ended and the Realm is closed. If the
        // loop failed, the distances are rolled back, but ids collected before the failure still
        // get their check-in.
        for (Integer idMonument : monumentsProchesId) {
            CheckIn.addCheckInFor(idMonument);
        }
        return monumentsProchesId.size();
    }

    // Récupérer le titre du Monument associé à son idMonument
    public static String getMonumentNameById(Integer monumentIdentifiant) {
        // Returns an empty string when the id is unknown or the read fails.
        String nomMonument = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            final Monument currentMonument = realm.where(Monument.class)
                    .equalTo("idMonument", monumentIdentifiant)
                    .findFirst();
            nomMonument = currentMonument.getNom();
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return nomMonument;
    }

    // Récupérer le Monument Type de la fourchette associé à son idMonument
    public static Boolean isMonumentOfTypeFourchetteRestaurantById(Integer monumentIdentifiant) {
        // Stays false when the id is unknown or the read fails.
        Boolean isMonumentOfTypeLaFouchette = false;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class)
                    .equalTo("idMonument", monumentIdentifiant)
                    .findFirst();
            isMonumentOfTypeLaFouchette = monument.getLaFourchetteRestaurantType();
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return isMonumentOfTypeLaFouchette;
    }

    /**
     * Returns false when no filter list is set. A category filter matches on the category id's
     * text: category 12 matches filter id "12" but not "012". Category 245 is never filtered by
     * this branch.
     */
    public Boolean willBeFiltred() {
        Boolean filtred = false;
        if (GlobalDatas.getInstance().getListeDesFiltres() != null) {
            for (Filtre unFiltre : GlobalDatas.getInstance().getListeDesFiltres()) {
                    if ((getIdCategorie().toString().equals(unFiltre.getIdAFiltre())) && (unFiltre.getTypeDuFiltre() == FiltresType.FILTER_ON_CATEGORY) && (getIdCategorie().intValue() != 245)) {
                        filtred = true;
                        break;
                    } else if ("VENISE".equals("HLOIRE") && getIdCategorie() == 247) { //Prendre en compte les events toujours visibles dans la ventes
                    filtred = true;
                    break;
                    } else if ("VENISE".equals("ITINERAS") && getIdCategorie() == 241) { //Prendre en compte les events toujours visibles dans la ventes
                        filtred = true;
                        break;
                    } else if ("VENISE".equals("EURE") && getIdCategorie() == 241) { //Prendre en compte les events toujours visibles dans la ventes
                        filtred = true;
                        break;
                    }
                }
            }
        return filtred;
    }

    /**
     * Decided from the category id alone, which must be set; a null category id throws here.
     */
    public Boolean isIncontournable() {
        Boolean incontournable = false;
        if ((getIdCategorie().equals(162)) || (getIdCategorie().equals(224))) {
            incontournable = true;
        }
        return incontournable;
    }
}
