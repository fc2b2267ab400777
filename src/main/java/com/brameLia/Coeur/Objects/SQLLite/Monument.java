package com.brameLia.Coeur.Objects.SQLLite;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.MonumentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Object Monument
 *
 * Ce POJO a deux vocations:
 *   - représenter une donnée monument envoyée sur l'API REST
 *   - conserver localement les informations
 *
 */

public class Monument  extends RealmObject implements MonumentRealmProxyInterface {



    public final static String FIELD_PRIMARY_KEY = "ID";
    public final static String FIELD_NOM = "Nom";
    public final static String FIELD_DESCRIPTIF = "Descriptif";
    public final static String FIELD_DESCRIPTIF_TOON_IMAGE = "Descriptif_toon_image";
    public final static String FIELD_DESCRIPTIF_3D_IMAGE = "Descriptif_3D_image";
    public final static String FIELD_AUDIO = "Audio";
    public final static String FIELD_PHOTOS = "Photos";
    public final static String FIELD_TOON = "Toon";
    public final static String FIELD_3D= "3D";
    public final static String FIELD_VIDEO = "Video";
    public final static String FIELD_DATE_MONUMENT = "Date_Monument";
    public final static String FIELD_ADRESSE = "Adresse";
    public final static String FIELD_TELEPHONE_NUMBER = "phone_number";
    public final static String FIELD_CELLPHONE = "cellphone_number";
    public final static String FIELD_EMAIL = "EMAIL";
    public final static String FIELD_URL_SITE_WEB = "site_url";
    public final static String FIELD_LATITUDE = "Lat";
    public final static String FIELD_LONGITUDE = "Long";

    public final static String FIELD_ID_CATEGORIE = "categorie_id";
    public final static String FIELD_HEURES_OUVERTURES = "operational_hours";
    public final static String FIELD_VILLE = "Ville";
    /**
     * The monument type is read from the key EXTRA_SERIALIZED_DATA, not from a key named after the
     * type.
     */
    public final static String FIELD_TYPE_DE_MONUMENT = "EXTRA_SERIALIZED_DATA";
    public final static String FIELD_WIDGET_TRIPADVISOR = "tripadvisor_widget_url";
    public final static String FIELD_TRANSLATED = "auto_translated";
    public final static String FIELD_PINNED = "pinned";

    public final static String FIELD_RATING = "rates_and_reviews";

    public final static String FIELD_TARIFS = "prices_desc";
    public final static String FIELD_LINKS = "links";
    public final static String FIELD_METAS = "metas";
    public final static String FIELD_LABELS = "labels";

    public final static String FIELD_BOOKING = "BOOKING_URL";
    public final static String FIELD_OFFER = "special_offer";
    public final static String FIELD_EXTRA_LA_FOURCHETTE = "LAFOURCHETTE_EXTRA";
    public final static String FIELD_SUB_LA_FOURCHETTE_RESTAURANT_RESERVATION_URL = "RestaurantBookingUrl";
    public final static String FIELD_SUB_LA_FOURCHETTE_RESTAURANT_URL = "RestaurantUrl";
    public final static String FIELD_IS_LA_FOURCHETTE_RESTAURANT_TYPE = "isLaFourchetteRestaurantType";
    public final static String FIELD_SUB_LA_FOURCHETTE_RESTAURANT_TYPE = "RestaurantType";
    public final static String FIELD_LA_FOURCHETTE_PUNCHLINE = "RestaurantPunchLine";
    public final static String FIELD_SUB_LA_FOURCHETTE_RESTAURANT_MENU = "RestaurantMenu";
    public final static String FIELD_SUB_LA_FOURCHETTE_PRIX = "price";
    public final static String FIELD_LA_FOURCHETTE_RESTAURANT_RATING = "RestaurantRating";
    public final static String FIELD_LA_FOURCHETTE_RESTAURANT_BEST = "best";
    public final static String FIELD_LA_FOURCHETTE_RESTAURANT_AVERAGE = "average";
    public final static String FIELD_LA_FOURCHETTE_RESTAURANT_COUNT = "count";



    @Expose
    @SerializedName(FIELD_NOM)
    @Required
    private String nom;

    @Expose
    @SerializedName(FIELD_DESCRIPTIF)
    @Required
    private String descriptionImage;

