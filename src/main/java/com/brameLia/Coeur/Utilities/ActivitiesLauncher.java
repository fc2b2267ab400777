/*
 * Static helpers that build an intent for each screen, attach the identifiers as extras and start
 * it from the given activity. The extra keys are the contract with the target screens and differ
 * between methods ("ID_MONUMENT" versus "idMonument"). Most helpers catch exceptions and report
 * them to ExceptionManager. launchWebViewActivity, launchCarnetVoyage, launchFicheOfflineVille and
 * launchMonumentsNearActivitiy do not, so their exceptions reach the caller.
 */
package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.commonsware.cwac.cam2.CameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Activites.ActiviteOldFicheActivite;
import com.brameLia.Coeur.Activites.ActivitePhotoContestGallery;
import com.brameLia.Coeur.Activites.ActiviteReconnaissanceImage;
import com.brameLia.Coeur.Activites.ActivityFicheChasseTresor;
import com.brameLia.Coeur.Activites.ActivityFicheCircuit;
import com.brameLia.Coeur.Activites.ActivityMonumentsNear;
import com.brameLia.Coeur.Activites.ActivityWebView;
import com.brameLia.Coeur.Activites.CarnetVoyageActivity;
import com.brameLia.Coeur.Activites.ChoixPricingActivity;
import com.brameLia.Coeur.Activites.FaireChasseAuTresorActivity;
import com.brameLia.Coeur.Activites.FaireCircuitActivite;
import com.brameLia.Coeur.Activites.FaireKmlCircuitActivite;
import com.brameLia.Coeur.Activites.FicheActivite;
import com.brameLia.Coeur.Activites.FicheMonument;
import com.brameLia.Coeur.Activites.FicheMonumentLaFourchette;
import com.brameLia.Coeur.Activites.PhotoContestFicheActivite;
import com.brameLia.Coeur.Activites.PhotoContestFormulaireInscriptionActivite;
import com.brameLia.Coeur.Activites.SeRendreSurCeLieuActivite;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.PhotosUtilisateur;

import java.io.File;

public class ActivitiesLauncher {

