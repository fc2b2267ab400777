package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.Expose;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import io.realm.MonumentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import java.util.ArrayList;
import org.joda.time.DateTime;

// Realm record for a monument or restaurant, with date, list and count helpers.
public class Monument extends RealmObject implements MonumentRealmProxyInterface {

    @Expose
    private String handicaps;

    public Monument(String typeDeRestaurant, String prix,
                    String punchLineRestaurant, String urlRestaurant, Menu menu, Double moyenneVote, Double nombreTotalVotes, Double meilleureNoteVotes, Integer idMonument, String nomMonument, String descriptionMonument, String descriptionImageToon, String descriptionImage3D, String adresseMonument,
                               String telephoneMonument, String siteWebMonument, String horrairesOuverturesMonument, String nomImage, String nomFichierImageToon, String nomFichierImage3D, String idVideo, Integer idCategorie, Integer iconMonument) {
        // Every field starts from a default first: empty strings, 0.0 coordinates, distance -1,
        // and pinned and the restaurant flag false. Fields not taken from the arguments, such as
        // email, audio file and date, keep these defaults.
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

        // Arguments overwrite the defaults as given, so a null argument replaces the empty string
        // with null.
        realmSet$typeDeRestaurant(typeDeRestaurant);
        realmSet$prix(prix);
        realmSet$punchLineRestaurant(punchLineRestaurant);
        realmSet$urlRestaurant(urlRestaurant);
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
        // The last argument is written to idVille. This constructor sets no separate icon field.
        realmSet$idVille(iconMonument);
    }

    public Monument(Integer idMonument, String nomMonument, String descriptionMonument, String descriptionImageToon, String descriptionImage3D, String adresseMonument,
                               String telephoneMonument, String siteWebMonument, String horrairesOuverturesMonument, String nomImage, String nomFichierImageToon, String nomFichierImage3D, String idVideo, Integer idCategorie, Integer iconMonument,
                               String widgetTripadvisor, String categories, Boolean translated, int nbReviews, float rating, String linkVR, String heuresOuvertures, String tarifs, String cellphone, String lienFB, String lienTwitter, String lienInsta, String lienGoogle, String lienSnap, String lienPdf, String lienBooking,
                               String labels, String handicaps, String dateDebut, String dateFin, String labelsMetas, Boolean pinned) {
        // Delegates with an empty string inserted between the telephone and website arguments.
        this(idMonument, nomMonument, descriptionMonument, descriptionImageToon, descriptionImage3D, adresseMonument, telephoneMonument, "", siteWebMonument, horrairesOuverturesMonument, nomImage, nomFichierImageToon, nomFichierImage3D, idVideo, idCategorie, iconMonument, widgetTripadvisor, categories, translated, nbReviews, rating, linkVR, heuresOuvertures, tarifs, cellphone, lienFB, lienTwitter, lienInsta, lienGoogle, lienSnap, lienPdf, lienBooking, labels, handicaps, dateDebut, dateFin, labelsMetas, pinned);
    }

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