    @Expose
    @SerializedName(FIELD_DESCRIPTIF_TOON_IMAGE)
    @Required
    private String descriptionImageToon;

    @Expose
    @SerializedName(FIELD_DESCRIPTIF_3D_IMAGE)
    @Required
    private String descriptionImage3D;

    @Expose
    @SerializedName(FIELD_AUDIO)
    @Required
    private String nomFichierAudio;

    @Expose
    @SerializedName(FIELD_PHOTOS)
    @Required
    private String nomFichierImage;

    @Expose
    @SerializedName(FIELD_TOON)
    @Required
    private String nomFichierImageToon;

    @Expose
    @SerializedName(FIELD_3D)
    @Required
    private String nomFichierImage3D;

    @Expose
    @SerializedName(FIELD_VIDEO)
    @Required
    private String idVideo;

    @Expose
    @SerializedName(FIELD_DATE_MONUMENT)
    @Required
    private String date;

    @Expose
    @SerializedName(FIELD_ADRESSE)
    @Required
    private String adresse;

    /**
     * Coordinates default to 0.0. That is a real position, so an unset location cannot be told
     * apart from a point at latitude 0, longitude 0.
     */
    @Expose
    @SerializedName(FIELD_LATITUDE)
    @Required
    private Double latitude;

    @Expose
    @SerializedName(FIELD_LONGITUDE)
    @Required
    private Double longitude;

    @Expose
    @Required
    private Integer distance;

    @Expose
    @SerializedName(FIELD_TELEPHONE_NUMBER)
    @Required
    private String numeroTelephone;

    @Expose
    @SerializedName(FIELD_URL_SITE_WEB)
    @Required
    private String urlSiteWeb;

    @Expose
    @SerializedName(FIELD_HEURES_OUVERTURES)
    @Required
    private String heuresOuvertures;

    /**
     * The JSON key for this field is "cellphone", its own name, and not the value of
     * FIELD_CELLPHONE.
     */
    @Expose
    private String cellphone;

    @Expose
    @SerializedName(FIELD_EMAIL)
    private String email;

    @Expose
    @SerializedName(FIELD_ID_CATEGORIE)
    private Integer idCategorie;

    @Expose
    private String categorieName;

    @Expose
    @SerializedName(FIELD_VILLE)
    @Required
    private Integer idVille;

    /**
     * idMonument is the Realm primary key and is read from the JSON key "ID". Two objects with the
     * same value map to the same stored row, so a copy or a fresh object built with an existing id
     * replaces or collides with that row when saved.
     */
    @Expose
    @PrimaryKey
    @SerializedName(FIELD_PRIMARY_KEY)
    @Required
    private Integer idMonument;

    @Expose
    @SerializedName(FIELD_TYPE_DE_MONUMENT)
    private String typeDeMonument;

    @Expose
    private String widgetTripadvisor;

    private String nomPourRecherche;

    @Expose
    private String categories;

    @Expose
    private Boolean translated;

    @Expose
    @SerializedName("BEACON_ID")
    private String beaconId;

    @Expose
    @SerializedName("PARENT_ID")
    private String parentId;

    @Expose
    private int nbReviews;

    @Expose
    private float rating;

    @Expose
    private String tarifs;

    @Expose
    private String lienFB;

    @Expose
    private String lienTwitter;

    @Expose
    private String lienInsta;

    @Expose
    private String lienGoogle;

    @Expose
    private String lienSnap;

    @Expose
    private String lienPdf;

    @Expose
    private String lienBooking;

    @Expose
    private String labels;

    @Expose
    private String labelsMetas;


    @Expose
    private String handicaps;

    @Expose
    private String linkVR;

    @Expose
    private String dateDebut;

    @Expose
    private String dateFin;

/************************
 * Variables issues de la base La Fourchette
 ***********************/
    @Expose
    @SerializedName(FIELD_SUB_LA_FOURCHETTE_RESTAURANT_TYPE)
    private String typeDeRestaurant;

    @Expose
    @SerializedName(FIELD_SUB_LA_FOURCHETTE_PRIX)
    private String prix;

    @Expose
    @SerializedName(FIELD_IS_LA_FOURCHETTE_RESTAURANT_TYPE)
    private Boolean isLaFourchetteRestaurantType;