    /**
     * Restaurant-type monuments open the restaurant-specific screen instead of the default one;
     * both receive the id under "ID_MONUMENT".
     */
    public static void launchFicheMonumentActivity(int idMonument, Activity activity, View view) {
        try {
            Intent i = new Intent(activity, FicheMonument.class);
            if (Monument.isMonumentOfTypeFourchetteRestaurantById(idMonument)) {
                i = new Intent(activity, FicheMonumentLaFourchette.class);

            }
            i.putExtra("ID_MONUMENT", idMonument);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * No try/catch here, unlike most helpers, so a failure propagates to the caller.
     */
    public static void launchWebViewActivity(String urlToReach, Activity activity) {
        Intent intentWebView = new Intent(activity, ActivityWebView.class);
        intentWebView.putExtra("urlToReach", urlToReach);
        activity.startActivity(intentWebView);
    }

    /**
     * The monument object is handed over through the static FicheMonument.monument field rather
     * than as an extra. The field is set before startActivity, whichever of the two screens is
     * chosen.
     */
    public static void launchFicheMonumentActivity(Monument unMonument, Activity activity, View view) {
        try {
            Intent i = new Intent(activity, FicheMonument.class);
            if (Monument.isMonumentOfTypeFourchetteRestaurantById(unMonument.getIdMonument())) {
                i = new Intent(activity, FicheMonumentLaFourchette.class);
            }

            FicheMonument.monument = unMonument;
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * BuildConfig.NEW_FICHE_POI picks the new or the old screen. The view is the source of the
     * shared transition animation, so it should be the tapped element on screen.
     */
    public static void launchFicheActiviteActivity(int idActivite, Activity activity, View view) {
        try {
            DebugUtilities.displayInConsole("LAUNCH FICHE MONUMENTS");
            Intent i;
            if (BuildConfig.NEW_FICHE_POI) {
                i = new Intent(activity, FicheActivite.class);
            } else {
                i = new Intent(activity, ActiviteOldFicheActivite.class);
            }

            i.putExtra("ID_ACTIVITE", idActivite);

            ActivityTransitionLauncher.with(activity).from(view).launch(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Always opens the new screen regardless of NEW_FICHE_POI, and passes the id under
     * "idMonument" rather than "ID_MONUMENT".
     */
    public static void launchFicheActiviteActivityWithMonument(int idMonument, Activity activity, View view) {
        try {
            DebugUtilities.displayInConsole("LAUNCH FICHE MONUMENTS");
            Intent i = new Intent(activity, FicheActivite.class);
            i.putExtra("idMonument", idMonument);
            ActivityTransitionLauncher.with(activity).from(view).launch(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchSeRendreSurCeLieuActivity(int idMonument, Activity activity) {
        try {
            Intent i = new Intent(activity, SeRendreSurCeLieuActivite.class);
            i.putExtra("ID_MONUMENT", idMonument);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * With an Integer argument, Java picks the putExtra(String, Serializable) overload without
     * unboxing, so a null id is stored rather than failing here.
     */
    public static void launchFicheChasseAuTresor(Integer idChasseAuTresor, Activity activity) {
        try {
            Intent i = new Intent(activity, ActivityFicheChasseTresor.class);
            i.putExtra("ID_CHASSE_AU_TRESOR", idChasseAuTresor);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchChasseAuTresorActivity(Integer idChasseAuTresor, Activity activity) {
        try {
            Intent i = new Intent(activity, FaireChasseAuTresorActivity.class);
            i.putExtra("ID_CHASSE_AU_TRESOR", idChasseAuTresor);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * The photos directory under external storage is created if missing. The file is named after
     * the current photo count, so with 3 photos stored the selfie is written to "3.jpg". The front
     * camera is used and the confirmation step is skipped.
     */
    public static void launchSelfieActivity(Activity activity) {
        try {
            if (!(new File(Environment.getExternalStorageDirectory() + "/" + LocalConfig.getCurrentOfflineLocalDirectory() + "/photos/")).exists()) {
                (new File(Environment.getExternalStorageDirectory() + "/" + LocalConfig.getCurrentOfflineLocalDirectory() + "/photos/")).mkdirs();
            }
            File filePhoto = new File(Environment.getExternalStorageDirectory() + "/" + LocalConfig.getCurrentOfflineLocalDirectory() + "/photos/" + PhotosUtilisateur.getNumberOfPhotos() + ".jpg");
            Intent i = new CameraActivity.IntentBuilder(activity)
                    .skipConfirm()
                    .facing(Facing.FRONT)
                    .to(filePhoto)
                    .debug()
                    .build();

            // The calling activity must match request code 38653 in onActivityResult to receive
            // the result.
            activity.startActivityForResult(i, 38653);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * The contest id and the user id travel as two separate extras for the gallery screen.
     */
    public static void launchPhotoContestGallerieActivity(Activity activity, Integer idPhotoContest, Integer idUser) {
        try {
            Intent i = new Intent(activity, ActivitePhotoContestGallery.class);
            i.putExtra("ID_PHOTO_CONTEST", idPhotoContest);
            i.putExtra("ID_USER_PHOTO_CONTEST", idUser);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchPhotoContestFormulaireActivity(Activity activity, Integer idPhotoContest) {
        try {
            Intent i = new Intent(activity, PhotoContestFormulaireInscriptionActivite.class);
            i.putExtra("ID_PHOTO_CONTEST", idPhotoContest);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
    public static void launchPhotoContestFicheActivity(Activity activity, Integer idPhotoContest) {
        try {
            Intent i = new Intent(activity, PhotoContestFicheActivite.class);
            i.putExtra("ID_PHOTO_CONTEST", idPhotoContest);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchFaireCircuitActivite(Activity activity, Integer idCircuit) {
        try {
            Intent i = new Intent(activity, FaireCircuitActivite.class);
            i.putExtra("ID_CIRCUIT", idCircuit);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchKmlFaireCircuitActivite(Activity activity, Integer idCircuit) {
        try {
            Intent i = new Intent(activity, FaireKmlCircuitActivite.class);
            i.putExtra("ID_CIRCUIT", idCircuit);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchCircuitFicheActivity(Activity activity, Integer idCircuit) {
        try {
            Intent i = new Intent(activity, ActivityFicheCircuit.class);
            i.putExtra("ID_CIRCUIT", idCircuit);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public static void launchReconaissanceImage(Activity activity) {
        try {
            Intent i = new Intent(activity, ActiviteReconnaissanceImage.class);
            activity.startActivity(i);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Hands the URL to whatever external app handles ACTION_VIEW. If no app can handle it, the
     * resulting exception is caught and reported.
     */
    public static void launchWebView(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * No try/catch, so a failure propagates to the caller.
     */
    public static void launchCarnetVoyage(Activity activity) {
        Intent intent = new Intent(activity, CarnetVoyageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     * needToShowBackButton is passed on as the extra of that name.
     */
    public static void launchFicheOfflineVille(Boolean needToShowBackButton) {
        // The current city from LocalConfig is passed as "idSelectedCity".
        Intent intentActivityPricing = new Intent(MonumentTrackerApplication.context, ChoixPricingActivity.class);
        intentActivityPricing.putExtra("idSelectedCity", LocalConfig.getCurrentCity());
        intentActivityPricing.putExtra("needToShowBackButton", needToShowBackButton);
        intentActivityPricing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MonumentTrackerApplication.context.startActivity(intentActivityPricing);
    }

    /**
     * No try/catch, so a failure propagates to the caller.
     */
    public static void launchMonumentsNearActivitiy(Activity activity){
        Intent i = new Intent(activity, ActivityMonumentsNear.class);
        activity.startActivity(i);
    }
}
