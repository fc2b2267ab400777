/*
 * Unlike Realm's, which its annotation processor regenerates from the Monument model on each
 * build, this interface is written by hand, so its getter and setter pairs change only when they
 * are edited here.
 */
package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Monument: the
 * realmGet$/realmSet$ pair of each stored field, which the model implements itself.
 */
public interface MonumentRealmProxyInterface {
    String realmGet$adresse();
    void realmSet$adresse(String value);

    String realmGet$beaconId();
    void realmSet$beaconId(String value);

    String realmGet$categorieName();
    void realmSet$categorieName(String value);

    String realmGet$categories();
    void realmSet$categories(String value);

    String realmGet$cellphone();
    void realmSet$cellphone(String value);

    String realmGet$date();
    void realmSet$date(String value);

    String realmGet$dateDebut();
    void realmSet$dateDebut(String value);

    String realmGet$dateFin();
    void realmSet$dateFin(String value);

    String realmGet$descriptionImage();
    void realmSet$descriptionImage(String value);

    String realmGet$descriptionImage3D();
    void realmSet$descriptionImage3D(String value);

    String realmGet$descriptionImageToon();
    void realmSet$descriptionImageToon(String value);

    Integer realmGet$distance();
    void realmSet$distance(Integer value);

    String realmGet$email();
    void realmSet$email(String value);

    String realmGet$extraInfoMonument();
    void realmSet$extraInfoMonument(String value);

    String realmGet$handicaps();
    void realmSet$handicaps(String value);

    String realmGet$heuresOuvertures();
    void realmSet$heuresOuvertures(String value);

    Integer realmGet$idCategorie();
    void realmSet$idCategorie(Integer value);

    Integer realmGet$idMonument();
    void realmSet$idMonument(Integer value);

    String realmGet$idVideo();
    void realmSet$idVideo(String value);

    Integer realmGet$idVille();
    void realmSet$idVille(Integer value);

    Boolean realmGet$isLaFourchetteRestaurantType();
    void realmSet$isLaFourchetteRestaurantType(Boolean value);

    String realmGet$labels();
    void realmSet$labels(String value);

    String realmGet$labelsMetas();
    void realmSet$labelsMetas(String value);

    Double realmGet$latitude();
    void realmSet$latitude(Double value);

    String realmGet$lienBooking();
    void realmSet$lienBooking(String value);

    String realmGet$lienFB();
    void realmSet$lienFB(String value);

    String realmGet$lienGoogle();
    void realmSet$lienGoogle(String value);

    String realmGet$lienInsta();
    void realmSet$lienInsta(String value);

    String realmGet$lienPdf();
    void realmSet$lienPdf(String value);

    String realmGet$lienSnap();
    void realmSet$lienSnap(String value);

    String realmGet$lienTwitter();
    void realmSet$lienTwitter(String value);

    String realmGet$linkVR();
    void realmSet$linkVR(String value);

    Double realmGet$longitude();
    void realmSet$longitude(Double value);

    Double realmGet$meilleureNoteVotes();
    void realmSet$meilleureNoteVotes(Double value);

    String realmGet$menu();
    void realmSet$menu(String value);

    Double realmGet$moyenneVote();
    void realmSet$moyenneVote(Double value);

    int realmGet$nbReviews();
    void realmSet$nbReviews(int value);

    String realmGet$nom();
    void realmSet$nom(String value);

    String realmGet$nomFichierAudio();
    void realmSet$nomFichierAudio(String value);

    String realmGet$nomFichierImage();
    void realmSet$nomFichierImage(String value);

    String realmGet$nomFichierImage3D();
    void realmSet$nomFichierImage3D(String value);

    String realmGet$nomFichierImageToon();
    void realmSet$nomFichierImageToon(String value);

    String realmGet$nomPourRecherche();
    void realmSet$nomPourRecherche(String value);

    Double realmGet$nombreTotalVotes();
    void realmSet$nombreTotalVotes(Double value);

    String realmGet$numeroTelephone();
    void realmSet$numeroTelephone(String value);

    String realmGet$parentId();
    void realmSet$parentId(String value);

    Boolean realmGet$pinned();
    void realmSet$pinned(Boolean value);

    String realmGet$poiType();
    void realmSet$poiType(String value);

    String realmGet$prix();
    void realmSet$prix(String value);

    String realmGet$punchLineRestaurant();
    void realmSet$punchLineRestaurant(String value);

    float realmGet$rating();
    void realmSet$rating(float value);

    String realmGet$tarifs();
    void realmSet$tarifs(String value);

    Boolean realmGet$translated();
    void realmSet$translated(Boolean value);

    String realmGet$typeDeMonument();
    void realmSet$typeDeMonument(String value);

    String realmGet$typeDeRestaurant();
    void realmSet$typeDeRestaurant(String value);

    String realmGet$urlRestaurant();
    void realmSet$urlRestaurant(String value);

    String realmGet$urlRestaurantReservation();
    void realmSet$urlRestaurantReservation(String value);

    String realmGet$urlSiteWeb();
    void realmSet$urlSiteWeb(String value);

    String realmGet$widgetTripadvisor();
    void realmSet$widgetTripadvisor(String value);
}
