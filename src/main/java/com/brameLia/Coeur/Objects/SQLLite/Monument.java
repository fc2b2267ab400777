/*
 * Stores one monument as a Realm record that also maps to the API's JSON through Gson, and gathers
 * static helpers that query the local Realm for counts, searches, display lists, map markers,
 * distances, images and check-in or wish-list state. Helpers that query open a Realm instance,
 * copy what they need into detached Monument objects or list-adapter entries, and then close it,
 * because managed objects cannot be read after their instance is closed. Distance comes from two
 * sources: updateMonumentsDistanceFor writes a stored per-monument distance that list queries sort
 * on, and getDynamiqueDistance computes a live one from the user location held by GlobalDatas. The
 * current city from LocalConfig, the selected filter in GlobalDatas and the beacon id saved in
 * preferences decide which monuments the list builders return. CheckIn and WishList state then
 * picks the icons and texts shown for each entry.
 */
package com.brameLia.Coeur.Objects.SQLLite;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.MonumentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.Enum.FiltresType;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.Base64Coder;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.ScreenUtilities;
import com.brameLia.Coeur.listes.ListViewAdapterForListePush;
import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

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
     * This key is bound to the plain string field typeDeMonument below, so whatever the payload
     * carries under it is kept as text in that field.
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

    /**
     * The description text. getDescriptionImage strips backslashes, getMonumentDescriptionById
     * renders it with Html.fromHtml, and getMonumentsListFor searches inside it after accent
     * removal.
     */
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

    /**
     * A bare file name. isAudioAvailableForMonument and getAudioFileNameForMonument join it to the
     * offline audio directory or to ApiConfig.SERVEUR_AUDIOS_URL; an empty string means the
     * monument has no audio.
     */
    @Expose
    @SerializedName(FIELD_AUDIO)
    @Required
    private String nomFichierAudio;

    /**
     * A bare image file name. The image helpers look for it under the offline image directory
     * first and then append it to ApiConfig.SERVEUR_PHOTOS_URL.
     */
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
     * With longitude, this is the only position getDynamiqueDistance uses. The stored distance
     * field plays no part in that calculation.
     */
    @Expose
    @SerializedName(FIELD_LATITUDE)
    @Required
    private Double latitude;

    /**
     * getMonumentPositionList drops a monument whose latitude or longitude is exactly 0, but other
     * marker code and the distance code use the stored values as they are.
     */
    @Expose
    @SerializedName(FIELD_LONGITUDE)
    @Required
    private Double longitude;

    /**
     * Distance in metres written by updateMonumentsDistanceFor and by setDistance. The list
     * queries sort on it in ascending order. The constructors default it to -1, and
     * getIntegerMonumentDistanceById and getMonumentDistanceById treat any negative value as not
     * yet computed.
     */
    @Expose
    @Required
    private Integer distance;

    /**
     * The phone number under the phone_number key. getMonumentTelephoneById returns it, or an
     * empty string when the lookup fails.
     */
    @Expose
    @SerializedName(FIELD_TELEPHONE_NUMBER)
    @Required
    private String numeroTelephone;

    @Expose
    @SerializedName(FIELD_URL_SITE_WEB)
    @Required
    private String urlSiteWeb;

    /**
     * Opening hours text. The full constructor assigns this field twice, so its last
     * heuresOuvertures argument is the value that sticks.
     */
    @Expose
    @SerializedName(FIELD_HEURES_OUVERTURES)
    @Required
    private String heuresOuvertures;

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
     * Primary key. Gson reads and writes it under the JSON name "ID".
     * Required primary key: a monument cannot be stored with a null id, and two monuments cannot
     * share the same ID in one Realm.
     * Primary key, which Realm requires to be non-null. It maps to the JSON key "ID". Child
     * monuments refer to it through parentId as a string.
     */
    @Expose
    @PrimaryKey
    @SerializedName(FIELD_PRIMARY_KEY)
    @Required
    private Integer idMonument;

    /**
     * Holds the raw text found under the EXTRA_SERIALIZED_DATA key; nothing in this class parses
     * it.
     */
    @Expose
    @SerializedName(FIELD_TYPE_DE_MONUMENT)
    private String typeDeMonument;

    @Expose
    private String widgetTripadvisor;

    /**
     * Not exposed to Gson. The three title searches run a case-insensitive contains on this column
     * after removing accents from the query only, so whether a match ignores accents depends on
     * how this field was filled.
     */
    private String nomPourRecherche;

    /**
     * In copies built by getMonumentsInformationsForFicheMonument this field receives the category
     * name, because that is the value passed into the categories slot.
     */
    @Expose
    private String categories;

    @Expose
    private Boolean translated;

    /**
     * Compared by exact match with the beacon id saved in preferences under
     * SHARED_PREFERENCES_CURRENT_BEACON_ID. The list builders use the first match in the current
     * city only.
     */
    @Expose
    @SerializedName("BEACON_ID")
    private String beaconId;

    /**
     * Kept as a string. The list builders treat "0" as a top-level monument and find its children
     * by comparing this field with the parent id turned into text, so parent 42 matches "42" but
     * not "042".
     */
    @Expose
    @SerializedName("PARENT_ID")
    private String parentId;

    @Expose
    private int nbReviews;

    /**
     * Stored as a float. setRating narrows the double it receives, so the stored value is the
     * nearest float to the argument.
     */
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

    /**
     * Comma-separated integer ids with no spaces, as setLabels writes them. getLabels parses each
     * part with Integer.parseInt, and getLabelsString returns the raw text unchanged.
     */
    @Expose
    private String labels;

    @Expose
    private String labelsMetas;


    /**
     * Free text that setHandicaps writes with a comma and a space between items. getHandicaps
     * splits it back on the comma alone.
     */
    @Expose
    private String handicaps;

    @Expose
    private String linkVR;

    /**
     * Expected as day-month-year separated by hyphens, the form getDateDebut parses. setDateDebut
     * does not check the format.
     */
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

    /**
     * A boxed Boolean. The constructors set it to false, but a JSON payload can leave it null, and
     * isMonumentOfTypeFourchetteRestaurantById passes the stored value through unchanged.
     */
    @Expose
    @SerializedName(FIELD_IS_LA_FOURCHETTE_RESTAURANT_TYPE)
    private Boolean isLaFourchetteRestaurantType;

    @Expose
    @SerializedName(FIELD_LA_FOURCHETTE_PUNCHLINE)
    private String punchLineRestaurant;

    /**
     * Base64 text of a Java-serialized Menu, not JSON. Always go through getMenu and setMenu:
     * setMenu stores an empty string when serialization fails, and getMenu returns null for
     * anything it cannot decode.
     */
    private String menu;

    @Expose
    @SerializedName(FIELD_SUB_LA_FOURCHETTE_RESTAURANT_URL)
    private String urlRestaurant;

    @Expose
    private String urlRestaurantReservation;

    /**
     * Holds a Base64 string of the Java-serialized JSON text. Read and write it only
     * through getExtraInfoMonument and setExtraInfoMonument.
     */
    private String extraInfoMonument;

    /**
     * These three vote figures are carried unchanged by the copy constructor and the restaurant
     * constructor; nothing in this class computes them.
     */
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

        // Every @Required field gets a non-null default here except idVille and idMonument, which
        // stay null until set. Both must be filled before the object is stored, because Realm
        // rejects null in a required column and in a primary key.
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
        // -1 marks the distance as not yet computed. The distance helpers test for values above -1
        // before formatting.
        realmSet$distance(-1);
        realmSet$numeroTelephone("");
        realmSet$urlSiteWeb("");
        realmSet$heuresOuvertures("");
        // 0 is also what getIdCategorie returns when the stored category cannot be read, so the
        // two cases look the same to callers.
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

        // The copy starts from the same defaults as the no-argument constructor, so any field not
        // copied below keeps them. Email, distance, idVille, labels, handicaps, dates, social
        // links, rating, review count and the audio file name are not carried over.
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

        // The menu goes through getMenu and then setMenu, so it is decoded and encoded again. A
        // source menu that cannot be decoded comes out as null and is stored as an encoded null
        // reference.
        realmSet$typeDeRestaurant(leMonument.getTypeDeRestaurant());
        realmSet$prix(leMonument.getPrix());
        realmSet$punchLineRestaurant(leMonument.getPunchLineRestaurant());
        realmSet$urlRestaurant(leMonument.getUrlRestaurant());
        setMenu(leMonument.getMenu());

        realmSet$moyenneVote(leMonument.getMoyenneVote());
        realmSet$nombreTotalVotes(leMonument.getNombreTotalVotes());
        realmSet$meilleureNoteVotes(leMonument.getMeilleureNoteVotes());

        realmSet$idMonument(leMonument.getIdMonument());
        // getNom and getDescriptionImage strip backslashes, so the copy holds the cleaned text,
        // not the source's stored text.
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
     * Light form holding only an id and an image file name, which getMonumentsOfCategorie uses for
     * thumbnails. Every other field keeps its default, so the latitude is 0.0 and the distance is
     * -1.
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
     * Four-field form used by the search helpers to return detached results with id, name,
     * description and image. The remaining fields keep their defaults, idVille included.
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
     * Same as the four-field form plus the date. Note the order: the image name comes second here,
     * before the name and the description.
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
     * Full form used by getMonumentsInformationsForFicheMonument and by the delegating constructor
     * below. Many neighbouring parameters are Strings, so arguments passed in the wrong order
     * still compile and land in the wrong fields.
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
        // This value is replaced a few lines below when heuresOuvertures is assigned again from
        // its own parameter.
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
        // The second assignment of the opening hours; the earlier horrairesOuverturesMonument
        // value is dropped, so callers must put the value they want here.
        realmSet$heuresOuvertures(heuresOuvertures);
        realmSet$tarifs(tarifs);
        realmSet$cellphone(cellphone);
        realmSet$lienFB(lienFB);
        realmSet$lienTwitter(lienTwitter);
        realmSet$lienInsta(lienInsta);
        realmSet$lienGoogle(lienGoogle);
        realmSet$lienSnap(lienSnap);
        realmSet$lienPdf(lienPdf);
        realmSet$lienBooking(lienBooking);
        realmSet$labels(labels);
        realmSet$handicaps(handicaps);
        realmSet$dateDebut(dateDebut);
        realmSet$dateFin(dateFin);
        realmSet$labelsMetas(labelsMetas);
        // A null pinned argument replaces the false default set above, and getPinned then returns
        // null.
        realmSet$pinned(pinned);

    }

    // Realm record for a monument or restaurant, with date, list and count helpers.

    public Monument(String typeDeRestaurant, String prix,
                    String punchLineRestaurant, String urlRestaurant, Menu menu, Double moyenneVote, Double nombreTotalVotes, Double meilleureNoteVotes, Integer idMonument, String nomMonument, String descriptionMonument, String descriptionImageToon, String descriptionImage3D, String adresseMonument,
                               String telephoneMonument, String siteWebMonument, String horrairesOuverturesMonument, String nomImage, String nomFichierImageToon, String nomFichierImage3D, String idVideo, Integer idCategorie, Integer iconMonument) {
        // The restaurant form seeds the same defaults before the restaurant and vote values
        // overwrite them. Latitude, longitude, email and the social links stay at their defaults.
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

        realmSet$typeDeRestaurant(typeDeRestaurant);
        realmSet$prix(prix);
        realmSet$punchLineRestaurant(punchLineRestaurant);
        realmSet$urlRestaurant(urlRestaurant);
        // setMenu serializes the Menu argument; if serialization fails, the field holds an empty
        // string and getMenu later returns null.
        setMenu(menu);
        realmSet$moyenneVote(moyenneVote);
        realmSet$nombreTotalVotes(nombreTotalVotes);
        realmSet$meilleureNoteVotes(meilleureNoteVotes);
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
        // idVille takes the iconMonument argument.
        // getMonumentsInformationsForFicheMonumentRestaurant passes either
        // GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE or -1 there, so the idVille of that copy
        // holds the icon value or -1.
        realmSet$idVille(iconMonument);
    }

    public Monument(Integer idMonument, String nomMonument, String descriptionMonument, String descriptionImageToon, String descriptionImage3D, String adresseMonument,
                               String telephoneMonument, String siteWebMonument, String horrairesOuverturesMonument, String nomImage, String nomFichierImageToon, String nomFichierImage3D, String idVideo, Integer idCategorie, Integer iconMonument,
                               String widgetTripadvisor, String categories, Boolean translated, int nbReviews, float rating, String linkVR, String heuresOuvertures, String tarifs, String cellphone, String lienFB, String lienTwitter, String lienInsta, String lienGoogle, String lienSnap, String lienPdf, String lienBooking,
                               String labels, String handicaps, String dateDebut, String dateFin, String labelsMetas, Boolean pinned) {
        // Delegates to the full constructor with an empty email. The iconMonument argument fills
        // the sixteenth slot, which is the idVille parameter of the full form.
        this(idMonument, nomMonument, descriptionMonument, descriptionImageToon, descriptionImage3D, adresseMonument, telephoneMonument, "", siteWebMonument, horrairesOuverturesMonument, nomImage, nomFichierImageToon, nomFichierImage3D, idVideo, idCategorie, iconMonument, widgetTripadvisor, categories, translated, nbReviews, rating, linkVR, heuresOuvertures, tarifs, cellphone, lienFB, lienTwitter, lienInsta, lienGoogle, lienSnap, lienPdf, lienBooking, labels, handicaps, dateDebut, dateFin, labelsMetas, pinned);
    }

    /**
     * Can return null when a stored row or a constructor argument had no value, even though the
     * constructors start from false.
     */
    public Boolean getPinned() {
        return realmGet$pinned();
    }

    public void setPinned(Boolean pinned) {
        realmSet$pinned(pinned);
    }

    public String getLienBooking() {
        return realmGet$lienBooking();
    }

    public void setLienBooking(String l) {
        realmSet$lienBooking(l);
    }

    public String getLienPdf() {
        return realmGet$lienPdf();
    }

    public void setLienPdf(String lienPdf) {
        realmSet$lienPdf(lienPdf);
    }

    public String getLienFB() {
        return realmGet$lienFB();
    }

    public void setLienFB(String lienFB) {
        realmSet$lienFB(lienFB);
    }

    public String getLienTwitter() {
        return realmGet$lienTwitter();
    }

    public void setLienTwitter(String lienTwitter) {
        realmSet$lienTwitter(lienTwitter);
    }

    public String getLienInsta() {
        return realmGet$lienInsta();
    }

    public void setLienInsta(String lienInsta) {
        realmSet$lienInsta(lienInsta);
    }

    public String getLienGoogle() {
        return realmGet$lienGoogle();
    }

    public void setLienGoogle(String lienGoogle) {
        realmSet$lienGoogle(lienGoogle);
    }

    public String getLienSnap() {
        return realmGet$lienSnap();
    }

    public void setLienSnap(String lienSnap) {
        realmSet$lienSnap(lienSnap);
    }

    public String getCellphone() {
        return realmGet$cellphone();
    }

    public void setCellphone(String cellphone) {
        realmSet$cellphone(cellphone);
    }

    public String getTarifs() {
        return realmGet$tarifs();
    }

    public void setTarifs(String s) {
        realmSet$tarifs(s);
    }

    public String getLinkVR() {
        return realmGet$linkVR();
    }

    public void setLinkVR(String s) {
        realmSet$linkVR(s);
    }

    public int getNbReviews() {
        return realmGet$nbReviews();
    }

    public void setNbReviews(int nbReviews) {
        realmSet$nbReviews(nbReviews);
    }

    public float getRating() {
        return realmGet$rating();
    }

    /**
     * Narrows the double to a float before storing, so a value such as 4.35 is kept as the nearest
     * float rather than exactly.
     */
    public void setRating(double rating) {
        realmSet$rating((float) rating);
    }

    public Boolean getTranslated() {
        return realmGet$translated();
    }

    public void setTranslated(Boolean t) {
        realmSet$translated(t);
    }

    public String getCategories() {
        return realmGet$categories();
    }

    public void setCategories(String s) {
        realmSet$categories(s);
    }

    public String getLabelsMetas() {
        return realmGet$labelsMetas();
    }

    public void setLabelsMetas(String s) {
        realmSet$labelsMetas(s);
    }

    public String getWidgetTripadvisor() {
        return realmGet$widgetTripadvisor();
    }

    public void setWidgetTripadvisor(String s) {
        realmSet$widgetTripadvisor(s);
    }

    /**
     * The raw comma-joined text. getMonumentsInformationsForFicheMonument passes it to the full
     * constructor, which expects the stored string form rather than a list.
     */
    public String getLabelsString() {
        return realmGet$labels();
    }

    public String getHandicapsString() {
        return realmGet$handicaps();
    }

    /**
     * Reads the text as day-month-year: parts[0] is the day, parts[1] the month and parts[2] the
     * year, passed to the Joda DateTime constructor as year, month, day at 00:00 in the default
     * time zone. A null field, fewer than three parts or a non-numeric part throws to the caller,
     * since nothing is caught here.
     */
    public DateTime getDateDebut() {
        String[] parts = realmGet$dateDebut().split("-");
        return new DateTime(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 0, 0);
    }

    public String getDateDebutString() {
        return realmGet$dateDebut();
    }

    public void setDateDebut(String s) {
        realmSet$dateDebut(s);
    }

    /**
     * Same parsing as getDateDebut, applied to dateFin, with the same exceptions on missing or
     * malformed text.
     */
    public DateTime getDateFin() {
        String[] parts = realmGet$dateFin().split("-");
        return new DateTime(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 0, 0);
    }

    public String getDateFinString() {
        return realmGet$dateFin();
    }

    public void setDateFin(String s) {
        realmSet$dateFin(s);
    }

    /**
     * Splits on the comma alone and keeps any spaces around each part. A null field gives an empty
     * list, but an empty string gives a list with one empty item, because String.split on an empty
     * string returns one element.
     */
    public ArrayList<String> getHandicaps() {

        ArrayList<String> list;
        if (realmGet$handicaps() != null) {

            String[] idParts = realmGet$handicaps().split(",");
            list = new ArrayList<>();

            for (int i = 0; i < idParts.length; i++) {

                list.add(idParts[i]);
            }
        } else {
            list = new ArrayList<String>();
        }

        return list;
    }

    /**
     * Joins items with a comma and a space, so [a, b, c] becomes "a, b, c". An empty list stores
     * an empty string, and a null list throws NullPointerException.
     */
    public void setHandicaps(ArrayList<String> handicaps) {

        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < handicaps.size(); i++) {

            sb.append(handicaps.get(i));

            if (i < handicaps.size() - 1)
                sb.append(", ");
        }

        realmSet$handicaps(sb.toString());
    }

    /**
     * Returns a new list on every call, so changes made to it do not reach the stored text; call
     * setLabels to write labels back.
     */
    public ArrayList<Integer> getLabels() {

        ArrayList<Integer> list;
        if (realmGet$labels() != null && !realmGet$labels().isEmpty()) {

            // Every part must be a plain integer: a part with a space in it makes parseInt throw.
            // An empty stored string (an empty list) reads as an empty list, like null.
            String[] idParts = realmGet$labels().split(",");
            list = new ArrayList<>();

            for (int i = 0; i < idParts.length; i++) {

                list.add(Integer.parseInt(idParts[i]));
            }
        } else {
            list = new ArrayList<Integer>();
        }

        return list;
    }

    /**
     * Joins ids with a bare comma, so [3, 12] becomes "3,12", the form getLabels parses. An empty
     * list stores "", which getLabels reads back as an empty list.
     */
    public void setLabels(ArrayList<Integer> l) {

        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < l.size(); i++) {

            sb.append(l.get(i));

            if (i < l.size() - 1)
                sb.append(",");
        }

        realmSet$labels(sb.toString());
    }

    public Integer getIdMonument() {
        return realmGet$idMonument();
    }

    public void setIdMonument(Integer idMonument) {
        realmSet$idMonument(idMonument);
    }

    /**
     * Removes every backslash, so a stored name such as L\'Arc reads as L'Arc. A null stored name
     * makes replace throw.
     */
    public String getNom() {
        return realmGet$nom().replace("\\", "");
    }

    public void setNom(String nom) {
        realmSet$nom(nom);
    }

    /**
     * Strips backslashes the same way as getNom. Search and HTML rendering both use this cleaned
     * text.
     */
    public String getDescriptionImage() {
        return realmGet$descriptionImage().replace("\\", "");
    }

    public void setDescriptionImage(String descriptionImage) {
        realmSet$descriptionImage(descriptionImage);
    }

    public String getDescriptionImageToon() {
        return realmGet$descriptionImageToon();
    }

    public void setDescriptionImageToon(String descriptionImageToon) {
        realmSet$descriptionImageToon(descriptionImageToon);
    }

    public String getDescriptionImage3D() {
        return realmGet$descriptionImage3D();
    }

    public void setDescriptionImage3D(String descriptionImage3D) {
        realmSet$descriptionImage3D(descriptionImage3D);
    }

    public String getNomFichierAudio() {
        return realmGet$nomFichierAudio();
    }

    public void setNomFichierAudio(String nomFichierAudio) {
        realmSet$nomFichierAudio(nomFichierAudio);
    }

    public String getNomFichierImage() {
        return realmGet$nomFichierImage();
    }

    public void setNomFichierImage(String nomFichierImage) {
        realmSet$nomFichierImage(nomFichierImage);
    }

    public String getNomFichierImageToon() {
        return realmGet$nomFichierImageToon();
    }

    public void setNomFichierImageToon(String nomFichierImageToon) {
        realmSet$nomFichierImageToon(nomFichierImageToon);
    }

    public String getNomFichierImage3D() {
        return realmGet$nomFichierImage3D();
    }

    public void setNomFichierImage3D(String nomFichierImage3D) {
        realmSet$nomFichierImage3D(nomFichierImage3D);
    }

    public String getIdVideo() {
        return realmGet$idVideo();
    }

    public void setIdVideo(String idVideo) {
        realmSet$idVideo(idVideo);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getAdresse() {
        return realmGet$adresse();
    }

    public void setAdresse(String adresse) {
        realmSet$adresse(adresse);
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$latitude(latitude);
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(Double longitude) {
        realmSet$longitude(longitude);
    }

    public String getNumeroTelephone() {
        return realmGet$numeroTelephone();
    }

    public void setNumeroTelephone(String numeroTelephone) {
        realmSet$numeroTelephone(numeroTelephone);
    }

    public String getUrlSiteWeb() {
        return realmGet$urlSiteWeb();
    }

    public void setUrlSiteWeb(String urlSiteWeb) {
        realmSet$urlSiteWeb(urlSiteWeb);
    }

    public String getHeuresOuvertures() {
        return realmGet$heuresOuvertures();
    }

    public void setHeuresOuvertures(String heuresOuvertures) {
        realmSet$heuresOuvertures(heuresOuvertures);
    }

    /**
     * For copies built by getMonumentsInformationsForFicheMonument or
     * getMonumentsInformationsForFicheMonumentRestaurant, this returns the icon value or -1 passed
     * into the idVille slot, not a city id.
     */
    public Integer getIdVille() {
        return realmGet$idVille();
    }

    public void setIdVille(Integer idVille) {
        realmSet$idVille(idVille);
    }

    public Integer getDistance() {
        return realmGet$distance();
    }

    public void setDistance(Integer distance) {
        realmSet$distance(distance);
    }

    /**
     * Never returns null: a failed read is reported through ExceptionManager and 0 comes back.
     * That lets callers use equals, intValue and toString on the result directly.
     */
    public Integer getIdCategorie() {
        try {
            // unboxing makes a missing category fall back to 0
            return realmGet$idCategorie().intValue();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        return 0;
    }

    public void setIdCategorie(Integer idCategorie) {
        realmSet$idCategorie(idCategorie);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getTypeDeMonument() {
        return realmGet$typeDeMonument();
    }

    public void setTypeDeMonument(String typeDeMonument) {
        realmSet$typeDeMonument(typeDeMonument);
    }

    public String getTypeDeRestaurant() {
        return realmGet$typeDeRestaurant();
    }

    public void setTypeDeRestaurant(String typeDeRestaurant) {
        realmSet$typeDeRestaurant(typeDeRestaurant);
    }

    public Boolean getLaFourchetteRestaurantType() {
        return realmGet$isLaFourchetteRestaurantType();
    }

    public void setLaFourchetteRestaurantType(Boolean laFourchetteRestaurantType) {
        realmSet$isLaFourchetteRestaurantType(laFourchetteRestaurantType);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    public String getBeaconId() {
        return realmGet$beaconId();
    }

    public void setBeaconId(String beaconId) {
        realmSet$beaconId(beaconId);
    }

    /**
     * Counts displayable monuments for the given city, including its child cities when it has any,
     * and leaves out rows in NE_PAS_AFFICHER_CATEGORIE. On any exception it reports through
     * ExceptionManager and returns null; the finally block closes the Realm on both paths.
     */
    public static Long getMonumentsNumberFor(Integer idCurrentCity) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {

            // The logged city comes from LocalConfig, not from the idCurrentCity argument, so the
            // log can show a different city from the one counted.
            DebugUtilities.displayInConsole("NB MONUMENTS Y : " + LocalConfig.getCurrentCity());

            //récupération de la ville
            Ville theCity = Ville.getVilleForid(idCurrentCity);

            //récupération des monuments
            Long l;
            RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE);

            // For a city with children the query gets a bracketed OR group: with child ids 12 and
            // 15 and own id 10 it reads (idVille == 12 OR idVille == 15 OR idVille == 10), ANDed
            // with the category test. The brackets keep the ORs from binding to the earlier
            // notEqualTo.
            if (theCity.asChildren()) {

                ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                // The city's own id is appended after its children so that monuments attached
                // directly to the parent city are counted as well.
                arrayOfChildrensId.add(theCity.getIdVille());

                monumentRealmQuery.beginGroup();

                for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                    // or() is placed only between conditions, never before the first one, which is
                    // why index 0 skips it.
                    if (i != 0)
                        monumentRealmQuery.or();

                    monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                }

                monumentRealmQuery.endGroup();
            } else {
                monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
            }

            l = monumentRealmQuery.count();

            DebugUtilities.displayInConsole("NB MONUMENTS : " + l);

            return l;
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Counts monuments of LocalConfig's current city only, without the child-city expansion of
     * getMonumentsNumberFor. Returns null when the query fails.
     */
    public static Long getMonumentsNumber() {
        Long l;

        try {

            DebugUtilities.displayInConsole("NB MONUMENTS X : " + LocalConfig.getCurrentCity());

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            //récupération des monuments
            l = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).equalTo("idVille", LocalConfig.getCurrentCity()).count();
            realm.close();

            DebugUtilities.displayInConsole("NB MONUMENTS : " + l);

        } catch (Exception e) {
            l = null;
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return l;

    }

    /**
     * Builds a detached restaurant-form copy of one monument so the caller can keep using it after
     * the Realm closes. When no row matches, findFirst returns null, the next line throws, and
     * null is returned.
     */
    public static Monument getMonumentsInformationsForFicheMonumentRestaurant(Integer idMonument) {

        Monument monumentForFiche = null;

        try {

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            // The last argument is GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE for the
            // INCONTOURNABLE_CATEGORIE and COUPS_DE_COEURS_PWW categories and -1 otherwise, and it
            // lands in the copy's idVille. getIdCategorie never returns null, so these equals
            // calls cannot throw on a missing category.
            monumentForFiche = new Monument(monument.getTypeDeRestaurant(), monument.getPrix(), monument.getPunchLineRestaurant(), monument.getUrlRestaurant(), monument.getMenu(), monument.getMoyenneVote(), monument.getNombreTotalVotes(), monument.getMeilleureNoteVotes(), monument.getIdMonument(), monument.getNom(), monument.getDescriptionImage(), monument.getDescriptionImageToon(), monument.getDescriptionImage3D(), monument.getAdresse(),
                       monument.getNumeroTelephone(), monument.getUrlSiteWeb(), monument.getHeuresOuvertures(), monument.getNomFichierImage(), monument.getNomFichierImageToon(), monument.getNomFichierImage3D(), monument.getIdVideo(), monument.getIdCategorie(), !monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) && !monument.getIdCategorie().equals(Categorie.COUPS_DE_COEURS_PWW) ? -1 : GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE);
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return monumentForFiche;
    }

    /**
     * Cette classe représente un monument à SQL Lite
     */

    /**
     * Renvoie les marqueurs des monuments de la liste filtrée
     */

    public static ArrayList<Marker> getMonumentPositionList(MapView mapView){
        // The markers follow the same selection and order as getMonumentsList, because the ids
        // come from it. Each id is then reloaded in full through
        // getMonumentsInformationsForFicheMonument, which opens and closes its own Realm for every
        // monument.
        ArrayList<Marker> monumentsMarkers=new ArrayList<Marker>();
        try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsFiltred=getMonumentsList();
            ArrayList<Monument> monuments=new ArrayList<Monument>();

            for(int i=0;i<monumentsFiltred.size();i++){
                monuments.add(getMonumentsInformationsForFicheMonument(monumentsFiltred.get(i).idMonument));
            }


            for (Monument monument : monuments) {
                // A latitude or longitude of exactly 0 is taken as no position, and that monument
                // gets no marker.
                if(monument.getLatitude()!=0 && monument.getLongitude()!=0){
                    Marker marker = new Marker(mapView);
                    // The title carries the id as text, for example "42"; it is the only link from
                    // the marker back to its monument set here.
                    marker.setTitle(monument.getIdMonument() + "");
                    marker.setPosition(new GeoPoint(monument.getLatitude(), monument.getLongitude()));
                    // Every marker gets the same icon, chosen from the selected filter rather than
                    // from the monument's own category.
                    marker.setIcon(getDrawableForMarkerByFilter());
                    monumentsMarkers.add(marker);
                }

            }
            realm.close();
        }
        catch(Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return monumentsMarkers;
    }


    /**
     * Builds markers for one category in LocalConfig's current city only, without child cities, in
     * Realm result order. Unlike getMonumentPositionList it keeps monuments at 0,0 and ignores the
     * user filters. Category 247 gets marker_agenda_hl; every other category takes the
     * filter-based icon.
     */
    public static ArrayList<Marker> getMonumentOfCategoriePositionList(MapView mapView,int idCategorie){
        ArrayList<Marker> monumentsMarkers=new ArrayList<Marker>();
        try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            RealmResults<Monument> monuments=realm.where(Monument.class)
                    .notEqualTo("idCategorie",Categorie.NE_PAS_AFFICHER_CATEGORIE)
                    .equalTo("idCategorie",idCategorie)
                    .equalTo("idVille", LocalConfig.getCurrentCity())
                    .findAll();

            for (Monument monument : monuments) {
                Marker marker = new Marker(mapView);
                marker.setTitle(monument.getIdMonument() + "");
                marker.setPosition(new GeoPoint(monument.getLatitude(), monument.getLongitude()));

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
        // Returns an empty list on any failure, including a null search text, because the catch
        // replaces the list.
        ArrayList<Monument> listMonumentSearch = new ArrayList<Monument>();
        try {
            // Normalisation du nom du monument (suppression accents, tout en lowercase)
            String nameOfMonument = Normalizer.normalize(monumentName.toLowerCase(), Normalizer.Form.NFD);
            // Lowercases, decomposes with NFD and drops every non-ASCII character, so accents
            // disappear: "Église" becomes "eglise". A character with no ASCII base, such as ß, is
            // removed entirely.
            nameOfMonument = nameOfMonument.replaceAll("[^\\p{ASCII}]", "");

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            RealmResults<Monument> monuments = realm.where(Monument.class)
                    .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                    .equalTo("idVille", LocalConfig.getCurrentCity())
                    .findAll();

            // Only the description is searched; the monument name plays no part in the match. Each
            // hit is copied into the four-field constructor so the result stays readable after the
            // Realm closes.
            for (int i=0; i<monuments.size(); i++) {
                // Normalisation de la description du monument
                String descriptionMonument = Normalizer.normalize(monuments.get(i).getDescriptionImage().toLowerCase(), Normalizer.Form.NFD);
                descriptionMonument = descriptionMonument.replaceAll("[^\\p{ASCII}]", "");
                // Normalisation du nom du monument
                String titreMonument = Normalizer.normalize(monuments.get(i).getNom().toLowerCase(), Normalizer.Form.NFD);

                // Ajout du monument si le nom recherché est dans sa description
                if (descriptionMonument.replaceAll("[^\\p{ASCII}]", "").contains(nameOfMonument) || descriptionMonument.toLowerCase().contains(nameOfMonument)) {
                    listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
                }
            }
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
            listMonumentSearch = new ArrayList<Monument>();
        }
        return listMonumentSearch;
    }

    // Renvoie les monuments dont le nom contient le texte recherché
    public static ArrayList<Monument> getMonumentsWithTitleContain(String textRechercher, Integer cityId, ArrayList<Integer> excludedCategories) {
        // stripAccents removes diacritics from the query only, and nomPourRecherche is compared as
        // stored without case. A null query becomes null here and reaches the Realm query
        // unchanged.
        textRechercher = StringUtils.stripAccents(textRechercher);
        ArrayList<Monument> listMonumentSearch = new ArrayList<>();
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE);
        // Each excluded category adds another notEqualTo, ANDed with the rest; a null list adds no
        // extra exclusions.
        if (excludedCategories != null) {
            for (Integer anExcludedCategorie : excludedCategories) {
                monumentRealmQuery.notEqualTo("idCategorie", anExcludedCategorie);
            }
        }
        // Cas de ville possédant des SubRegion
        Ville theCity = Ville.getVilleForid(cityId);
        // Same bracketed OR group over the child ids and the city's own id as in
        // getMonumentsNumberFor, built here for cityId.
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
        // Added after the city group, so the title test is ANDed with the whole group rather than
        // with its last city.
        monumentRealmQuery.contains("nomPourRecherche", textRechercher, Case.INSENSITIVE);

        RealmResults<Monument> monuments = monumentRealmQuery.findAll();
        // Results are copied into detached four-field objects before close, so the caller never
        // holds managed rows from a closed instance.
        for (int i = 0; i < monuments.size(); i++) {
            listMonumentSearch.add(new Monument(monuments.get(i).getIdMonument(), monuments.get(i).getNom(), monuments.get(i).getDescriptionImage(), monuments.get(i).getNomFichierImage()));
        }
        realm.close();
        return listMonumentSearch;
    }

    /**
     * Searches titles within one category and one exact city id, without expanding child cities
     * and without excluding NE_PAS_AFFICHER_CATEGORIE, so passing that category id returns those
     * rows. There is no try block, so query errors reach the caller.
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
        realm.close();
        return listMonumentSearch;
    }

    /**
     * Title search in one category across LocalConfig's current city and its children. Like the
     * previous method it does not exclude NE_PAS_AFFICHER_CATEGORIE.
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
        realm.close();
        return listMonumentSearch;
    }

    // Récupère un objet "Monument" à partir d'un Id Monument
    public static Monument getMonumentsInformationsForFicheMonument(Integer idMonument) {
        // Returns null when no monument matches or any read fails, so callers must handle null.
        Monument monument = null;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            final Monument currentMonument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();
            // Full-form copy. The sixteenth argument is the must-see icon or -1 and lands in
            // idVille. The categories slot receives the category name. The opening hours are
            // passed twice, the second time winning, with the same value both times.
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
            // Latitude, longitude and categorieName are not parameters of the full constructor, so
            // they are set here; without these lines the copy would sit at 0,0.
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
        // True only when an audio file name is set and either the file exists under the offline
        // audio directory or ConnectionUtilities reports a fast connection; in the second case the
        // server copy itself is not checked. A missing monument leaves the result false.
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

        // Uses the local absolute path when that file exists, otherwise the server URL built from
        // ApiConfig.SERVEUR_AUDIOS_URL and the file name, without a connectivity check. Returns an
        // empty string on failure, for example when no monument matches.
        String audioPath = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            final Monument currentMonument = realm.where(Monument.class)
                    .equalTo("idMonument", idMonument)
                    .findFirst();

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
     * Writes a fresh distance into every monument of the current city and its children inside one
     * transaction, and returns how many are under 70 m and not yet checked in; each of those then
     * gets a check-in. Distances are Location.distanceTo metres cut to int: 69.8 m stores 69 and
     * counts as near, while 70.4 m stores 70 and does not.
     */
    public static int updateMonumentsDistanceFor(Location userCurrentLocation) {
        ArrayList<Integer> monumentsProchesId=new ArrayList<>();
        Realm realm=Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try{
            // Setting distance on managed objects needs an open write transaction, so it begins
            // before the query and is committed once every row is updated.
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
            // A single Location object is reused, with its coordinates overwritten on each pass
            // before distanceTo.
            Location monumentLocation=new Location("");
            for(int i=0;i<monuments.size();i++){

                monumentLocation.setLatitude(monuments.get(i).getLatitude());
                monumentLocation.setLongitude(monuments.get(i).getLongitude());

                // Checked-in monuments still get their distance updated below; they are only left
                // out of the returned count and of the new check-ins.
                if((int)(userCurrentLocation.distanceTo(monumentLocation))<70 && !CheckIn.isMonumentChecked(monuments.get(i).getIdMonument())){
                    monumentsProchesId.add(monuments.get(i).getIdMonument());
                }

                monuments.get(i).setDistance((int)(userCurrentLocation.distanceTo(monumentLocation)));
            }
            realm.commitTransaction();
        }catch(Exception e){
            new ExceptionManager(e,MonumentTrackerApplication.context);
            // On failure every distance write in the batch is rolled back, but ids gathered before
            // the failure stay in the list and still get check-ins below.
            realm.cancelTransaction();
        }
        // Closed before the check-ins are written, so CheckIn.addCheckInFor runs after this
        // transaction has ended.
        realm.close();

        // Ajout d'un check-in pour chaque monument proche
        DebugUtilities.displayInConsole("NOTIFICATION AZ : "+monumentsProchesId.size());
        for (Integer idMonument : monumentsProchesId) {
            CheckIn.addCheckInFor(idMonument);
        }
        return monumentsProchesId.size();
    }

    // Récupérer le titre du Monument associé à son idMonument
    public static String getMonumentNameById(Integer monumentIdentifiant) {
        // Returns the backslash-stripped name, or an empty string when no monument matches or the
        // read fails.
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
        // Returns the stored restaurant flag: false when the monument is missing, and null when
        // the stored value is null.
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
     * True when a category filter in GlobalDatas' filter list names this monument's category,
     * compared as text, so category 12 matches the id "12" but not "012". Category 245 is never
     * hidden by that rule, and a null filter list hides nothing.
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
     * True for INCONTOURNABLE_CATEGORIE and COUPS_DE_COEURS_PWW. The list builders use it to put
     * these first, while the icon argument they pass tests INCONTOURNABLE_CATEGORIE alone.
     */
    public Boolean isIncontournable() {
        Boolean incontournable = false;
        if ((getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE)) || (getIdCategorie().equals(Categorie.COUPS_DE_COEURS_PWW))) {
            incontournable = true;
        }
        return incontournable;
    }

    /**
     * Permet de créer un tableau de monuments à afficher en fonction de la Ville/du filtre/du beacon sélectionné par l'utilisateur
     * @return ArrayList  Liste de monuments à afficher dans ListePush
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> getMonumentsList()
    {
        //On déclare la liste de monuments que l'on va afficher dans ListePush
        ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsList = new ArrayList<>();
        //On déclare la liste des ID de monuments déjà dans la liste, on ne veut pas les répéter
        ArrayList<Integer> listIdMonuments = new ArrayList<>();
        //Une instance de realm
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        //Si le beacon n'est pas vide, alors on cherche à retrouver le monument à l'origine du signal en fonction du beacon et de la Ville sélectionnée par l'utilisateur
        if((!Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", "").equals("")) && BuildConfig.BEACONS_NEED_TO_BE_DETECTED)
        {
            // Pour voir à quel ID de beacon le téléphone de l'utilisateur détecte et donc utilise
            DebugUtilities.displayInConsole("ID BEACON : " + Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", ""));
            // Only the first monument whose beaconId matches in LocalConfig's current city is
            // used; child cities are not searched in this step.
            Monument detectedMonument = realm.where(Monument.class).equalTo("beaconId", Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", "")).equalTo("idVille", LocalConfig.getCurrentCity()).findFirst();
            if(detectedMonument != null)
            {
                // A parentId of "0" marks the beacon monument as a parent, whose children are
                // listed instead of the monument itself; any other value lists the detected
                // monument alone. A null parentId makes this equals call throw.
                if(detectedMonument.getParentId().equals("0"))
                {
                    //Rechercher les enfants du monument à afficher
                    DateTime debutAppel = new DateTime();
                    DebugUtilities.displayInConsole("AVANT APPEL : " + debutAppel.getMillis());
                    // Children match on parentId equal to the parent id as text, stay within the
                    // current city, skip NE_PAS_AFFICHER_CATEGORIE and are sorted by the stored
                    // distance, so the order comes from the last updateMonumentsDistanceFor run.
                    RealmResults<Monument> monumentRealmList = realm.where(Monument.class).equalTo("idVille", LocalConfig.getCurrentCity()).equalTo("parentId", "" + detectedMonument.getIdMonument()).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).findAllSorted("distance", Sort.ASCENDING);
                    DateTime finAppel = new DateTime();
                    DebugUtilities.displayInConsole("FIN APPEL : " + (finAppel.getMillis()-debutAppel.getMillis()));
                    for(Monument monument : monumentRealmList)
                    {
                        try
                        {
                            // Filter ids -1 and -2 are handled as no specific filter; any other id
                            // is treated as one category or label to match.
                            if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                            {
                                //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                                if(monument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_CATEGORY)
                                {
                                    // Beacon entries pass true in the slot where later entries
                                    // pass getPinned(), whatever the monument's own value.
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                                }
                                else if (monument.getLabels().contains(Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre())) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_LABEL)
                                {
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                                }
                            }
                            else if(!monument.willBeFiltred())
                            {
                                //On n'a aucun filtre alors on affiche tout sauf les monuments qui ne doivent pas s'afficher ou qui sont bloqués par un filtre par défaut
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                            }
                        }
                        catch(Exception e)
                        {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    }
                    DateTime finPremierFor = new DateTime();
                    DebugUtilities.displayInConsole("FIN PREMIER FOR: " + (finPremierFor.getMillis()-finAppel.getMillis()));
                }
                else
                {
                    if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                    {
                        //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                        if (detectedMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true, detectedMonument.getCategorieName()));
                        }
                        else if (detectedMonument.getLabels().contains(Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre())))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true, detectedMonument.getCategorieName()));
                        }
                    }
                    else if(!detectedMonument.willBeFiltred())
                    {
                        //On n'a aucun filtre alors on affiche tout sauf les monuments qui ne doivent pas s'afficher ou qui sont bloqués par un filtre par défaut
                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true,  detectedMonument.getCategorieName()));

                    }
                }
            }
        }
        // From here on listIdMonuments holds every id added by the beacon step, so the city
        // queries below can skip them.
        DebugUtilities.displayInConsole("ID BEACON A : " + monumentsList.size());

        //Si on a créé une liste de monuments selon le beacon, on garde la liste de leurs ID pour comparer ensuite.
        if(monumentsList.size() > 0)
        {
            for(ListViewAdapterForListePush.MonumentListViewAdapter monument : monumentsList)
            {
                listIdMonuments.add(monument.idMonument);
            }
        }
        try
        {
            //Si l'utilisateur n'est pas dans la ville, les incontournables sont classés en premier
            Boolean classeParIncontournableEnPremier = true;
            // Grouping must-sees first is turned off only when a last location exists and
            // Ville.isLocationInTheCity accepts it; with no known location the must-sees still
            // come first.
            if(UtilisateurPositions.getLastLocationFromUser() != null)
                if(Ville.isLocationInTheCity(UtilisateurPositions.getLastLocationFromUser().getLatitude(), UtilisateurPositions.getLastLocationFromUser().getLongitude()))
                    classeParIncontournableEnPremier = false;
            //Uniquement pour Boucau
            if("VENISE".equals("BOUCAU"))
            {
                RealmResults<Monument> monumentRealmList = realm.where(Monument.class).equalTo("idCategorie", Categorie.BOUCAU_CATEGORIE).findAllSorted("distance", Sort.ASCENDING);
                for(Monument monument : monumentRealmList)
                {
                    try
                    {
                        //On vérifie qu'il n'a pas déjà été ajouté parce qu'il a été détecté en premier par le beacon
                        if(!listIdMonuments.contains(monument.getIdMonument()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE, monument.getPrix(), monument.getPinned(), monument.getCategorieName()));
                        }
                    }
                    catch(Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            }
            if(classeParIncontournableEnPremier)
            {
                // With a specific filter this query has no category exclusions, so even
                // NE_PAS_AFFICHER_CATEGORIE rows are kept when they match the filter by category
                // or label.
                if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                {
                    //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    // Sorted by the stored distance; the must-see and other buckets below each
                    // keep this ascending order.
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    for(Monument unMonument : monumentRealmList)
                    {
                        // Entries already added by the beacon step are skipped. The category is
                        // compared with the filter id as text, and labels are compared with that
                        // id parsed as an int.
                        if(!listIdMonuments.contains(unMonument.getIdMonument()) && (unMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) || unMonument.getLabels().contains(Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))))
                        {
                            if(unMonument.isIncontournable())
                            {
                                listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                            }
                            else
                            {
                                listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                            }
                        }
                    }
                    // Must-sees go first, then the rest, each part in ascending distance; for
                    // example must-sees at 300 m and 900 m come before another monument at 50 m.
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);
                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    // The unfiltered views exclude NE_PAS_AFFICHER_CATEGORIE and BOUCAU_CATEGORIE
                    // in the query itself, before willBeFiltred runs.
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).notEqualTo("idCategorie", Categorie.BOUCAU_CATEGORIE);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    // -2 keeps every monument not hidden by willBeFiltred; -1 does the same and
                    // also drops category 245 in both buckets.
                    if(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                    {
                        for(Monument unMonument : monumentRealmList)
                        {
                            if(!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                            {
                                if(unMonument.isIncontournable())
                                {
                                    listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                                else
                                {
                                    listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                            }
                        }
                    }
                    else if(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1"))
                    {
                        for(Monument unMonument : monumentRealmList)
                        {
                            if(!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                            {
                                if(unMonument.isIncontournable())
                                {
                                    if(unMonument.getIdCategorie().intValue() != 245)
                                        listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                                else
                                {
                                    if(unMonument.getIdCategorie().intValue() != 245)
                                        listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                            }
                        }
                    }
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);
                }
            }
            else
            {
                // Inside the city the same matching runs, but results go straight into one list in
                // distance order with no must-see split.
                if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                {
                    //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for(Monument unMonument : monumentRealmList)
                    {
                        // Labels are matched against the filter id parsed as an Integer, as in
                        // the branch outside the city.
                        if(!listIdMonuments.contains(unMonument.getIdMonument()) && (unMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) || unMonument.getLabels().contains(Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))))
                        {
                            // The icon argument is the must-see drawable only for
                            // INCONTOURNABLE_CATEGORIE; COUPS_DE_COEURS_PWW entries get -1 here.
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                        }
                    }
                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).notEqualTo("idCategorie", Categorie.BOUCAU_CATEGORIE);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for(Monument unMonument : monumentRealmList)
                    {
                        // In the in-city unfiltered view -1 and -2 are treated alike, with no
                        // extra exclusion of category 245.
                        if(!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                    }
                }
            }
            // Sets the check-in or to-see drawable and text on every entry, beacon ones included,
            // once the list is complete.
            assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(monumentsList);
        }
        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // The Realm instance is closed whether or not an exception was raised above. All data
        // needed for the list has already been copied into adapter entries by this point.
        realm.close();
        return monumentsList;
    }

    /**
     * Builds the list of monument adapters for the Picathlon screen, filtering
     * by beacon, city, category and label.
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> getMonumentsListForPicathlon(int id /*id du filtre*/)
    {
        //Récupération des données pour l'affichage du picathlon.
        ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsList = new ArrayList<>();
        // Mirrors getMonumentsList, but the filter comes from the id parameter and is compared as
        // an Integer instead of the selected filter's text. Beacon entries here pass getPinned()
        // where getMonumentsList passes true.
        ArrayList<Integer> listIdMonuments = new ArrayList<>();
        // Every query below runs on this instance. All values are read into adapter objects before
        // the close after the try block, because managed Realm objects cannot be read once their
        // instance is closed.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        // The beacon step runs only when a beacon id is saved and
        // BuildConfig.BEACONS_NEED_TO_BE_DETECTED is set; otherwise listIdMonuments stays empty
        // and nothing is skipped later.
        if (!Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID","").equals("") && BuildConfig.BEACONS_NEED_TO_BE_DETECTED)
        {
            DebugUtilities.displayInConsole("ID BEACON : "+Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID",""));
            Monument detectedMonument = realm.where(Monument.class).equalTo("beaconId", Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID","")).equalTo("idVille",LocalConfig.getCurrentCity()).findFirst();
            if (detectedMonument != null) //Si on a détecté un beacon -> on charge le beacon dans le picathlon
            {
                    // "0" marks a parent whose children are listed; a null parentId makes this
                    // equals call throw.
                    if (detectedMonument.getParentId().equals("0")) //C'est un parent
                    {
                        RealmResults<Monument> monumentRealmList = realm.where(Monument.class)
                                .equalTo("idVille", LocalConfig.getCurrentCity())
                                .equalTo("parentId", detectedMonument.getIdMonument()+"")
                                .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                                .findAllSorted("distance", Sort.ASCENDING);
                        for (Monument monument : monumentRealmList)
                        {
                            try
                            {
                                if (id != -1 && id != -2)
                                {
                                    // The category test needs both an id match and a category-type
                                    // selected filter in GlobalDatas; the label test below
                                    // likewise needs a label-type filter.
                                    if (monument.getIdCategorie().equals(id) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_CATEGORY)
                                    {
                                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                    }
                                    else
                                    {
                                        if (monument.getLabels().contains(id) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_LABEL)
                                        {
                                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                    monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                    0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                        }
                                    }
                                }
                                else
                                {
                                    //Tout
                                    if (!monument.willBeFiltred())
                                    {
                                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }

                        }
                    }
                    else
                    {
                        if (id != -1 && id != -2)
                        {
                            //ON EST SUR UN ENFANT
                            if (detectedMonument.getIdCategorie().equals(id)) //ON EST SUR UN ENFANT : On filtre.
                            {
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                        detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                        0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                            }
                            else
                            {
                                if (detectedMonument.getLabels().contains(id))
                                {
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                            detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                            0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1,detectedMonument.getPrix(),detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                                }
                            }
                        }
                        else
                        {
                            //Tout
                            if (!detectedMonument.willBeFiltred())
                            {
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                        detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                        0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1,detectedMonument.getPrix(),detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                            }
                        }
                    }
            }
        }
        // Every id added so far is recorded next so the city queries below skip duplicates.
        DebugUtilities.displayInConsole("ID BEACON A : "+monumentsList.size());
        //On place les incontournables en premier si l'utilisateur n'est pas dans la ville courante

        if (monumentsList.size() > 0)
        {
            for (ListViewAdapterForListePush.MonumentListViewAdapter monument : monumentsList)
            {
                listIdMonuments.add(monument.idMonument);
            }
        }
        try
        {


            Boolean classeParIncontournableEnPremier = true;
            // Must-sees stay first unless a last location exists and lies inside the city.
            if (UtilisateurPositions.getLastLocationFromUser() != null)
            {
                if (Ville.isLocationInTheCity(UtilisateurPositions.getLastLocationFromUser().getLatitude(),UtilisateurPositions.getLastLocationFromUser().getLongitude()))
                {
                    classeParIncontournableEnPremier = false;
                }
            }

            if ("VENISE".equals("BOUCAU"))
            {
                RealmResults<Monument> monumentRealmList = realm.where(Monument.class)
                        .equalTo("idCategorie", Categorie.BOUCAU_CATEGORIE)
                        .findAllSorted("distance", Sort.ASCENDING);

                for (Monument unMonument : monumentRealmList)
                {
                    try
                    {
                        if (!listIdMonuments.contains(unMonument.getIdMonument()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE,
                                    unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                    catch (Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }

                }
            }

            if (classeParIncontournableEnPremier)
            {
                //Operation Normale
                if (id != -1 && id != -2)
                {
                    // With a specific id the query keeps all categories, NE_PAS_AFFICHER_CATEGORIE
                    // included, and matches on category or label below.
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    for (Monument unMonument : monumentRealmList)
                    {
                        // Category and label tests both use the int id here, so id 7 matches
                        // category 7 or a label list that contains 7.
                        if (!listIdMonuments.contains(unMonument.getIdMonument()) && (unMonument.getIdCategorie().equals(id) || unMonument.getLabels().contains(id)))
                        {
                            if (unMonument.isIncontournable())
                            {
                                listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                        unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                        unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                        unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                            } else
                            {
                                listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                        unMonument.getLaFourchetteRestaurantType(),unMonument.getIdVille(), unMonument.getNom(),
                                        unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                            }
                        }
                    }

                    //On doit organiser la liste pour mettre les incontournables en premier
                    monumentsList.addAll(listTemporaireIncontournables);
                    // Must-sees first, then the rest, each part keeping the ascending distance
                    // order of the query.
                    monumentsList.addAll(listTemporaireAutres);

                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    // The unfiltered views drop the two excluded categories in the query before
                    // willBeFiltred runs.
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                            .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                            .notEqualTo("idCategorie",Categorie.BOUCAU_CATEGORIE);
                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);

                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    // -2 keeps every monument not hidden by willBeFiltred; the -1 branch below
                    // does the same and also drops category 245.
                    if (id == -2)
                    {


                        for (Monument unMonument : monumentRealmList)
                        {
                            if (!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                            {
                                if (unMonument.isIncontournable())
                                {
                                    listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                            unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                            0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                                }
                                else
                                {
                                    listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                            unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                            0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                }
                            }
                        }
                    }
                    else
                    {
                        if (id == -1)
                        {
                            for (Monument unMonument : monumentRealmList)
                            {
                                if (!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                                {
                                    if (unMonument.isIncontournable())
                                    {
                                        if (unMonument.getIdCategorie().intValue() != 245)
                                        {
                                            listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                                    unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                                    0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                        }
                                    } else
                                    {
                                        if (unMonument.getIdCategorie().intValue() != 245)
                                        {
                                            listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                                    unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                                    0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                        }
                                    }
                                }
                            }

                        }
                    }

                    //On doit organiser la liste pour mettre les incontournables en premier
                    monumentsList.addAll(listTemporaireIncontournables);
                    // Same ordering as the filtered branch: must-sees, then the others.
                    monumentsList.addAll(listTemporaireAutres);
                }


            }
            else
            {
                // Inside the city, specific-id results go into one list in distance order with no
                // must-see split.
                if (id != -1 && id != -2)
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for (Monument unMonument : monumentRealmList)
                    {
                        if (!listIdMonuments.contains(unMonument.getIdMonument()) && (unMonument.getIdCategorie().equals(id) || unMonument.getLabels().contains(id)))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                            .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                            .notEqualTo("idCategorie",Categorie.BOUCAU_CATEGORIE);

                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for (Monument unMonument : monumentRealmList)
                    {
                        // In the in-city unfiltered view -1 and -2 behave alike, without the 245
                        // exclusion.
                        if (!unMonument.willBeFiltred() && !listIdMonuments.contains(unMonument.getIdMonument()))
                        {

                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                }
            }

            // Runs on the finished list, and works only on the adapter objects.
            assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(monumentsList);
        }
        catch (Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // Reached after the catch too, so the instance is closed even when a later step throws
        // inside the try.
        realm.close();

        return monumentsList;
    }

    /**
     * Static helpers that look up monument data, load monument images and pick map marker drawables and texts.
     */

    /**
     * Retourne si le monument est cochée par l'utilisateur ou encore dans la Wish List. Affecte, pour chaque monument d'une liste, les bonnes
     * ressources image et texte
     * @param monuments la liste des monuments
     * @return la liste des monuments avec les bonnes ressources image et texte de check-in ou encore à voir assignées
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monuments) {
        // Opens the user-data Realm configuration, not the global one, and passes that instance to
        // the CheckIn and WishList checks so one instance serves the whole loop.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            for (ListViewAdapterForListePush.MonumentListViewAdapter monument : monuments) {
                // The order sets precedence: a monument checked by the user beats
                // isMonumentChecked, which beats the wish list, so a monument both checked and
                // wish-listed shows the check-in state.
                if (CheckIn.isMonumentCheckedByUser(realm, monument.idMonument)) {
                    monument.drawableCheckInOrToSee = GlobalConfig.idResDrawableCheckInActive;
                    monument.textViewCheckInOrToSee = GlobalConfig.idResStringCheckInActive;
                }
                else if (CheckIn.isMonumentChecked(realm, monument.idMonument)) {
                    monument.drawableCheckInOrToSee = GlobalConfig.idResDrawableCheckInNonActive;
                    monument.textViewCheckInOrToSee = GlobalConfig.idResStringCheckInNonActive;
                }
                else if (WishList.isMonumentInWishList(realm, monument.idMonument)) {
                    monument.drawableCheckInOrToSee = GlobalConfig.idResDrawableToSeeActive;
                    monument.textViewCheckInOrToSee = GlobalConfig.idResStringToSeeActive;
                }
                else {
                    monument.drawableCheckInOrToSee = GlobalConfig.idResDrawableToSeeNonActive;
                    monument.textViewCheckInOrToSee = GlobalConfig.idResStringToSeeNonActive;
                }
            }
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        // Returns the same list it changed in place, not a copy.
        return monuments;
    }

	// *********************
	// GETTERS
	// *********************

	public static Double getMonumentLatitudeById(Integer monumentIdentifiant) {
		// Returns 0.0 when no monument matches, the same value as the unset-coordinate default.
		Double latitudeMonument = 0.0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
		try{
			Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
			latitudeMonument		= monument.getLatitude();
		}
		catch (Exception e) {
			new ExceptionManager(e,MonumentTrackerApplication.context);
		}
        realm.close();
		return latitudeMonument;
	}

    public static Double getMonumentLongitudeById(Integer monumentIdentifiant) {
        // Same as getMonumentLatitudeById for the longitude: 0.0 when missing or on failure.
        Double longitudeMonument = 0.0;
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Monument monument         = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            longitudeMonument   = monument.getLongitude();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        realm.close();
        return longitudeMonument;
    }

    public static String getMonumentAdressById(Integer monumentIdentifiant) {
        // Returns an empty string when no monument matches or the read fails.
        String adressMonument = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            adressMonument          = monument.getAdresse();
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return adressMonument;
    }

    public static String getMonumentTelephoneById(Integer monumentIdentifiant) {
        String telephoneMonument = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            telephoneMonument       = monument.getNumeroTelephone();
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return telephoneMonument;
    }

    public static String getMonumentSiteWebById(Integer monumentIdentifiant) {
        String siteWebMonument = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            siteWebMonument         = monument.getUrlSiteWeb();
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return siteWebMonument;
    }

    public static String getMonumentHorrairesOuverturesById(Integer monumentIdentifiant) {
        String horrairesMonument = "";
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            horrairesMonument       = monument.getHeuresOuvertures();
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return horrairesMonument;
    }

    public static Spanned getMonumentDescriptionById(Integer monumentIdentifiant) {
        // Renders the stored description through Html.fromHtml; returns null when no monument
        // matches.
        Spanned descriptionMonument = null;
        try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument       = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            descriptionMonument     = Html.fromHtml(monument.getDescriptionImage());
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return descriptionMonument;
    }

    public static Integer getIntegerMonumentDistanceById(Integer monumentIdentifiant) {
        // Returns -1 both when the stored distance is negative and when no monument matches, so
        // callers cannot tell those cases apart.
        Integer distanceMonument = -1;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument           = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            if (monument.getDistance() > -1) {
                distanceMonument    = monument.getDistance();
            }
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }

        return distanceMonument;
    }

    /**
     * Takes a distance in metres. -1 keeps the gps_requis text.
     * Integer division truncates, so 1999 gives "1 km" and 999 gives "999 m". A null distance
     * fails on unboxing and also returns the gps_requis text.
     */
    public static String getMonumentDistancePhrase(Integer distanceMonument) {
        String distanceMonumentPhrase = MonumentTrackerApplication.context.getResources().getString(R.string.gps_requis);
        try {
            if (distanceMonument > -1) {
                if (distanceMonument >= 1000) {
                    distanceMonumentPhrase   = (distanceMonument/1000)+" km";
                }
                else {
                    distanceMonumentPhrase   = distanceMonument +" m";
                }
            }
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }

        return distanceMonumentPhrase;
    }

    /**
     * Same formatting as getMonumentDistancePhrase, but it reads the stored distance of the
     * monument. When no monument matches, findFirst returns null, the call fails, and the
     * gps_requis text is returned.
     */
    public static String getMonumentDistanceById(Integer monumentIdentifiant) {
        String distanceMonument = MonumentTrackerApplication.context.getResources().getString(R.string.gps_requis);
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument           = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            if (monument.getDistance() > -1) {
                if (monument.getDistance() >= 1000) {
                    distanceMonument    = (monument.getDistance()/1000)+" km";
                }
                else {
                    distanceMonument    = monument.getDistance() +" m";
                }
            }
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return distanceMonument;
    }

    /**
     * Picks one marker drawable from the selected filter id, defaulting to marker_monument. The id
     * is parsed before the try, so a non-numeric filter id throws to the caller instead of being
     * reported. 0 keeps the default, each listed id maps to its own drawable, and any other id, -1
     * and -2 included, ends on marker_monument.
     */
    public static Drawable getDrawableForMarkerByFilter() {
        int idFiltre                   = Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre());
        Drawable bitmapMarkerIcon      = ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            if(idFiltre != 0) {
                if(idFiltre == 6) {                                                             // Incontounable
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_incontournable_hl);
                }
                else if(idFiltre == 1) {                                                        // Familles
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_famille_hl);
                }
                else if(idFiltre == 2) {                                                        // Jour de pluie
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_pluie_hl);
                }
                else if(idFiltre == 3) {                                                        // Handicap
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_handicap_hl);
                }
                else if(idFiltre == 244) {                                                      // Restaurant
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_restaurants);
                }
                else if(idFiltre == -1 && "VENISE".equals("HLOIRE")) {                          // Visites
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_visites);
                }
                else if(idFiltre == 245) {                                                      // Activités
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_activites_hl);
                }
                else if(idFiltre == 246) {                                                      // Produits du terroir
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_producteurs_hl);
                }
                else if(idFiltre == 250) {                                                      // Salons & Festivals
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_festivals_hl);
                }
                else if(idFiltre == 5) {                                                        // Circuits
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_tour_hl);
                }
                else if(idFiltre == 248) {                                                      // WiFi
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_wifi_hl);
                }
                else if(idFiltre == 249) {                                                      // Infos pratiques
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_aide_hl);
                }
                else if(idFiltre == -2 && "VENISE".equals("HLOIRE")) {                          // Idees
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_idees_hl);
                }
                else if(idFiltre == 75) {                                                       // Restaurant
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_bluecutlery);
                }
                else if(idFiltre == 241) {
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_greencalendar);
                }
                else if(idFiltre == 242) {
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_orangehappyboy);
                }
                else if(idFiltre == 34) {
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_brownishpeopleinbed);
                }
                else if(idFiltre == 55) {
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_greendinosaur);
                }
                else if(idFiltre == 222) {
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_magentishgift);
                }
                else if((idFiltre != -1) && (idFiltre != -2)){                                  // Monument
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
                }
                else {                                                                          // Monument
                    bitmapMarkerIcon =ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
                }
            }
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return bitmapMarkerIcon;
    }

    /**
     * Starts from marker_monument and switches to marker_monument_incontournable only for
     * INCONTOURNABLE_CATEGORIE and COUPS_DE_COEURS_PWW; a missing monument keeps the default.
     */
    public static Drawable getCorrectDrawableMarkerFor(Integer idMonument) {
        Drawable bitmapMarkerIcon      = ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument           = realm.where(Monument.class).equalTo("idMonument",idMonument).findFirst();
            if (monument.getIdCategorie()!= null) {
                if((monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE)) || monument.getIdCategorie().equals(Categorie.COUPS_DE_COEURS_PWW)) {
                    bitmapMarkerIcon = ContextCompat.getDrawable(MonumentTrackerApplication.context, R.drawable.marker_monument_incontournable);
                }
            }
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return bitmapMarkerIcon;
    }

    /**
     * Sizes the view to the full screen width and a height of coefficient_taille_image times that
     * width; with a 1080-pixel width and a coefficient of 0.6 the height would be 648. The view
     * must already have layout params, since they are changed without a null check.
     */
    public static void putMonumentImageIn(ImageView imageViewElement, String imageName, Activity activiteElement) {
        try {
            imageViewElement.getLayoutParams().width = new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen();
            imageViewElement.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * (new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen()));
            // When all cities are merged, each city's images folder under the files directory is
            // tried in getVillesList order and the first existing file wins. If none exists, the
            // server URL is loaded without a connectivity check.
            if (BuildConfig.NEED_TO_MERGE_ALL_CITIES == true) {
                boolean imageFoundInOffline = false;
                for (Ville uneVille : Ville.getVillesList()) {
                    if (new File(MonumentTrackerApplication.context.getFilesDir(), "venise/" + uneVille.getIdVille() + "/images/" + imageName).exists()) {
                        Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), "venise/" + uneVille.getIdVille() + "/images/" + imageName)).into(imageViewElement);
                        imageFoundInOffline = true;
                        break;
                    }
                }
				if (imageFoundInOffline == false) {
					Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + imageName).into(imageViewElement);
				}
			} else {
				// Otherwise only the offline image directory is tried, and the server is used only
				// on a fast connection; with neither, the view keeps its previous content.
				if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName).exists()) {
					Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName)).into(imageViewElement);
				} else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context) == true) {
					Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + imageName).into(imageViewElement);
				}
            }
        } catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
    }

    /**
     * Returns up to 12 other monuments of the same category in the current city and its children,
     * as id-and-image objects, in Realm result order without sorting; 20 matches yield the first
     * 12.
     */
    public static ArrayList<Monument> getMonumentsOfCategorie(Integer idMonument,Integer idCategorie) {
        ArrayList<Monument> monuments = new ArrayList<>();
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
            RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idMonument", idMonument).equalTo("idCategorie", idCategorie);
            if (theCity.asChildren() == true) {
                ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                arrayOfChildrensId.add(theCity.getIdVille());
                monumentRealmQuery.beginGroup();
                for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                    if (i != 0) monumentRealmQuery.or();
                    monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                }
                monumentRealmQuery.endGroup();
            } else {
                monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
            }
            RealmResults<Monument> monumentRealmResults = monumentRealmQuery.findAll();
            DebugUtilities.displayInConsole("RESULT SIZE : " + monumentRealmResults.size());
            if(monumentRealmResults.size()<=12) {
                for (int i=0;i<monumentRealmResults.size();i++) {
                    monuments.add(new Monument(monumentRealmResults.get(i).getIdMonument(),monumentRealmResults.get(i).getNomFichierImage()));
                }
            }
            else {
                for (int i=0;i<12;i++) {
                    monuments.add(new Monument(monumentRealmResults.get(i).getIdMonument(),monumentRealmResults.get(i).getNomFichierImage()));
                }
            }
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return monuments;
    }

    /**
     * The view keeps its size; only the source is chosen: the local file first, the server on a
     * fast connection, otherwise nothing is loaded.
     */
    public static void putMonumentResizedImageIn(ImageView imageViewElement, String nomFichierImage) {
        try {
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(),LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage)).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context) == true) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + nomFichierImage).into(imageViewElement);
            }
        } catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
    }

    // Realm-backed monument model with static helpers that load monument images and pick
    // check-in/to-see icons, labels and actions.

    //////------------------------ STATIC METHOD

    public static void putMonumentResizedImageForGridViewFicheMonumentIn(final ImageView imageViewElement, final String nomFichierImage, final Activity activity) {

        try {
            // A quarter of the screen width: 1080 gives 270, and the integer division happens
            // before the coefficient, so 1083 also gives 270.
            imageViewElement.getLayoutParams().width = new ScreenUtilities(activity).getWidthDimensionForCurrentScreen() / 4;
            imageViewElement.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * (new ScreenUtilities(activity).getWidthDimensionForCurrentScreen() / 4));

            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(),LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage)).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + nomFichierImage).into(imageViewElement);
            }

        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    /**
     * Looks up the image name by id, then uses the same source order as the String overload,
     * without resizing.
     */
    public static void putMonumentResizedImageIn(final ImageView imageViewElement, final Integer monumentIdentifiant) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage()).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage())).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage()).into(imageViewElement);
            }
            // Closed after Glide has received the file or URL built from the name, which no longer
            // depends on the managed object.
            realm.close();
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    /**
     * Full-width sizing as in the String overload, plus a lookup by id; the merged-cities search
     * is not done here.
     */
    public static void putMonumentImageIn(final ImageView imageViewElement, final Integer monumentIdentifiant, final Activity activiteElement) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();

            imageViewElement.getLayoutParams().width = new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen();
            imageViewElement.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen());


            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage()).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage())).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage()).into(imageViewElement);
            }

            realm.close();
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    /**
     * No resizing and no merged-cities search; the local file comes first, then the server on a
     * fast connection.
     */
    public static void putMonumentImageInTimeline(final ImageView imageViewElement, final String imageName) {

        try {
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName)).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + imageName).into(imageViewElement);
            }

        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    /**
     * Always returns the server URL, even when a local copy exists; an empty string when the
     * monument is missing.
     */
    public static String getMonumentImageLinkFor(final Integer monumentIdentifiant) {
        String monumentImageLink = "";

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            monumentImageLink = ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage();
            realm.close();
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}

        return monumentImageLink;

    }

    /**
     * Same precedence as assignCorrectResourcesImageAndTextForCheckInOrToSeeOn, but it calls the
     * CheckIn and WishList overloads that take no Realm, and sets the image and text directly.
     */
    public static void putCorrectResourcesCheckInOrToSeeFor(final Integer idMonument, final ImageView imageView, final TextView textViewElement) {

        try {
            if(CheckIn.isMonumentCheckedByUser(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInActive).into(imageView);
                textViewElement.setText(GlobalConfig.idResStringCheckInActive);
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInNonActive).into(imageView);
                textViewElement.setText(GlobalConfig.idResStringCheckInNonActive);
            } else if (WishList.isMonumentInWishList(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableToSeeActive).into(imageView);
                textViewElement.setText(GlobalConfig.idResStringToSeeActive);
            } else {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableToSeeNonActive).into(imageView);
                textViewElement.setText(GlobalConfig.idResStringToSeeNonActive);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Returns 0 when a check throws, and 0 is not a valid Android resource id.
     */
    public static Integer getCorrectResourcesCheckInOrToSeeImageFor(final Integer idMonument) {
        Integer idResDrawable = 0;

        try {
            idResDrawable = CheckIn.isMonumentCheckedByUser(idMonument) ? GlobalConfig.idResDrawableCheckInActive :
                    (CheckIn.isMonumentChecked(idMonument) ? GlobalConfig.idResDrawableCheckInNonActive :
                            (WishList.isMonumentInWishList(idMonument) ? GlobalConfig.idResDrawableToSeeActive :
                                    GlobalConfig.idResDrawableToSeeNonActive));
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

        return idResDrawable;
    }

    /**
     * Same precedence as the image variant; returns 0 when a check throws.
     */
    public static Integer getCorrectResourcesCheckInOrToSeeText(final Integer idMonument) {
        Integer idResString = 0;

        try {
            idResString = CheckIn.isMonumentCheckedByUser(idMonument) ? GlobalConfig.idResStringCheckInActive :
                    (CheckIn.isMonumentChecked(idMonument) ? GlobalConfig.idResStringCheckInNonActive :
                            (WishList.isMonumentInWishList(idMonument) ? GlobalConfig.idResStringToSeeActive :
                                    GlobalConfig.idResStringToSeeNonActive));
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

        return idResString;
    }

    /**
     * Click cycle: a user check-in ignores the click, a check-in not made by the user becomes a
     * user check-in, and otherwise the click toggles the wish list, so two clicks on an unmarked
     * monument add it and then remove it.
     */
    public static void updateMonumentCheckInAndToSeeWhenClickFor(final int idMonument) {

        try {
            if (CheckIn.isMonumentCheckedByUser(idMonument)) {
                return;
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                CheckIn.addCheckInFromUserFor(idMonument);
            } else if (WishList.isMonumentInWishList(idMonument)) {
                WishList.removeMonumentInWishList(idMonument);
            } else {
                WishList.addMonumentInWishList(idMonument);
            }
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    /**
     * Sets the left compound drawable with its intrinsic bounds and the matching text, from the
     * wish-list state alone.
     */
    public static void putCorrectResourcesToSeeFor(final Integer idMonument, final Button button) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                button.setCompoundDrawablesWithIntrinsicBounds(MonumentTrackerApplication.context.getResources().getDrawable(GlobalConfig.idResDrawableToSeeActive), null, null, null);
                button.setText(GlobalConfig.idResStringToSeeActive);
            } else {
                button.setCompoundDrawablesWithIntrinsicBounds(MonumentTrackerApplication.context.getResources().getDrawable(GlobalConfig.idResDrawableToSeeNonActive), null, null, null);
                button.setText(GlobalConfig.idResStringToSeeNonActive);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Shows carnet_bouton_voir_over for a wish-listed monument, carnet_bouton_voir otherwise.
     */
    public static void putCorrectResourcesToSeeForFichePoi(final Integer idMonument, final ImageView image) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_voir_over));
            } else {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_voir));
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Same wish-list test as the Button overload, but it shows the vu drawables on an ImageView.
     */
    public static void putCorrectResourcesToSeeFor(final Integer idMonument, final ImageView image) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu_over));
            } else {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu));
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Toggles wish-list membership: present is removed, absent is added.
     */
    public static void updateMonumentToSeeWhenClickFor(final int idMonument) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                WishList.removeMonumentInWishList(idMonument);
            } else {
                WishList.addMonumentInWishList(idMonument);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Hides the views when the monument is not checked at all; a null textViewElement is allowed.
     * Nothing here sets visibility back to VISIBLE, so a view hidden by an earlier call stays
     * hidden after a later check-in unless the caller restores it.
     */
    public static void putCorrectResourcesCheckInFor(final Integer idMonument, final ImageView imageView, final TextView textViewElement) {

        try {
            if (CheckIn.isMonumentCheckedByUser(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInActive).into(imageView);
                if (textViewElement != null) {
                    textViewElement.setText(GlobalConfig.idResStringCheckInActive);
                }
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInNonActive).into(imageView);
                if (textViewElement != null) {
                    textViewElement.setText(GlobalConfig.idResStringCheckInNonActive);
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
                if (textViewElement != null) {
                    textViewElement.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Applies a click on the check-in button and sets its image. With getDynamiqueDistance from 0
     * to 69 it toggles an on-spot check-in; farther away, or with an unknown distance of -1, it
     * toggles a plain one. The Realm instance only serves to read the monument, and the CheckIn
     * calls go by id.
     */
    public static void updateCorrectResourcesCheckInForFichePoi(final Integer idMonument, final ImageView image) {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            if (monument.getDynamiqueDistance() >= 0 && monument.getDynamiqueDistance() < 70) {   // close to the monument: on-spot check-in
                if (CheckIn.isMonumentCheckedByUser(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                } else {
                    CheckIn.addCheckInFromUserFor(monument.realmGet$idMonument(), true);
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton));
                }
            } else {
                // The on-spot test must come before the plain checked test. Otherwise an on-spot
                // check-in would fall into the next branch and get the plain checked icon.
                if (CheckIn.isMonumentChecked(monument.realmGet$idMonument()) && CheckIn.wasUserOnSpotForCheckInMonument(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                } else if (CheckIn.isMonumentChecked(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu_over));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                } else {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu));
                    CheckIn.addCheckInFromUserFor(monument.realmGet$idMonument(), false);
                }
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}
        realm.close();

    }

    /**
     * Display-only twin of updateCorrectResourcesCheckInForFichePoi: the same distance and
     * check-in tests, with no change to any check-in.
     */
    public static void putCorrectResourcesCheckInForFichePoi(final Integer idMonument, final ImageView image) {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            if (monument.getDynamiqueDistance() >= 0 && monument.getDynamiqueDistance() < 70) {   // close to the monument: on-spot check-in
                if (CheckIn.isMonumentCheckedByUser(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                } else {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton));
                }
            } else {
                if (CheckIn.isMonumentChecked(monument.realmGet$idMonument()) && CheckIn.wasUserOnSpotForCheckInMonument(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                } else if (CheckIn.isMonumentChecked(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu_over));
                } else {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu));
                }
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}
        realm.close();

    }

    /**
     * Toggles on isMonumentInCheckInList, and a new check-in is added as not made on the spot.
     */
    public static void updateMonumentCheckInWhenClickForFichePoi(final int idMonument) {

        try {
            if (CheckIn.isMonumentInCheckInList(idMonument)) {
                CheckIn.removeFromCheckInListe(idMonument);
            } else {
                CheckIn.addCheckInFromUserFor(idMonument, false);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * Only upgrades an existing check-in not made by the user; an unchecked monument is left as it
     * is.
     */
    public static void updateMonumentCheckInWhenClickFor(final int idMonument) {

        try {
            if (CheckIn.isMonumentCheckedByUser(idMonument)) {
                return;
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                CheckIn.addCheckInFromUserFor(idMonument);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    /**
     * The delete must run inside a transaction. If no monument matches, findFirst returns null,
     * the call throws and the transaction is cancelled.
     */
    public static void deleteMonument(Integer idMonument) {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            realm.beginTransaction();
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();
            monument.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception e){realm.cancelTransaction(); new ExceptionManager(e,MonumentTrackerApplication.context);}
        realm.close();
    }

    /**
     * Returns detached copies of current-city monuments whose live distance is from 0 to 70 m
     * inclusive; -1 is left out. The copies are made with copyFromRealm before close, so callers
     * can read them afterwards. Child cities are not included.
     */
    public static ArrayList<Monument> getMonumentsNear() {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        ArrayList<Monument> arrayMonumentClose = new ArrayList<>();

        RealmResults<Monument> resultsMonumentClose = realm.where(Monument.class).equalTo("idVille", LocalConfig.getCurrentCity()).findAll();

        for (Monument unMonument : resultsMonumentClose) {
            if (unMonument.getDynamiqueDistance() >= 0 && unMonument.getDynamiqueDistance() <= 70) {
                arrayMonumentClose.add(realm.copyFromRealm(unMonument));
            }
        }

        realm.close();
        return arrayMonumentClose;

    }

    /**
     * Counts near monuments that are not in the check-in list; each call rebuilds the near list
     * through getMonumentsNear.
     */
    public static int getNumberOfMonumentsNearAndUnchecked() {

        int numberOfMonumentNearAndUnchecked = 0;

        for(Monument unMonument : Monument.getMonumentsNear()) {
            if (!CheckIn.isMonumentInCheckInList(unMonument.getIdMonument()))
                numberOfMonumentNearAndUnchecked++;
        }

        return numberOfMonumentNearAndUnchecked;
    }


    // Getters and setters

    public String getPrix() {return realmGet$prix();}
    /**
     * Price text from the restaurant data, passed to every list-adapter entry.
     */
    public void setPrix(String prix) {realmSet$prix(prix);}

    public String getPunchLineRestaurant() {return realmGet$punchLineRestaurant();}
    public void setPunchLineRestaurant(String punchLineRestaurant) {realmSet$punchLineRestaurant(punchLineRestaurant);}

    public String getUrlRestaurant() {return realmGet$urlRestaurant();}
    public void setUrlRestaurant(String urlRestaurant) {realmSet$urlRestaurant(urlRestaurant);}

	/**
	 * Expects the text that setMenu wrote, Base64 of a serialized Menu. A null or malformed field,
	 * or a class change that breaks deserialization, returns null instead of throwing.
	 */
	public Menu getMenu() {
		final ObjectInputStream toolForDeserialization;
		final Menu menuFromJSON;
		try {
			final byte[] dataMenu = Base64Coder.decode(realmGet$menu());
			toolForDeserialization = new ObjectInputStream(new ByteArrayInputStream(dataMenu));
			menuFromJSON = (Menu) toolForDeserialization.readObject();
			toolForDeserialization.close();
		} catch (Exception e) {
			return null;
		}
		return menuFromJSON;
	}

	/**
	 * Serializes the Menu with Java serialization and stores it as Base64 text. A null menu is
	 * written as a null reference, which getMenu later returns as null; if Menu or an object it
	 * references is not Serializable, writeObject throws and the field is set to an empty string.
	 */
	public void setMenu(Menu menu) {
		final ByteArrayOutputStream toolForTransforming;
		ObjectOutputStream toolForSerialization;
		try {
			toolForTransforming = new ByteArrayOutputStream();
			toolForSerialization = new ObjectOutputStream(toolForTransforming);
			toolForSerialization.writeObject(menu);
			toolForSerialization.close();
			realmSet$menu(new String(Base64Coder.encode(toolForTransforming.toByteArray())));
		} catch (Exception e) {
			realmSet$menu("");
		}

	}

	public Double getMoyenneVote() {
		return realmGet$moyenneVote();
	}

	public void setMoyenneVote(Double moyenneVote) {
		realmSet$moyenneVote(moyenneVote);
	}

	public Double getNombreTotalVotes() {
		return realmGet$nombreTotalVotes();
	}

	public void setNombreTotalVotes(Double nombreTotalVotes) {
		realmSet$nombreTotalVotes(nombreTotalVotes);
	}

	public Double getMeilleureNoteVotes() {
		return realmGet$meilleureNoteVotes();
	}

	public void setMeilleureNoteVotes(Double meilleureNoteVotes) {
		realmSet$meilleureNoteVotes(meilleureNoteVotes);
	}

	public String getUrlRestaurantReservation() {
		return realmGet$urlRestaurantReservation();
	}

	public void setUrlRestaurantReservation(String urlRestaurantReservation) {
		realmSet$urlRestaurantReservation(urlRestaurantReservation);
	}

	/**
	 * Same decoding as getMenu, then the JSON text is parsed back into a JSONObject. Any exception
	 * returns null.
	 */
	public JSONObject getExtraInfoMonument() {
		final ObjectInputStream toolForDeserialization;
		final JSONObject extraInfoMonumentFromJSON;
		try {
			final byte[] dataExtraInfoMonument = Base64Coder.decode(realmGet$extraInfoMonument());
			toolForDeserialization = new ObjectInputStream(new ByteArrayInputStream(dataExtraInfoMonument));
			// readObject must return a String; anything else throws ClassCastException and null is
			// returned.
			extraInfoMonumentFromJSON = new JSONObject((String) toolForDeserialization.readObject());
			toolForDeserialization.close();
		} catch (Exception e) {
			return null;
		}
		return extraInfoMonumentFromJSON;
	}

	/**
	 * Same encoding as setMenu, applied to the JSON text. On failure the field is overwritten with
	 * an empty string.
	 */
	public void setExtraInfoMonument(JSONObject extraInfoMonument) {
		final ByteArrayOutputStream toolForTransforming;
		ObjectOutputStream toolForSerialization;
		try {
			toolForTransforming = new ByteArrayOutputStream();
			toolForSerialization = new ObjectOutputStream(toolForTransforming);
			// A null argument throws at toString, and the field is then set to an empty string.
			toolForSerialization.writeObject(extraInfoMonument.toString());
			toolForSerialization.close();
			realmSet$extraInfoMonument(new String(Base64Coder.encode(toolForTransforming.toByteArray())));
		} catch (Exception e) {
			realmSet$extraInfoMonument("");
		}

	}

	// Distance in meters to the user's location, or -1 if it cannot be computed
	public int getDynamiqueDistance() {
		try {
			final Location laLocalisationDuMonument = new Location("");
			// A null latitude or longitude fails when unboxed into setLatitude or setLongitude,
			// and that gives -1 like any other failure. The float from distanceTo is cut to int,
			// so 123.9 m returns 123.
			laLocalisationDuMonument.setLatitude(getLatitude());
			laLocalisationDuMonument.setLongitude(getLongitude());
			return (int)(laLocalisationDuMonument.distanceTo(GlobalDatas.getInstance().getUserLocation()));
		}
		catch(Exception e) {
			return -1;
		}
	}

	/**
	 * Matches the stored nom exactly, so any backslashes still in the stored text must be in
	 * nomMonument even though getNom strips them. Returns a detached copy, or null when nothing
	 * matches.
	 */
	public static Monument fromNameToObject(String nomMonument) {

		final Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

		realm.beginTransaction();


		realm.commitTransaction();

		final Monument monument = realm.where(Monument.class).
				equalTo("nom", nomMonument).findFirst();
		// copyFromRealm detaches the match before the instance closes, so the returned object
		// stays readable.
		final Monument monumentCopie = monument == null ? null : realm.copyFromRealm(monument);

		realm.close();

		return monumentCopie;
	}



	public String getNomPourRecherche() {
		return realmGet$nomPourRecherche();
	}


	public void setNomPourRecherche(String nomPourRecherche) {
		realmSet$nomPourRecherche(nomPourRecherche);
	}


	public String getCategorieName() {
		return realmGet$categorieName();
	}


	public void setCategorieName(String categorieName) {
		realmSet$categorieName(categorieName);
	}


	public String getPoiType() {
		return realmGet$poiType();
	}


	public void setPoiType(String poiType) {
		realmSet$poiType(poiType);
	}

	// Realm proxy accessors

	@Override
	public String realmGet$adresse() {
		// Every public getter and setter in this class goes through these realmGet$ and realmSet$
		// methods declared by MonumentRealmProxyInterface rather than touching fields directly;
		// here each one reads or writes its field as is.
		return adresse;
	}

	@Override
	public String realmGet$beaconId() {
		return beaconId;
	}

	@Override
	public String realmGet$categorieName() {
		return categorieName;
	}

	@Override
	public String realmGet$categories() {
		return categories;
	}

	@Override
	public String realmGet$cellphone() {
		return cellphone;
	}

	@Override
	public String realmGet$date() {
		return date;
	}

	@Override
	public String realmGet$dateDebut() {
		return dateDebut;
	}

	@Override
	public String realmGet$dateFin() {
		return dateFin;
	}

	@Override
	public String realmGet$descriptionImage() {
		return descriptionImage;
	}

	@Override
	public String realmGet$descriptionImage3D() {
		return descriptionImage3D;
	}

	@Override
	public String realmGet$descriptionImageToon() {
		return descriptionImageToon;
	}

	@Override
	public Integer realmGet$distance() {
		return distance;
	}

	@Override
	public String realmGet$email() {
		return email;
	}

	@Override
	public String realmGet$extraInfoMonument() {
		return extraInfoMonument;
	}

	@Override
	public String realmGet$handicaps() {
		return handicaps;
	}

	@Override
	public String realmGet$heuresOuvertures() {
		return heuresOuvertures;
	}

	@Override
	public Integer realmGet$idCategorie() {
		return idCategorie;
	}

	@Override
	public Integer realmGet$idMonument() {
		return idMonument;
	}

	@Override
	public String realmGet$idVideo() {
		return idVideo;
	}

	@Override
	public Integer realmGet$idVille() {
		return idVille;
	}

	@Override
	public Boolean realmGet$isLaFourchetteRestaurantType() {
		return isLaFourchetteRestaurantType;
	}

	@Override
	public String realmGet$labels() {
		return labels;
	}

	@Override
	public String realmGet$labelsMetas() {
		return labelsMetas;
	}

	@Override
	public Double realmGet$latitude() {
		return latitude;
	}

	@Override
	public String realmGet$lienBooking() {
		return lienBooking;
	}

	@Override
	public String realmGet$lienFB() {
		return lienFB;
	}

	@Override
	public String realmGet$lienGoogle() {
		return lienGoogle;
	}

	@Override
	public String realmGet$lienInsta() {
		return lienInsta;
	}

	@Override
	public String realmGet$lienPdf() {
		return lienPdf;
	}

	@Override
	public String realmGet$lienSnap() {
		return lienSnap;
	}

	@Override
	public String realmGet$lienTwitter() {
		return lienTwitter;
	}

	@Override
	public String realmGet$linkVR() {
		return linkVR;
	}

	@Override
	public Double realmGet$longitude() {
		return longitude;
	}

	@Override
	public Double realmGet$meilleureNoteVotes() {
		return meilleureNoteVotes;
	}

	@Override
	public String realmGet$menu() {
		return menu;
	}

	@Override
	public Double realmGet$moyenneVote() {
		return moyenneVote;
	}

	@Override
	public int realmGet$nbReviews() {
		return nbReviews;
	}

	@Override
	public String realmGet$nom() {
		return nom;
	}

	@Override
	public String realmGet$nomFichierAudio() {
		return nomFichierAudio;
	}

	@Override
	public String realmGet$nomFichierImage() {
		return nomFichierImage;
	}

	@Override
	public String realmGet$nomFichierImage3D() {
		return nomFichierImage3D;
	}

	@Override
	public String realmGet$nomFichierImageToon() {
		return nomFichierImageToon;
	}

	@Override
	public String realmGet$nomPourRecherche() {
		return nomPourRecherche;
	}

	@Override
	public Double realmGet$nombreTotalVotes() {
		return nombreTotalVotes;
	}

	@Override
	public String realmGet$numeroTelephone() {
		return numeroTelephone;
	}

	@Override
	public String realmGet$parentId() {
		return parentId;
	}

	@Override
	public Boolean realmGet$pinned() {
		return pinned;
	}

	@Override
	public String realmGet$poiType() {
		return poiType;
	}

	@Override
	public String realmGet$prix() {
		return prix;
	}

	@Override
	public String realmGet$punchLineRestaurant() {
		return punchLineRestaurant;
	}

	@Override
	public float realmGet$rating() {
		return rating;
	}

	@Override
	public String realmGet$tarifs() {
		return tarifs;
	}

	@Override
	public Boolean realmGet$translated() {
		return translated;
	}

	@Override
	public String realmGet$typeDeMonument() {
		return typeDeMonument;
	}

	@Override
	public String realmGet$typeDeRestaurant() {
		return typeDeRestaurant;
	}

	@Override
	public String realmGet$urlRestaurant() {
		return urlRestaurant;
	}

	@Override
	public String realmGet$urlRestaurantReservation() {
		return urlRestaurantReservation;
	}

	@Override
	public String realmGet$urlSiteWeb() {
		return urlSiteWeb;
	}

	@Override
	public String realmGet$widgetTripadvisor() {
		return widgetTripadvisor;
	}

	@Override
	public void realmSet$adresse(String adresse) {
		this.adresse = adresse;
	}

	@Override
	public void realmSet$beaconId(String beaconId) {
		this.beaconId = beaconId;
	}

	@Override
	public void realmSet$categorieName(String categorieName) {
		this.categorieName = categorieName;
	}

	@Override
	public void realmSet$categories(String categories) {
		this.categories = categories;
	}

	@Override
	public void realmSet$cellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	@Override
	public void realmSet$date(String date) {
		this.date = date;
	}

	@Override
	public void realmSet$dateDebut(String dateDebut) {
		this.dateDebut = dateDebut;
	}

	@Override
	public void realmSet$dateFin(String dateFin) {
		this.dateFin = dateFin;
	}

	@Override
	public void realmSet$descriptionImage(String descriptionImage) {
		this.descriptionImage = descriptionImage;
	}

	@Override
	public void realmSet$descriptionImage3D(String descriptionImage3D) {
		this.descriptionImage3D = descriptionImage3D;
	}

	@Override
	public void realmSet$descriptionImageToon(String descriptionImageToon) {
		this.descriptionImageToon = descriptionImageToon;
	}

	@Override
	public void realmSet$distance(Integer distance) {
		this.distance = distance;
	}

	@Override
	public void realmSet$email(String email) {
		this.email = email;
	}

	@Override
	public void realmSet$extraInfoMonument(String extraInfoMonument) {
		this.extraInfoMonument = extraInfoMonument;
	}

	@Override
	public void realmSet$handicaps(String handicaps) {
		this.handicaps = handicaps;
	}

	@Override
	public void realmSet$heuresOuvertures(String heuresOuvertures) {
		this.heuresOuvertures = heuresOuvertures;
	}

	@Override
	public void realmSet$idCategorie(Integer idCategorie) {
		this.idCategorie = idCategorie;
	}

	@Override
	public void realmSet$idMonument(Integer idMonument) {
		this.idMonument = idMonument;
	}

	@Override
	public void realmSet$idVideo(String idVideo) {
		this.idVideo = idVideo;
	}

	@Override
	public void realmSet$idVille(Integer idVille) {
		this.idVille = idVille;
	}

	@Override
	public void realmSet$isLaFourchetteRestaurantType(Boolean isLaFourchetteRestaurantType) {
		this.isLaFourchetteRestaurantType = isLaFourchetteRestaurantType;
	}

	@Override
	public void realmSet$labels(String labels) {
		this.labels = labels;
	}

	@Override
	public void realmSet$labelsMetas(String labelsMetas) {
		this.labelsMetas = labelsMetas;
	}

	@Override
	public void realmSet$latitude(Double latitude) {
		this.latitude = latitude;
	}

	@Override
	public void realmSet$lienBooking(String lienBooking) {
		this.lienBooking = lienBooking;
	}

	@Override
	public void realmSet$lienFB(String lienFB) {
		this.lienFB = lienFB;
	}

	@Override
	public void realmSet$lienGoogle(String lienGoogle) {
		this.lienGoogle = lienGoogle;
	}

	@Override
	public void realmSet$lienInsta(String lienInsta) {
		this.lienInsta = lienInsta;
	}

	@Override
	public void realmSet$lienPdf(String lienPdf) {
		this.lienPdf = lienPdf;
	}

	@Override
	public void realmSet$lienSnap(String lienSnap) {
		this.lienSnap = lienSnap;
	}

	@Override
	public void realmSet$lienTwitter(String lienTwitter) {
		this.lienTwitter = lienTwitter;
	}

	@Override
	public void realmSet$linkVR(String linkVR) {
		this.linkVR = linkVR;
	}

	@Override
	public void realmSet$longitude(Double longitude) {
		this.longitude = longitude;
	}

	@Override
	public void realmSet$meilleureNoteVotes(Double meilleureNoteVotes) {
		this.meilleureNoteVotes = meilleureNoteVotes;
	}

	@Override
	public void realmSet$menu(String menu) {
		this.menu = menu;
	}

	@Override
	public void realmSet$moyenneVote(Double moyenneVote) {
		this.moyenneVote = moyenneVote;
	}

	@Override
	public void realmSet$nbReviews(int nbReviews) {
		this.nbReviews = nbReviews;
	}

	@Override
	public void realmSet$nom(String nom) {
		this.nom = nom;
	}

	@Override
	public void realmSet$nomFichierAudio(String nomFichierAudio) {
		this.nomFichierAudio = nomFichierAudio;
	}

	@Override
	public void realmSet$nomFichierImage(String nomFichierImage) {
		this.nomFichierImage = nomFichierImage;
	}

	@Override
	public void realmSet$nomFichierImage3D(String nomFichierImage3D) {
		this.nomFichierImage3D = nomFichierImage3D;
	}

	@Override
	public void realmSet$nomFichierImageToon(String nomFichierImageToon) {
		this.nomFichierImageToon = nomFichierImageToon;
	}

	@Override
	public void realmSet$nomPourRecherche(String nomPourRecherche) {
		this.nomPourRecherche = nomPourRecherche;
	}

	@Override
	public void realmSet$nombreTotalVotes(Double nombreTotalVotes) {
		this.nombreTotalVotes = nombreTotalVotes;
	}

	@Override
	public void realmSet$numeroTelephone(String numeroTelephone) {
		this.numeroTelephone = numeroTelephone;
	}

	@Override
	public void realmSet$parentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public void realmSet$pinned(Boolean pinned) {
		this.pinned = pinned;
	}

	@Override
	public void realmSet$poiType(String poiType) {
		this.poiType = poiType;
	}

	@Override
	public void realmSet$prix(String prix) {
		this.prix = prix;
	}

	@Override
	public void realmSet$punchLineRestaurant(String punchLineRestaurant) {
		this.punchLineRestaurant = punchLineRestaurant;
	}

	@Override
	public void realmSet$rating(float rating) {
		this.rating = rating;
	}

	@Override
	public void realmSet$tarifs(String tarifs) {
		this.tarifs = tarifs;
	}

	@Override
	public void realmSet$translated(Boolean translated) {
		this.translated = translated;
	}

	@Override
	public void realmSet$typeDeMonument(String typeDeMonument) {
		this.typeDeMonument = typeDeMonument;
	}

	@Override
	public void realmSet$typeDeRestaurant(String typeDeRestaurant) {
		this.typeDeRestaurant = typeDeRestaurant;
	}

	@Override
	public void realmSet$urlRestaurant(String urlRestaurant) {
		this.urlRestaurant = urlRestaurant;
	}

	@Override
	public void realmSet$urlRestaurantReservation(String urlRestaurantReservation) {
		this.urlRestaurantReservation = urlRestaurantReservation;
	}

	@Override
	public void realmSet$urlSiteWeb(String urlSiteWeb) {
		this.urlSiteWeb = urlSiteWeb;
	}

	@Override
	public void realmSet$widgetTripadvisor(String widgetTripadvisor) {
		this.widgetTripadvisor = widgetTripadvisor;
	}

}