    @Expose
    @SerializedName(FIELD_LA_FOURCHETTE_PUNCHLINE)
    private String punchLineRestaurant;

    private String menu;

    @Expose
    @SerializedName(FIELD_SUB_LA_FOURCHETTE_RESTAURANT_URL)
    private String urlRestaurant;

    @Expose
    private String urlRestaurantReservation;

    private String extraInfoMonument;

    @Expose
    private Double moyenneVote;

    @Expose
    private Double nombreTotalVotes;

    @Expose
    private Double meilleureNoteVotes;





    /****************************
     * Données spécifiques à l'application
     *****************************/

    private Boolean pinned;

    private String poiType;

    // Constructeur par défaut
    public Monument() {

        // Every constructor starts with this same block of non-null defaults. Many of these fields
        // are @Required, and Realm refuses null in them when the object is stored. The realmSet$
        // accessors are used so the writes go through the Realm proxy interface the class
        // implements.
        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        // distance starts at -1 rather than 0, so it differs from any real, non-negative distance.
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

    }



    // Constructeur par copie
    public Monument(Monument leMonument){

        // The copy first resets every default, then overwrites a chosen subset. This order means
        // fields the copy does not take keep a default here instead of carrying over. A null
        // leMonument throws a NullPointerException on the first getter call.
        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

        // Only the fields assigned from here on come from leMonument. Fields with no entry here or
        // in the defaults stay null or 0. Examples are the audio file name, date, email, distance
        // and idVille.
        realmSet$typeDeRestaurant(leMonument.getTypeDeRestaurant());
        realmSet$prix(leMonument.getPrix());
        realmSet$punchLineRestaurant(leMonument.getPunchLineRestaurant());
        realmSet$urlRestaurant(leMonument.getUrlRestaurant());
        setMenu(leMonument.getMenu());

        realmSet$moyenneVote(leMonument.getMoyenneVote());
        realmSet$nombreTotalVotes(leMonument.getNombreTotalVotes());
        realmSet$meilleureNoteVotes(leMonument.getMeilleureNoteVotes());

        // The copy keeps the same primary key as the source, so the two are the same row for Realm
        // and are not independent records.
        realmSet$idMonument(leMonument.getIdMonument());
        realmSet$nom(leMonument.getNom());
        realmSet$descriptionImage(leMonument.getDescriptionImage());
        realmSet$descriptionImageToon(leMonument.getDescriptionImageToon());
        realmSet$descriptionImage3D(leMonument.getDescriptionImage3D());
        realmSet$adresse(leMonument.getAdresse());
        realmSet$numeroTelephone(leMonument.getNumeroTelephone());
        realmSet$nomFichierImage(leMonument.getNomFichierImage());
        realmSet$nomFichierImageToon(leMonument.getNomFichierImageToon());
        realmSet$nomFichierImage3D(leMonument.getNomFichierImage3D());
        realmSet$idVideo(leMonument.getIdVideo());
        realmSet$urlSiteWeb(leMonument.getUrlSiteWeb());
        realmSet$heuresOuvertures(leMonument.getHeuresOuvertures());
        realmSet$idCategorie(leMonument.getIdCategorie());
        realmSet$latitude(leMonument.getLatitude());
        realmSet$longitude(leMonument.getLongitude());
        realmSet$widgetTripadvisor(leMonument.getWidgetTripadvisor());
        realmSet$cellphone(leMonument.getCellphone());
        realmSet$labelsMetas(leMonument.getLabelsMetas());
        realmSet$pinned(leMonument.getPinned());


    }

    /**
     * This constructor sets only the key and the image file name. All other fields keep the
     * defaults above.
     */
    public Monument(Integer idMonument, String nomImage) {

        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

        realmSet$idMonument(idMonument);
        realmSet$nomFichierImage(nomImage);

    }

    /**
     * The String parameters come in the order name, description, image. The five-argument
     * constructor below puts the image first. Both orders compile, so swapped arguments go
     * unnoticed.
     */
    public Monument(Integer idMonument, String nomMonument, String descriptionMonument, String nomImage) {

        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

        realmSet$idMonument(idMonument);
        realmSet$nom(nomMonument);
        realmSet$descriptionImage(descriptionMonument);
        realmSet$nomFichierImage(nomImage);

    }

