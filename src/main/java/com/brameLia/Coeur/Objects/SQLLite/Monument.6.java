package com.brameLia.Coeur.Objects.SQLLite;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.ScreenUtilities;
import com.brameLia.Coeur.listes.ListViewAdapterForListePush;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers that look up monument data, load monument images and pick map marker drawables and texts.
 */
public class Monument extends RealmObject {

    /**
     * Retourne si le monument est cochée par l'utilisateur ou encore dans la Wish List. Affecte, pour chaque monument d'une liste, les bonnes
     * ressources image et texte
     * @param monuments la liste des monuments
     * @return la liste des monuments avec les bonnes ressources image et texte de check-in ou encore à voir assignées
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monuments) {
        // The realm is closed after the try/catch, so it is released whether the loop finishes or
        // an exception is caught. The same list is changed in place and returned.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getDataBetweenUserAndGlobalConfiguration());
        try {
            for (ListViewAdapterForListePush.MonumentListViewAdapter monument : monuments) {
                // The first matching branch wins. A monument that passes both check-in tests gets
                // the active check-in look, and the wish list is consulted only when neither
                // check-in test passes.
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
        return monuments;
    }

	// *********************
	// GETTERS
	// *********************

	public static Double getMonumentLatitudeById(Integer monumentIdentifiant) {
		// 0.0 is returned when the lookup fails, for example when no monument has this id and
		// findFirst returns null.
		Double latitudeMonument = 0.0;
		try{
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
			Monument monument       = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
			latitudeMonument		= monument.getLatitude();
            realm.close();
		}
		catch (Exception e) {
			new ExceptionManager(e,MonumentTrackerApplication.context);
		}
		return latitudeMonument;
	}

    public static Double getMonumentLongitudeById(Integer monumentIdentifiant) {
        // 0.0 is returned when the lookup fails, as for the latitude.
        Double longitudeMonument = 0.0;
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument         = realm.where(Monument.class).equalTo("idMonument",monumentIdentifiant).findFirst();
            longitudeMonument   = monument.getLongitude();
            realm.close();
        }
        catch (Exception e) {
            new ExceptionManager(e,MonumentTrackerApplication.context);
        }
        return longitudeMonument;
    }

    public static String getMonumentAdressById(Integer monumentIdentifiant) {
        // An empty string is returned when no monument matches or the read fails.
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
        // An empty string is returned when no monument matches or the read fails.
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
        // An empty string is returned when no monument matches or the read fails.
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
        // An empty string is returned when no monument matches or the read fails.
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
        // null is returned when no monument matches or the HTML conversion fails. Callers must
        // handle a null Spanned.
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
        // -1 means no distance is known. Only a stored value of 0 or more replaces it.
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
     * Despite the name, this takes a distance in metres, not an id. -1 keeps the gps_requis text.
     * Integer division truncates, so 1999 gives "1 km" and 999 gives "999 m". A null distance
     * fails on unboxing and also returns the gps_requis text.
     */
    public static String getMonumentDistancePhraseById(Integer distanceMonument) {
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
     * Same formatting as getMonumentDistancePhraseById, but it reads the stored distance of the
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

    public static Drawable getDrawableForMarkerByFilter() {
        // Parsed before the try block, so a non-numeric filter id propagates to the caller instead
        // of reaching ExceptionManager.
        int idFiltre                   = Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre());
        Drawable bitmapMarkerIcon      = ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

            // Filter id 0 keeps the generic monument marker set above. Every other id is matched
            // exactly against the list below.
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

    public static Drawable getCorrectDrawableMarkerFor(Integer idMonument) {
        // The default marker is kept when the monument has no category or is missing, because a
        // null from findFirst is caught below.
        Drawable bitmapMarkerIcon      = ContextCompat.getDrawable(MonumentTrackerApplication.context,R.drawable.marker_monument);
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument           = realm.where(Monument.class).equalTo("idMonument",idMonument).findFirst();
            if (monument.getIdCategorie()!= null) {
                // Only these two categories get the highlighted marker. Every other category keeps
                // the default.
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

    public static void putMonumentImageIn(ImageView imageViewElement, String imageName, Activity activiteElement) {
        try {
            // The view is sized before loading so the image fills the screen width. The height is
            // derived from it: with a coefficient of 0.5 and a 1080 px width, the height is 540
            // px.
            imageViewElement.getLayoutParams().width = new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen();
            imageViewElement.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * (new ScreenUtilities(activiteElement).getWidthDimensionForCurrentScreen()));
            // Merged builds search every city's folder under files/venise/<idVille>/images/ and
            // stop at the first city that has the file. If none has it, the image is loaded from
            // the server whatever the connection speed.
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
     * Returns up to 12 other monuments of the same category in the current city, or in the city
     * and its children. The monument passed in is excluded.
     */
    public static ArrayList<Monument> getMonumentsOfCategorie(Integer idMonument,Integer idCategorie) {
        ArrayList<Monument> monuments = new ArrayList<>();
        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
            // These conditions are ANDed with the city condition added below.
            RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idMonument", idMonument).equalTo("idCategorie", idCategorie);
            if (theCity.asChildren() == true) {
                ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                // The city's own id is added so its monuments are included alongside those of its
                // children.
                arrayOfChildrensId.add(theCity.getIdVille());
                // The group keeps the ORs together. With children 12 and 13 and city 10, the query
                // is (idVille = 12 OR 13 OR 10) AND the category and exclusion conditions.
                monumentRealmQuery.beginGroup();
                for (int i = 0; i < arrayOfChildrensId.size(); i++) {
                    // "or" goes before every condition except the first, so the group never starts
                    // with an operator.
                    if (i != 0) monumentRealmQuery.or();
                    monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                }
                monumentRealmQuery.endGroup();
            } else {
                monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
            }
            RealmResults<Monument> monumentRealmResults = monumentRealmQuery.findAll();
            DebugUtilities.displayInConsole("RESULT SIZE : " + monumentRealmResults.size());
            // Takes the first min(size, 12) results in query order. With 30 results, only indices
            // 0 to 11 are kept.
            if(monumentRealmResults.size()<=12) {
                for (int i=0;i<monumentRealmResults.size();i++) {
                    // New objects are built from only the id and image file name, so the list does
                    // not hold query results once the realm is closed.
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
     * Local offline copy first. The server is used only on a fast connection, otherwise the view
     * is left unchanged. Unlike putMonumentImageIn, the view's layout size is not touched.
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

}