    public void setRating(double rating) {
        // Narrowed to float on storage, so a value like 4.35 reads back as the nearest float, not
        // exactly 4.35.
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

    public String getLabelsString() {
        return realmGet$labels();
    }

    public String getHandicapsString() {
        return realmGet$handicaps();
    }

    public DateTime getDateDebut() {
        // The stored text is day-month-year split on "-": parts[0] is the day, parts[1] the month,
        // parts[2] the year. Fewer than three parts or a non-numeric part throws, and the time is
        // midnight in the default time zone.
        String[] parts = realmGet$dateDebut().split("-");
        DateTime date = new DateTime(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 0, 0);
        return date;
    }

    public String getDateDebutString() {
        return realmGet$dateDebut();
    }

    public void setDateDebut(String s) {
        realmSet$dateDebut(s);
    }

    public DateTime getDateFin() {
        // Same day-month-year format and failure cases as getDateDebut.
        String[] parts = realmGet$dateFin().split("-");
        DateTime date = new DateTime(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 0, 0);
        return date;
    }

    public String getDateFinString() {
        return realmGet$dateFin();
    }

    public void setDateFin(String s) {
        realmSet$dateFin(s);
    }

    public ArrayList<String> getHandicaps() {

        ArrayList<String> list;
        if (realmGet$handicaps() != null) {

            // A null field gives an empty list, but an empty string gives a list holding one empty
            // string.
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

    public void setHandicaps(ArrayList<String> handicaps) {

        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < handicaps.size(); i++) {

            // Joined with a comma and a space, e.g. ["a", "b"] becomes "a, b". getHandicaps splits
            // on the comma alone.
            sb.append(handicaps.get(i));

            if (i < handicaps.size() - 1)
                sb.append(", ");
        }

        String handicapS = sb.toString();
        realmSet$handicaps(handicapS);
    }

    public ArrayList<Integer> getLabels() {

        ArrayList<Integer> list;
        if (realmGet$labels() != null) {

            // Every part must be a plain integer. An empty stored string gives one empty part, and
            // a part with a space in it makes parseInt throw.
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

    public void setLabels(ArrayList<Integer> l) {

        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < l.size(); i++) {

            // Joined with a bare comma, e.g. [3, 12, 7] becomes "3,12,7", which getLabels can
            // parse back. An empty list stores "".
            sb.append(l.get(i));

            if (i < l.size() - 1)
                sb.append(",");
        }

        String labels = sb.toString();
        realmSet$labels(labels);
    }

    public Integer getIdMonument() {
        return realmGet$idMonument();
    }

    public void setIdMonument(Integer idMonument) {
        realmSet$idMonument(idMonument);
    }

    public String getNom() {
        // Strips every backslash on read, e.g. l\'église becomes l'église. The stored value keeps
        // them, and a null name throws here.
        return realmGet$nom().replace("\\", "");
    }

    public void setNom(String nom) {
        realmSet$nom(nom);
    }

    public String getDescriptionImage() {
        // Same backslash stripping as getNom. The toon and 3D descriptions are returned unchanged.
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

    public Integer getIdCategorie() {
        try {
            // unboxing makes a missing category fall back to 0
            return realmGet$idCategorie().intValue();
        } catch (Exception e) {
            // The error is reported before falling through to the 0 below.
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

    public static Long getMonumentsNumberFor(Integer idCurrentCity) {
        try {

            DebugUtilities.displayInConsole("NB MONUMENTS Y : " + LocalConfig.getCurrentCity());

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            //récupération de la ville
            Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());

            //récupération des monuments
            Long l;
            // Records in NE_PAS_AFFICHER_CATEGORIE are never counted.
            RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE);

            if (theCity.asChildren()) {

                ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                // The parent city's own monuments are counted along with those of its children.
                arrayOfChildrensId.add(theCity.getIdVille());

                // The group keeps the OR chain together, so the category filter still applies to
                // every city. With children [3, 4] and city 1 the group is idVille == 3 OR 4 OR 1.
                monumentRealmQuery.beginGroup();

                for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                    // The first condition needs no or() before it; an or() at the start of the
                    // group would not be valid.
                    if (i != 0)
                        monumentRealmQuery.or();

                    monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                }

                monumentRealmQuery.endGroup();
            } else {
                monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
            }

            l = monumentRealmQuery.count();

            // Closed only on the success path. An exception above skips this line.
            realm.close();

            DebugUtilities.displayInConsole("NB MONUMENTS : " + l);

            return l;
        } catch (Exception e) {
            // Reached for any failure, including a missing city from getVilleForid.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        // Callers get null, not zero, whenever the count failed.
        return null;
    }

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

        // Null when the query threw, so callers must tell failure from a real count of 0.
        return l;

    }

    public static Monument getMonumentsInformationsForFicheMonumentRestaurant(Integer idMonument) {

        Monument monumentForFiche = null;

        try {

            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            // findFirst returns null when no record has this id; the next call then throws, the
            // catch reports it, and the method returns null.
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            // Copies into a new unmanaged Monument while the Realm is still open, because a
            // managed object cannot be read after realm.close() on the next line. Fields not
            // passed here (coordinates, email, audio file, links) get the constructor's defaults,
            // and the last argument is -1 unless the category is INCONTOURNABLE_CATEGORIE or
            // COUPS_DE_COEURS_PWW.
            monumentForFiche = new Monument(monument.getTypeDeRestaurant(), monument.getPrix(), monument.getPunchLineRestaurant(), monument.getUrlRestaurant(), monument.getMenu(), monument.getMoyenneVote(), monument.getNombreTotalVotes(), monument.getMeilleureNoteVotes(), monument.getIdMonument(), monument.getNom(), monument.getDescriptionImage(), monument.getDescriptionImageToon(), monument.getDescriptionImage3D(), monument.getAdresse(),
                       monument.getNumeroTelephone(), monument.getUrlSiteWeb(), monument.getHeuresOuvertures(), monument.getNomFichierImage(), monument.getNomFichierImageToon(), monument.getNomFichierImage3D(), monument.getIdVideo(), monument.getIdCategorie(), !monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) && !monument.getIdCategorie().equals(Categorie.COUPS_DE_COEURS_PWW) ? -1 : GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE);
            realm.close();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        return monumentForFiche;
    }
}
