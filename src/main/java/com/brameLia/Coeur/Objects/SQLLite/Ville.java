package com.brameLia.Coeur.Objects.SQLLite;

import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Une ville (ou région) de l'application, avec les villes qui lui sont rattachées (sous-régions)
 * et son contour. Les villes sont gardées dans la base des données globales.
 */
public class Ville extends RealmObject {
    @PrimaryKey
    @SerializedName("ID")
    private Integer idVille;
    @SerializedName("CHILDRENS_ID")
    private String childrensId; // ids des villes rattachées, séparés par des virgules : "13,14"
    @SerializedName("BOUNDS")
    private String bounds; // contour de la ville, un point "latitude,longitude" après l'autre, séparés par des ";"
    @SerializedName("Nom")
    private String nom;
    @SerializedName("PAYS_ID")
    private Integer idPays;
    @SerializedName("APP_KEY")
    private String appKey; // clé de l'application pour cette ville, envoyée au serveur avec l'utilisateur
    @SerializedName("ACHETE")
    private Boolean achete;
    @SerializedName("Descriptif")
    private String description; // html
    @SerializedName("Photos")
    private String nomFichierImage;
    @SerializedName("SPLASH_URL")
    private String urlSplashScreen;
    @SerializedName("OFFICE_TELEPHONE")
    private String numeroTelephoneOfficeDeTourisme;
    @SerializedName("OFFICE_EMAIL")
    private String emailOfficeDeTourisme;
    @SerializedName("OFFICE_DETAILS")
    private String detailsOfficeDeTourisme; // html
    @SerializedName("OFFICE_LOGO")
    private String logoOfficeDeTourismeFileName;
    @SerializedName("OFFICE_IMAGE")
    private String imageOfficeDeTourismeFileName;

    public Integer getIdVille() {
        return idVille;
    }

    public String getNom() {
        return nom;
    }

    public Boolean getAchete() {
        return achete;
    }

    public String getUrlSplashScreen() {
        return urlSplashScreen;
    }

    public String getNumeroTelephoneOfficeDeTourisme() {
        return numeroTelephoneOfficeDeTourisme;
    }

    public String getImageOfficeDeTourismeFileName() {
        return imageOfficeDeTourismeFileName;
    }

    /**
     * @return vrai quand la ville a des villes rattachées
     */
    public boolean asChildren() {
        return !getArrayChildrensId().isEmpty();
    }

    /**
     * @return une nouvelle liste des ids des villes rattachées
     */
    public ArrayList<Integer> getArrayChildrensId() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (childrensId != null) {
            for (String id : childrensId.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    /**
     * @return les points du contour de la ville
     */
    public ArrayList<LatLng> getBoundsList() {
        ArrayList<LatLng> points = new ArrayList<>();
        if (bounds != null) {
            for (String point : bounds.split(";")) {
                String[] coordonnees = point.split(",");
                if (coordonnees.length == 2) {
                    points.add(new LatLng(Double.parseDouble(coordonnees[0].trim()), Double.parseDouble(coordonnees[1].trim())));
                }
            }
        }
        return points;
    }

    /**
     * @return la ville <idVille>, null si elle n'est pas gardée
     */
    public static Ville getVilleForid(Integer idVille) {
        Ville ville = null;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Ville villeGardee = realm.where(Ville.class).equalTo("idVille", idVille).findFirst();
            if (villeGardee != null) {
                ville = realm.copyFromRealm(villeGardee);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return ville;
    }

    /**
     * @return le nombre de villes gardées
     */
    public static long getVillesNumber() {
        long nombre = 0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            nombre = realm.where(Ville.class).count();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return nombre;
    }

    /**
     * @param idVille l'id de la ville
     * @return la clé de l'application pour la ville <idVille>, "" quand la ville n'est pas gardée
     */
    public static String getAppKeyForCity(Integer idVille) {
        Ville ville = getVilleForid(idVille);
        return ville != null && ville.appKey != null ? ville.appKey : "";
    }

    /**
     * @return toutes les villes gardées
     */
    public static ArrayList<Ville> getVillesList() {
        ArrayList<Ville> villes = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            villes.addAll(realm.copyFromRealm(realm.where(Ville.class).findAll()));
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        realm.close();
        return villes;
    }

    /**
     * Le point est-il dans le polygone ? (un rayon partant du point coupe un nombre impair de
     * côtés du polygone quand le point est dedans)
     */
    public static boolean isPointInPolygon(LatLng point, ArrayList<LatLng> polygone) {
        boolean dedans = false;
        for (int i = 0, j = polygone.size() - 1; i < polygone.size(); j = i++) {
            LatLng a = polygone.get(i);
            LatLng b = polygone.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                dedans = !dedans;
            }
        }
        return dedans;
    }

    /**
     * La position est-elle dans la ville courante ? (faux quand la ville n'est pas gardée)
     */
    public static boolean isLocationInTheCity(double latitude, double longitude) {
        Ville ville = getVilleForid(LocalConfig.getCurrentCity());
        return ville != null && isPointInPolygon(new LatLng(latitude, longitude), ville.getBoundsList());
    }

    /**
     * @return la description (html) de la ville <idVille>, "" quand la ville n'est pas gardée
     */
    public static String getDescriptionForCurrentCity(Integer idVille) {
        Ville ville = getVilleForid(idVille);
        return ville != null && ville.description != null ? ville.description : "";
    }

    /**
     * @return les informations (html) de l'office de tourisme de la ville <idVille>, "" quand la
     * ville n'est pas gardée
     */
    public static String getDetailsForTourismOfficeCurrentCity(Integer idVille) {
        Ville ville = getVilleForid(idVille);
        return ville != null && ville.detailsOfficeDeTourisme != null ? ville.detailsOfficeDeTourisme : "";
    }

    /**
     * @return le téléphone de l'office de tourisme de la ville <idVille>, "" quand la ville n'est
     * pas gardée
     */
    public static String getOfficeDeTourismeContactPhone(Integer idVille) {
        Ville ville = getVilleForid(idVille);
        return ville != null && ville.numeroTelephoneOfficeDeTourisme != null ? ville.numeroTelephoneOfficeDeTourisme : "";
    }

    /**
     * @return l'email de l'office de tourisme de la ville <idVille>, "" quand la ville n'est pas
     * gardée
     */
    public static String getOfficeDeTourismeEmail(Integer idVille) {
        Ville ville = getVilleForid(idVille);
        return ville != null && ville.emailOfficeDeTourisme != null ? ville.emailOfficeDeTourisme : "";
    }

    /**
     * Affiche le logo de l'office de tourisme de la ville <idVille> (copie hors ligne, sinon
     * serveur)
     */
    public static void putLogoOfficeIn(ImageView imageView, Integer idVille) {
        Ville ville = getVilleForid(idVille);
        if (ville != null && ville.logoOfficeDeTourismeFileName != null) {
            Monument.putMonumentResizedImageIn(imageView, ville.logoOfficeDeTourismeFileName);
        }
    }
}
