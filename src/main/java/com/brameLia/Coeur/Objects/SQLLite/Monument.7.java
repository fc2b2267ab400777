package com.brameLia.Coeur.Objects.SQLLite;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.ScreenUtilities;
import io.realm.MonumentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import java.io.File;
import java.util.ArrayList;

// Realm-backed monument model with static helpers that load monument images and pick
// check-in/to-see icons, labels and actions.
public class Monument extends RealmObject implements MonumentRealmProxyInterface {

    //////------------------------ STATIC METHOD

    public static void putMonumentResizedImageForGridViewFicheMonumentIn(final ImageView imageViewElement, final String nomFichierImage, final Activity activity) {

        try {
            // Width is a quarter of the screen by integer division, and height is that width times
            // the coefficient, truncated. A screen 1081 wide gives 270, and a coefficient of 0.75
            // would then give 202.
            imageViewElement.getLayoutParams().width = new ScreenUtilities(activity).getWidthDimensionForCurrentScreen() / 4;
            imageViewElement.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * (new ScreenUtilities(activity).getWidthDimensionForCurrentScreen() / 4));

            // A local copy in the files directory wins, and the network is tried only on a fast
            // connection. With neither, the view keeps whatever it showed before.
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(),LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomFichierImage)).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + nomFichierImage).into(imageViewElement);
            }

        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    public static void putMonumentResizedImageIn(final ImageView imageViewElement, final Integer monumentIdentifiant) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            // A missing id makes findFirst return null. The exception from the dereference below
            // goes to ExceptionManager, and nothing is loaded.
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage()).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + monument.getNomFichierImage())).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage()).into(imageViewElement);
            }
            realm.close();
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    public static void putMonumentImageIn(final ImageView imageViewElement, final Integer monumentIdentifiant, final Activity activiteElement) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();

            // Full screen width here, unlike the quarter width used for grid tiles.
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

    public static void putMonumentImageInTimeline(final ImageView imageViewElement, final String imageName) {

        try {
            if (new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName).exists()) {
                Glide.with(MonumentTrackerApplication.context).load(new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + imageName)).into(imageViewElement);
            } else if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                Glide.with(MonumentTrackerApplication.context).load(ApiConfig.SERVEUR_PHOTOS_URL + imageName).into(imageViewElement);
            }

        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}
    }

    public static String getMonumentImageLinkFor(final Integer monumentIdentifiant) {
        // Returns the empty string when no monument matches, because the null result throws and is
        // caught. The link always points at the photo server, even when an offline copy exists.
        String monumentImageLink = "";

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", monumentIdentifiant).findFirst();
            monumentImageLink = ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage();
            realm.close();
        } catch (Exception e){new ExceptionManager(e,MonumentTrackerApplication.context);}

        return monumentImageLink;

    }

    public static void putCorrectResourcesCheckInOrToSeeFor(final Integer idMonument, final ImageView imageView, final TextView textViewElement) {

        try {
            // Priority is user check-in, then any check-in, then wish list, so a monument that is
            // both checked and wished shows the check-in state. The image getter, the text getter
            // and updateMonumentCheckInAndToSeeWhenClickFor use the same order and must stay
            // aligned with it.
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

    public static Integer getCorrectResourcesCheckInOrToSeeImageFor(final Integer idMonument) {
        // Stays 0 if any lookup throws, so callers can receive 0 instead of a drawable id.
        Integer idResDrawable = 0;

        try {
            idResDrawable = CheckIn.isMonumentCheckedByUser(idMonument) ? GlobalConfig.idResDrawableCheckInActive :
                    (CheckIn.isMonumentChecked(idMonument) ? GlobalConfig.idResDrawableCheckInNonActive :
                            (WishList.isMonumentInWishList(idMonument) ? GlobalConfig.idResDrawableToSeeActive :
                                    GlobalConfig.idResDrawableToSeeNonActive));
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

        return idResDrawable;
    }

    public static Integer getCorrectResourcesCheckInOrToSeeText(final Integer idMonument) {
        // Stays 0 if any lookup throws, so callers can receive 0 instead of a string id.
        Integer idResString = 0;

        try {
            idResString = CheckIn.isMonumentCheckedByUser(idMonument) ? GlobalConfig.idResStringCheckInActive :
                    (CheckIn.isMonumentChecked(idMonument) ? GlobalConfig.idResStringCheckInNonActive :
                            (WishList.isMonumentInWishList(idMonument) ? GlobalConfig.idResStringToSeeActive :
                                    GlobalConfig.idResStringToSeeNonActive));
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

        return idResString;
    }

    public static void updateMonumentCheckInAndToSeeWhenClickFor(final int idMonument) {

        try {
            // Once the user has checked in, a click changes nothing, and no path here removes a
            // user check-in. When the monument is checked but not by the user, a click adds the
            // user's check-in and leaves the wish list alone. Only an unchecked monument toggles
            // the wish list.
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

    public static void putCorrectResourcesToSeeFor(final Integer idMonument, final Button button) {

        try {
            // Only wish-list membership decides this button, and check-ins have no effect on it.
            if (WishList.isMonumentInWishList(idMonument)) {
                button.setCompoundDrawablesWithIntrinsicBounds(MonumentTrackerApplication.context.getResources().getDrawable(GlobalConfig.idResDrawableToSeeActive), null, null, null);
                button.setText(GlobalConfig.idResStringToSeeActive);
            } else {
                button.setCompoundDrawablesWithIntrinsicBounds(MonumentTrackerApplication.context.getResources().getDrawable(GlobalConfig.idResDrawableToSeeNonActive), null, null, null);
                button.setText(GlobalConfig.idResStringToSeeNonActive);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void putCorrectResourcesToSeeForFichePoi(final Integer idMonument, final ImageView image) {

        try {
            // Same wish-list rule as the Button overload, but with fixed drawables instead of the
            // GlobalConfig ids and no label.
            if (WishList.isMonumentInWishList(idMonument)) {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_voir_over));
            } else {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_voir));
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void putCorrectResourcesToSeeFor(final Integer idMonument, final ImageView image) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu_over));
            } else {
                image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu));
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void updateMonumentToSeeWhenClickFor(final int idMonument) {

        try {
            if (WishList.isMonumentInWishList(idMonument)) {
                WishList.removeMonumentInWishList(idMonument);
            } else {
                WishList.addMonumentInWishList(idMonument);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void putCorrectResourcesCheckInFor(final Integer idMonument, final ImageView imageView, final TextView textViewElement) {

        try {
            if (CheckIn.isMonumentCheckedByUser(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInActive).into(imageView);
                // The label is optional, and callers may pass null for it.
                if (textViewElement != null) {
                    textViewElement.setText(GlobalConfig.idResStringCheckInActive);
                }
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                Glide.with(MonumentTrackerApplication.context).load(GlobalConfig.idResDrawableCheckInNonActive).into(imageView);
                if (textViewElement != null) {
                    textViewElement.setText(GlobalConfig.idResStringCheckInNonActive);
                }
            } else {
                // With no check-in at all, both views are hidden instead of loading an icon. Only
                // this branch sets visibility.
                imageView.setVisibility(View.INVISIBLE);
                if (textViewElement != null) {
                    textViewElement.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void updateCorrectResourcesCheckInForFichePoi(final Integer idMonument, final ImageView image) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            // Strictly under 70 counts as close here, while getMonumentsNear keeps distances up to
            // and including 70. A monument at exactly 70 is therefore listed as near but takes the
            // far branch below.
            if (monument.getDynamiqueDistance() < 70) {   // close to the monument: on-spot check-in
                if (CheckIn.isMonumentCheckedByUser(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                } else {
                    // This is the only call in the class that passes true, and it sits in the
                    // close branch. Every other check-in added here passes false or uses the
                    // one-argument form.
                    CheckIn.addCheckInFromUserFor(monument.realmGet$idMonument(), true);
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton));
                }
            } else {
                // The on-spot test must come before the plain checked test. Otherwise an on-spot
                // check-in would fall into the next branch and get a check-in added with false.
                if (CheckIn.isMonumentChecked(monument.realmGet$idMonument()) && CheckIn.wasUserOnSpotForCheckInMonument(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.push_check_bouton_over));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                } else if (CheckIn.isMonumentChecked(monument.realmGet$idMonument())) {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu_over));
                    CheckIn.addCheckInFromUserFor(monument.realmGet$idMonument(), false);
                } else {
                    image.setImageDrawable(MonumentTrackerApplication.context.getResources().getDrawable(R.drawable.carnet_bouton_vu));
                    CheckIn.removeFromCheckInListe(monument.realmGet$idMonument());
                }
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void putCorrectResourcesCheckInForFichePoi(final Integer idMonument, final ImageView image) {

        try {
            Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();

            // This uses the same threshold and branch order as
            // updateCorrectResourcesCheckInForFichePoi, so both must change together. This method
            // only paints the icon and never changes a check-in.
            if (monument.getDynamiqueDistance() < 70) {   // close to the monument: on-spot check-in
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


    }

    public static void updateMonumentCheckInWhenClickForFichePoi(final int idMonument) {

        try {
            // Plain toggle on check-in list membership. An added check-in passes false, the same
            // flag used by the far branch of updateCorrectResourcesCheckInForFichePoi.
            if (CheckIn.isMonumentInCheckInList(idMonument)) {
                CheckIn.removeFromCheckInListe(idMonument);
            } else {
                CheckIn.addCheckInFromUserFor(idMonument, false);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void updateMonumentCheckInWhenClickFor(final int idMonument) {

        try {
            if (CheckIn.isMonumentCheckedByUser(idMonument)) {
                // Unlike updateMonumentCheckInAndToSeeWhenClickFor, an unchecked monument is left
                // as it is and the wish list is never touched.
                return;
            } else if (CheckIn.isMonumentChecked(idMonument)) {
                CheckIn.addCheckInFromUserFor(idMonument);
            }
        } catch (Exception e) {new ExceptionManager(e,MonumentTrackerApplication.context);}

    }

    public static void deleteMonument(Integer idMonument) {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        try {
            // The lookup runs inside the transaction. If no monument matches, deleteFromRealm on
            // null throws, and the catch cancels the transaction before the instance is closed.
            realm.beginTransaction();
            Monument monument = realm.where(Monument.class).equalTo("idMonument", idMonument).findFirst();
            monument.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception e){realm.cancelTransaction(); new ExceptionManager(e,MonumentTrackerApplication.context);}
        realm.close();
    }

    public static ArrayList<Monument> getMonumentsNear() {

        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());

        ArrayList<Monument> arrayMonumentClose = new ArrayList<>();

        // Only the current city's monuments are scanned, so close monuments in another city are
        // never returned.
        RealmResults<Monument> resultsMonumentClose = realm.where(Monument.class).equalTo("idVille", LocalConfig.getCurrentCity()).findAll();

        for (Monument unMonument : resultsMonumentClose) {
            if (unMonument.getDynamiqueDistance() <= 70) {
                arrayMonumentClose.add(unMonument);
            }
        }

        return arrayMonumentClose;

    }

    public static int getNumberOfMonumentsNearAndUnchecked() {

        int numberOfMonumentNearAndUnchecked = 0;

        for(Monument unMonument : Monument.getMonumentsNear()) {
            // Counts monuments absent from the check-in list whoever made the entry, not only
            // those without a user check-in.
            if (!CheckIn.isMonumentInCheckInList(unMonument.getIdMonument()))
                numberOfMonumentNearAndUnchecked++;
        }

        return numberOfMonumentNearAndUnchecked;
    }


    // Getters and setters

    public String getPrix() {return realmGet$prix();}
    public void setPrix(String prix) {realmSet$prix(prix);}

    public String getPunchLineRestaurant() {return realmGet$punchLineRestaurant();}
    public void setPunchLineRestaurant(String punchLineRestaurant) {realmSet$punchLineRestaurant(punchLineRestaurant);}

    public String getUrlRestaurant() {return realmGet$urlRestaurant();}
    public void setUrlRestaurant(String urlRestaurant) {realmSet$urlRestaurant(urlRestaurant);}

}
