package com.brameLia.Coeur.Objects.SQLLite;

import android.location.Location;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Utilities.Base64Coder;
import io.realm.MonumentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.json.JSONObject;

public class Monument extends RealmObject implements MonumentRealmProxyInterface {
	@PrimaryKey
	@Required
	@SerializedName("ID")
	@Expose
	private Integer idMonument;

	@SerializedName("PARENT_ID")
	@Expose
	private String parentId;

	@Required
	@Expose
	private Integer distance;

	@Required
	@SerializedName("Nom")
	@Expose
	private String nom;

	/**
	 * Not exposed, so it has no JSON key and must be set through setNomPourRecherche.
	 */
	private String nomPourRecherche;

	@Required
	@SerializedName("Descriptif")
	@Expose
	private String descriptionImage;

	@Required
	@SerializedName("Descriptif_3D_image")
	@Expose
	private String descriptionImage3D;

	@Required
	@SerializedName("Descriptif_toon_image")
	@Expose
	private String descriptionImageToon;

	@SerializedName("RestaurantType")
	@Expose
	private String typeDeRestaurant;

	@SerializedName("isLaFourchetteRestaurantType")
	@Expose
	private Boolean isLaFourchetteRestaurantType;

	@SerializedName("RestaurantUrl")
	@Expose
	private String urlRestaurant;

	@Required
	@SerializedName("phone_number")
	@Expose
	private String numeroTelephone;

	@Required
	@SerializedName("site_url")
	@Expose
	private String urlSiteWeb;

	@Required
	@SerializedName("Adresse")
	@Expose
	private String adresse;

	@Required
	@SerializedName("Date_Monument")
	@Expose
	private String date;

	@Required
	@SerializedName("Ville")
	@Expose
	private Integer idVille;

	@Required
	@SerializedName("Photos")
	@Expose
	private String nomFichierImage;

	@Required
	@SerializedName("3D")
	@Expose
	private String nomFichierImage3D;

	@Required
	@SerializedName("Toon")
	@Expose
	private String nomFichierImageToon;

	@Required
	@SerializedName("Video")
	@Expose
	private String idVideo;

	/**
	 * Filled from the JSON key EXTRA_SERIALIZED_DATA, not from a key named after the field.
	 */
	@SerializedName("EXTRA_SERIALIZED_DATA")
	@Expose
	private String typeDeMonument;

	@Required
	@SerializedName("Audio")
	@Expose
	private String nomFichierAudio;

	/**
	 * With longitude, this is the only position getDynamiqueDistance uses. The stored distance
	 * field plays no part in that calculation.
	 */
	@Required
	@SerializedName("Lat")
	@Expose
	private Double latitude;

	@Required
	@SerializedName("Long")
	@Expose
	private Double longitude;

	@Required
	@SerializedName("operational_hours")
	@Expose
	private String heuresOuvertures;

	@SerializedName("RestaurantPunchLine")
	@Expose
	private String punchLineRestaurant;

	@SerializedName("EMAIL")
	@Expose
	private String email;

	private String poiType;

	@SerializedName("categorie_id")
	@Expose
	private Integer idCategorie;

	@Expose
	private String categorieName;

	@SerializedName("BEACON_ID")
	@Expose
	private String beaconId;

	/**
	 * Holds a Base64 string of a Java-serialized object, not raw JSON text. Read and write it only
	 * through getExtraInfoMonument and setExtraInfoMonument.
	 */
	private String extraInfoMonument;

	@Expose
	private String dateDebut;

	@Expose
	private String dateFin;

	/**
	 * Holds a Base64 string of a Java-serialized Menu. Use getMenu and setMenu, which do the
	 * encoding.
	 */
	private String menu;

	@Expose
	private Boolean translated;

	/**
	 * Primitive, so it reads 0 when never set rather than null. The same holds for rating.
	 */
	@Expose
	private int nbReviews;

	@Expose
	private Double nombreTotalVotes;

	@Expose
	private Double meilleureNoteVotes;

	@Expose
	private Double moyenneVote;

	private Boolean pinned;

	@Expose
	private String urlRestaurantReservation;

	@Expose
	private String handicaps;

	@Expose
	private String tarifs;

	@Expose
	private String categories;

	@Expose
	private String cellphone;

	@Expose
	private String labels;

	@Expose
	private String labelsMetas;

	@Expose
	private String lienBooking;