    /**
     * The image file name comes before the name and the description here, unlike the four-argument
     * constructor above.
     */
    public Monument(Integer idMonument, String nomImage, String nom, String descriptionImage, String date) {

        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

        realmSet$idMonument(idMonument);
        realmSet$nomFichierImage(nomImage);
        realmSet$nom(nom);
        realmSet$descriptionImage(descriptionImage);
        realmSet$date(date);
    }


    /**
     * This is the full positional constructor. Many neighbouring parameters share a type, so a
     * shifted argument compiles and lands in the wrong field. nbReviews and rating are primitives
     * and cannot be passed as null.
     */
    public Monument(Integer idMonument, String nomMonument, String descriptionMonument, String descriptionImageToon,
                    String descriptionImage3D, String adresseMonument, String telephoneMonument, String email,
                    String siteWebMonument, String horrairesOuverturesMonument, String nomImage, String nomFichierImageToon,
                    String nomFichierImage3D, String idVideo,
                    Integer idCategorie, Integer idVille, String widget, String categories, Boolean translated, int nbReviews, float rating,
                    String linkVR, String heuresOuvertures, String tarifs,
                    String cellphone, String lienFB, String lienTwitter, String lienInsta, String lienGoogle, String lienSnap,
                    String lienPdf, String lienBooking, String labels, String handicaps, String dateDebut, String dateFin,
                    String labelsMetas, Boolean pinned) {
        realmSet$nom("");
        realmSet$descriptionImage("");
        realmSet$descriptionImageToon("");
        realmSet$descriptionImage3D("");
        realmSet$nomFichierAudio("");
        realmSet$nomFichierImage("");
        realmSet$nomFichierImageToon("");
        realmSet$nomFichierImage3D("");
        realmSet$idVideo("");
        realmSet$date("");
        realmSet$adresse("");
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        realmSet$idCategorie(0);
        realmSet$email("");
        realmSet$typeDeMonument("");
        realmSet$typeDeRestaurant("");
        realmSet$isLaFourchetteRestaurantType(false);
        realmSet$prix("");
        realmSet$punchLineRestaurant("");
        realmSet$urlRestaurant("");
        realmSet$urlRestaurantReservation("");
        realmSet$pinned(false);

        // A null passed for a parameter bound to a @Required field replaces the non-null default
        // set above. Realm then refuses the object when it is stored.
        realmSet$idMonument(idMonument);
        realmSet$nom(nomMonument);
        realmSet$descriptionImage(descriptionMonument);
        realmSet$descriptionImageToon(descriptionImageToon);
        realmSet$descriptionImage3D(descriptionImage3D);
        realmSet$adresse(adresseMonument);
        realmSet$numeroTelephone(telephoneMonument);
        realmSet$nomFichierImage(nomImage);
        realmSet$nomFichierImageToon(nomFichierImageToon);
        realmSet$nomFichierImage3D(nomFichierImage3D);
        realmSet$idVideo(idVideo);
        realmSet$urlSiteWeb(siteWebMonument);
        realmSet$heuresOuvertures(horrairesOuverturesMonument);
        realmSet$idCategorie(idCategorie);
        realmSet$email(email);
        realmSet$idVille(idVille);
        realmSet$widgetTripadvisor(widget);
        realmSet$categories(categories);
        realmSet$translated(translated);
        realmSet$nbReviews(nbReviews);
        realmSet$rating(rating);
        realmSet$linkVR(linkVR);
        realmSet$heuresOuvertures(heuresOuvertures);
        realmSet$tarifs(tarifs);
        realmSet$cellphone(cellphone);
        realmSet$lienFB(lienFB);
        realmSet$lienTwitter(lienTwitter);
        realmSet$lienInsta(lienInsta);
        realmSet$lienGoogle(lienGoogle);
        realmSet$lienInsta(lienInsta);
        realmSet$lienPdf(lienPdf);
        realmSet$lienBooking(lienBooking);
        realmSet$labels(labels);
        realmSet$handicaps(handicaps);
        realmSet$dateDebut(dateDebut);
        realmSet$dateFin(dateFin);
        realmSet$labelsMetas(labelsMetas);
        // A null pinned replaces the false default, because this write comes after the defaults.
        realmSet$pinned(pinned);

    }

}