	@Expose
	private String lienFB;

	@Expose
	private String lienGoogle;

	@Expose
	private String lienInsta;

	@Expose
	private String lienPdf;

	@Expose
	private String lienSnap;

	@Expose
	private String lienTwitter;

	@Expose
	private String linkVR;

	@SerializedName("price")
	@Expose
	private String prix;

	@Expose
	private float rating;

	@Expose
	private String widgetTripadvisor;



	/**
	 * Reverses setMenu: Base64 text, then bytes, then a Java-deserialized Menu. Any exception on
	 * the way returns null, so callers must treat null as "no menu". Changes to the Menu class
	 * that break serialization compatibility make stored menus read back as null.
	 */
	public Menu getMenu() {
		final ObjectInputStream toolForDeserialization;
		final Menu menuFromJSON;
		try {
			// Reads through the proxy accessor, not the field, so a Realm-managed instance sees
			// its stored value.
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
	 * Stores the menu as Base64 of its Java serialization, in the form getMenu expects.
	 */
	public void setMenu(Menu menu) {
		final ByteArrayOutputStream toolForTransforming;
		ObjectOutputStream toolForSerialization;
		try {
			toolForTransforming = new ByteArrayOutputStream();
			toolForSerialization = new ObjectOutputStream(toolForTransforming);
			toolForSerialization.writeObject(menu);
			// Closing flushes the ObjectOutputStream's internal buffer. Without it, toByteArray
			// could return incomplete data that getMenu cannot read.
			toolForSerialization.close();
			realmSet$menu(new String(Base64Coder.encode(toolForTransforming.toByteArray())));
		} catch (Exception e) {
			// On any failure the field is overwritten with an empty string rather than left with
			// its old value.
			realmSet$menu("");
		}

	}

	/**
	 * These getters and setters call realmGet$/realmSet$ rather than touching fields. On a managed
	 * object Realm's proxy overrides those methods and reads or writes the database.
	 */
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
	 * Same decoding as getMenu, cast to JSONObject. Any exception returns null.
	 */
	public JSONObject getExtraInfoMonument() {
		final ObjectInputStream toolForDeserialization;
		final JSONObject extraInfoMonumentFromJSON;
		try {
			final byte[] dataExtraInfoMonument = Base64Coder.decode(realmGet$extraInfoMonument());
			toolForDeserialization = new ObjectInputStream(new ByteArrayInputStream(dataExtraInfoMonument));
			extraInfoMonumentFromJSON = (JSONObject)toolForDeserialization.readObject();
			toolForDeserialization.close();
		} catch (Exception e) {
			return null;
		}
		return extraInfoMonumentFromJSON;
	}

	/**
	 * Same encoding as setMenu. On failure the field is overwritten with an empty string.
	 */
	public void setExtraInfoMonument(JSONObject extraInfoMonument) {
		final ByteArrayOutputStream toolForTransforming;
		ObjectOutputStream toolForSerialization;
		try {
			toolForTransforming = new ByteArrayOutputStream();
			toolForSerialization = new ObjectOutputStream(toolForTransforming);
			toolForSerialization.writeObject(extraInfoMonument);
			// Must close before toByteArray so that buffered object data reaches the byte array.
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
			laLocalisationDuMonument.setLatitude(getLatitude());
			laLocalisationDuMonument.setLongitude(getLongitude());
			// distanceTo gives metres as a float, and the int cast truncates it. For example,
			// 152.7 m becomes 152. The value is recomputed from the current user location on every
			// call.
			return (int)(laLocalisationDuMonument.distanceTo(GlobalDatas.getInstance().getUserLocation()));
		}
		catch(Exception e) {
			return -1;
		}
	}

	/**
	 * Returns the first Monument whose nom equals nomMonument exactly, or null if none matches. If
	 * names repeat, which one comes first is not chosen here.
	 */
	public static Monument fromNameToObject(String nomMonument) {

		// Opens its own Realm instance on the global data configuration. That instance is closed
		// before returning.
		final Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

		// Begins and commits a transaction with no writes in between, before the query runs.
		realm.beginTransaction();


		realm.commitTransaction();

		// "nom" is the field name as a string. Renaming the field breaks this query at runtime,
		// not at compile time.
		final Monument monument = realm.where(Monument.class).
				equalTo("nom", nomMonument).findFirst();

		realm.close();

		return monument;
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
