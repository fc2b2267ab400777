/*
 * Runs the app's launch screen. It makes sure a user exists, decides the ad mode, asks for
 * permissions and loads languages, cities and countries. It then starts eleven content downloads
 * plus a minimum-display timer, and opens the next screen once all twelve have reported. Control
 * goes initSplashscreenLoading → getLangageDataFromApi → downloadDataFromServeur →
 * onSplashScreenElementDownloaded → getDatasFromServer. Every counted callback, on success or
 * error, bumps a shared counter and calls checkIfAllDatasAreDownloaded. That check launches only
 * when the counter equals twelve and the activity sits between onStart and onStop, so onStart
 * repeats the check to catch downloads that ended while the screen was stopped.
 */
package com.brameLia.Coeur.Activites;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.brameLia.Coeur.API.AttiranceApiManager;
import com.brameLia.Coeur.API.Classes.ActiviteApi;
import com.brameLia.Coeur.API.Classes.ChasseAuTresorApi;
import com.brameLia.Coeur.API.Classes.CircuitApi;
import com.brameLia.Coeur.API.Classes.ConcoursPhotoApi;
import com.brameLia.Coeur.API.Classes.ConfigurationAPI;
import com.brameLia.Coeur.API.Classes.FiltreApi;
import com.brameLia.Coeur.API.Classes.GamificationApi;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Classes.LangueApi;
import com.brameLia.Coeur.API.Classes.MeteoApi;
import com.brameLia.Coeur.API.Classes.PaysApi;
import com.brameLia.Coeur.API.Classes.QuizApi;
import com.brameLia.Coeur.API.Classes.UtilisateurApi;
import com.brameLia.Coeur.API.Classes.VilleApi;
import com.brameLia.Coeur.API.Classes.WidgetApi;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.API.CountriesApiManager;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.Pays;
import com.brameLia.Coeur.Objects.SQLLite.SyncWithBddFeatures;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Services.DataManager;
import com.brameLia.Coeur.Services.DownloadManager;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.AlertDialogUtilities;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.NotifOffline;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain platform Activity. Its fields hold the progress state shared by the lifecycle callbacks,
 * the city and country callbacks and the many download callbacks started in getDatasFromServer.
 */
public class SplashScreen extends Activity{
    /**
     * True only from the end of onStart until onStop. checkIfAllDatasAreDownloaded refuses to open
     * the next screen while it is false, so a launch is never started by a stopped activity;
     * onStart later re-runs the check instead.
     */
    Boolean appCanBeLoaded = false;
    /**
     * Set by the city download callback on both success and error, or directly when stored data is
     * used offline. downloadDataFromServeur resets it to false, and getDatasFromServer and onStart
     * need it together with the country flag.
     */
    Boolean recuperationDesVillesEffectue = false;
    /**
     * Country counterpart of the city flag: set on success or error of the country download, or
     * directly on the offline path, and reset at the start of downloadDataFromServeur.
     */
    Boolean recuperationDesPaysEffectue = false;
    /**
     * Number of counted completions. Each counted callback adds one whether it succeeded or
     * failed. With the timer, monuments, quiz, weather, treasure hunt, circuits, activities, photo
     * contest, filters, widgets, configuration and attirance, that makes twelve increments. Only
     * when it equals twelve can the next screen open. Country list downloads from
     * getDatasFromServer never add to it.
     */
    Integer nbDatasRecuFromApi = 0;
    /**
     * Logo view. The multi-city layout hides it, and the single-city layout plays an animation on
     * it whose end starts the content downloads.
     */
    ImageView splashcreenLogo;
    /**
     * Loaded only in the single-city branch of onSplashScreenElementDownloaded; its listener calls
     * getDatasFromServer when the animation ends.
     */
    Animation anim_logo;


    /**
     * Sets up trackers, resets the counter, inflates the layout, records a screen view and then
     * starts the loading chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MonumentTrackerApplication.initTrackers();

        // Reset on every creation because the counter only grows afterwards; a recreated activity
        // must start again from zero for the equality with twelve to be reached.
        nbDatasRecuFromApi = 0;
        setContentView(R.layout.activity_splash_screen);
        splashcreenLogo = findViewById(R.id.splashcreenLogo);

        AnalyticsEvent.sendEventForScreenMeasurement(SplashScreen.class.getSimpleName());
        if("VENISE".equals("HLOIRE")){
            Thread delayThread = new Thread(new Runnable() {

                public void run() {
                    try {
                        splashcreenLogo.setImageResource(R.drawable.splashscreen_background);
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                           initSplashscreenLoading();
                        }
                    });

                }
            });

            delayThread.start();

        }else{
            // Starts the chain of ad setup, permission requests, language download and data
            // download on the UI thread right away.
            initSplashscreenLoading();
        }
    }

    /**
     * Ensures a local user exists before anything may launch the next screen, then marks the
     * activity as able to launch and re-checks whether all downloads already finished.
     */
    public void onStart() {
        super.onStart();

        //On lance un thread pour la gestion de la session de l'utilisateur

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                // Runs on its own thread, but the join below makes onStart wait for it to finish
                // before carrying on.
                Utilisateur.createUserIfNeeded();
            }
        });
        t1.start();

        try {
            t1.join(); //WAIT TO END UPLOAD THE FIRST THREAD ( WHICH IS CREATE THE USER IF NECESSARY )
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Set only after the user creation thread has ended, so checkIfAllDatasAreDownloaded can
        // never open the next screen before the user exists.
        appCanBeLoaded = true;

        // Covers downloads that all completed while the activity was stopped: the counter reached
        // twelve but the launch was refused because appCanBeLoaded was false. This call lets the
        // launch happen now. The same flags and counts are required as in getDatasFromServer.
        if (recuperationDesVillesEffectue && recuperationDesPaysEffectue && Ville.getVillesNumber() > 0 && Pays.getPaysNumber() > 0) {
            checkIfAllDatasAreDownloaded();
        }

        // Both singletons are told the app has started each time this activity becomes visible,
        // after the launch gate is opened.
        NotifOffline.getInstance().setStart();
        GlobalDatas.getInstance().setStart();

        // Written on every start, not only the first one, so later screens reading this key always
        // see true once the splash has been shown.
        Prefs.putBoolean("SHARED_PREFERENCES_FIRST_LAUNCH", true);
    }

    /**
     * Closes the launch gate so that a counter reaching twelve while the screen is hidden does not
     * start an activity; onStart reopens it and repeats the check.
     */
    public void onStop() {
        super.onStop();
        appCanBeLoaded = false;
    }

    /**
     * Makes sure languages are stored before the main data download. If none are stored locally
     * they are fetched first: success continues to downloadDataFromServeur, and failure shows the
     * connection error dialog. If at least one is stored, the method continues immediately without
     * a request.
     */
    private void getLangageDataFromApi() {
        if (Langue.getNombreLanguesDispoApi() == 0) {
            LangueApi.getLangues(new GlobalApi.onElementDownloaded() {
                public void onElementDownloaded() {
                    try {
                        DebugUtilities.displayInConsole("thats COOL");
                        // Continuation after languages arrived; any exception is reported and
                        // stops the chain here.
                        downloadDataFromServeur();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }

                public void onError(int codeErreur) {
                    try {
                        DebugUtilities.displayInConsole("NOT COOL");
                        // A failed language download ends the loading chain; the dialog's only
                        // button closes the activity.
                        onSplashScreenError();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
        } else {
            // Languages are already stored, so no request is made and the chain continues
            // synchronously.
            downloadDataFromServeur();
        }
    }

    /**
     * Starts the background data service, asks again for location permission, does one-off setup
     * and then gets cities and countries. City and country results converge in
     * onSplashScreenElementDownloaded. With a fast connection both are requested and the second
     * callback to arrive continues. Without one, stored data is used if both tables are non-empty.
     * Otherwise the error dialog is shown.
     */
    public void downloadDataFromServeur() {

        // LANCEMENT DU SERVICE DE TELEDOWNLOAD
        startService(new Intent(this, DataManager.class));

        //DEMANDE DE PERMISSIONS
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Location tracking is started only when both location permissions are granted;
                // denial simply skips it and the download chain still continues below, because
                // check() does not block.
                if(report.areAllPermissionsGranted()){
                    //ON DEMARRE LE GLOBAL TRACK DE LA POSITION DU USER
                    try{
                       // Failures while starting location tracking are reported and do not stop
                       // the rest of this method.
                       MonumentTrackerApplication.initLocationFonctionalities();
                    }catch (Exception e){
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            }
        }).check();

        // Only in debug builds; it logs the signing key hash used for the sharing setup.
        if(MonumentTrackerApplication.DEBUG){
            displayKeyHashForFacebook(); // ON AVAIT BESOIN DE CA POUR LA CLE DE PARTAGE FACEBOOK
        }
        // Levels and the local sync setup are requested here without a callback, so the launch
        // does not wait for them.
        GamificationApi.getLevels();
        SyncWithBddFeatures.initIfNeeded(); //WE MUST VERIFY THAT IF THE userI IS LOGGED AND IF HE HAVE SOME DATAS IN MEMORY

        // Both flags go back to false before the requests start, so a leftover true from an
        // earlier run cannot let a single callback continue alone.
        recuperationDesVillesEffectue = false;
        recuperationDesPaysEffectue = false;

        //API KEY PART

        if (!Utilisateur.hasUserSendApiKey()) { //ON ENVOIE LA CLE DE L'UTILISATEUR SI ELLE N'A PAS ENCORE ETE ENVOYEE
            // The key is marked as sent right after the call rather than in a callback, so this
            // block runs at most once per stored user state, whatever the request's outcome.
            UtilisateurApi.sendApiKey();
            Utilisateur.userHasSendApiKey();
        }

        //end API KEY PART

        /**
         * Cities and countries are downloaded only with a fast internet connection.
         * Without one, the ones already stored are used, or an error is shown if there are none.
         */

        // WE CREATE THE VILLE LISTE

        if ((Ville.getVillesNumber() > 0 && Pays.getPaysNumber() > 0 && ConnectionUtilities.isConnectedFast(this)) || ConnectionUtilities.isConnectedFast(this)) {
            // City callback. Success and error both set the city flag, so an unreachable server
            // still lets the chain go on with whatever is stored. Whichever of the city and
            // country callbacks finishes second sees both flags true and continues.
            VilleApi.getVilles(new GlobalApi.onElementDownloaded() {
                public void onElementDownloaded() { //METHODE CORRECTEMENT RECUPEREE
                    recuperationDesVillesEffectue = true;
                    if (recuperationDesVillesEffectue && recuperationDesPaysEffectue == true) {
                        onSplashScreenElementDownloaded();
                    }
                }

                public void onError(int codeErreur) { //NE SERVEUR DOWN / OU ERREUR INCONNU
                    // An error counts as done on purpose: getDatasFromServer later requires
                    // non-empty tables, so progress still depends on stored cities.
                    recuperationDesVillesEffectue = true;
                    if (recuperationDesVillesEffectue && recuperationDesPaysEffectue == true) {
                        onSplashScreenElementDownloaded();
                    }
                }
            });

            // Country callback, the mirror of the city one: it sets its own flag on success or
            // error and continues only when the city flag is also set.
            PaysApi.getPaysListe(new GlobalApi.onElementDownloaded() {
                public void onElementDownloaded() { //METHODE CORRECTEMENT RECUPEREE
                    recuperationDesPaysEffectue = true;
                    if (recuperationDesVillesEffectue && recuperationDesPaysEffectue == true) {
                        onSplashScreenElementDownloaded();
                    }
                }

                public void onError(int codeErreur) { //NE SERVEUR DOWN / OU ERREUR INCONNU
                    recuperationDesPaysEffectue = true;
                    if (recuperationDesVillesEffectue && recuperationDesPaysEffectue == true) {
                        onSplashScreenElementDownloaded();
                    }
                }
            });

        } else if ((Ville.getVillesNumber() != 0 && Pays.getPaysNumber() != 0)) {
            // No fast connection but both tables hold rows: the stored data is used, both flags
            // are set by hand so later guards pass, and the chain continues without any request.
            recuperationDesVillesEffectue = true;
            recuperationDesPaysEffectue = true;
            onSplashScreenElementDownloaded();
        } else {
            // No fast connection and no stored cities or countries: nothing can be shown, so the
            // error dialog appears and closing it ends the activity.
            onSplashScreenError();
        }
    }

    /**
     * Chooses which waiting layout to show and when to start the content downloads. With office
     * info enabled and a known current city, it shows that office and downloads at once. With more
     * than one stored city, it shows the simple loading view and downloads at once. Otherwise it
     * plays the logo animation and downloads when the animation ends.
     */
    public void onSplashScreenElementDownloaded() {
        try{
            if("VENISE".equals("HLOIRE")){
                LocalConfig.setCurrentCity(BuildConfig.CURRENT_CITY);
            }

            // Looks up the configured current city; a null result skips the office-info branch
            // below and falls through to the city-count tests.
            final Ville laVille = Ville.getVilleForid(LocalConfig.getCurrentCity());

            //En premier, on verifie si c'est un transport ou non

            if("VENISE".equals("ADP") || "VENISE".equals("PASSENGER")){
                findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.GONE);
                findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.GONE);
                findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.VISIBLE);
                findViewById(R.id.bouton_arrive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prefs.putInt("CURRENT_CITY",BuildConfig.CURRENT_CITY);
                        GlobalDatas.getInstance().setFiltreSelected(Filtre.getDefaultFiltre());
                        Prefs.putInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", 1);

                        findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.VISIBLE);
                        findViewById(R.id.nomOfficeSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainClickToCallSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainPhoneNumberSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                        getDatasFromServer();

                    }
                });
                findViewById(R.id.bouton_transit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvent.sendEvent("Choix Splashcreen","Bouton","En transit");
                        Prefs.putInt("CURRENT_CITY",BuildConfig.CURRENT_CITY);
                        GlobalDatas.getInstance().setFiltreSelected(new Filtre("category_id", "222",MonumentTrackerApplication.context.getString(R.string.titre_filtre_shopping),R.drawable.magentishgift));
                        Prefs.putInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", 2);

                        findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.VISIBLE);
                        findViewById(R.id.nomOfficeSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainClickToCallSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainPhoneNumberSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                        getDatasFromServer();
                    }
                });
                findViewById(R.id.bouton_pars).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvent.sendEvent("Choix Splashcreen","Bouton","Je pars");
                        GlobalDatas.getInstance().setFiltreSelected(Filtre.getDefaultFiltre());
                        Prefs.putInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", 3);

                        findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.VISIBLE);
                        findViewById(R.id.nomOfficeSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainClickToCallSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainPhoneNumberSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                        getDatasFromServer();
                    }
                });


            }else{



                // Needs both the build flag and a found city; the city's name and office phone
                // number are written into the info layout before downloading.
                if (BuildConfig.SHOW_OFFICE_INFO_ON_SPLASHSCREEN && laVille != null) {
                    findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.GONE);
                    findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.nomOfficeSplashScreen)).setText("Office de tourisme : " + laVille.getNom());
                    ((TextView) findViewById(R.id.txtPhoneNumberSplashScreen)).setText("" + laVille.getNumeroTelephoneOfficeDeTourisme());


                    // Tapping the phone area opens the dialer with the office number filled in;
                    // ACTION_DIAL does not place the call itself.
                    findViewById(R.id.layoutContainClickToCallSplashScreen).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intentOpenDialler = new Intent(Intent.ACTION_DIAL);
                            intentOpenDialler.setData(Uri.parse("tel:" + laVille.getNumeroTelephoneOfficeDeTourisme()));
                            startActivity(intentOpenDialler);
                        }
                    });

                    // Downloads start immediately here, without waiting for any animation.
                    getDatasFromServer();
                } else if (Ville.getVillesNumber() > 1) { //PLUS DE UNE VILLE
                    //ON AFFICHE LE SIMPLE LOADING
                    if(!"VENISE".equals("HLOIRE")) {
                        // Multi-city layout: the simple loading view is shown and the small
                        // loading area, info layout and buttons are hidden.
                        findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.VISIBLE);
                        findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.GONE);
                        findViewById(R.id.LayoutContainSmallLoadingSplashScreen).setVisibility(View.GONE);
                        findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.VISIBLE);
                        findViewById(R.id.nomOfficeSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainClickToCallSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layoutContainPhoneNumberSplashScreen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                    }
                    // The logo is hidden in the multi-city case so only the loading view shows.
                    splashcreenLogo.setVisibility(View.INVISIBLE);
                    // Downloads start right away for the multi-city case.
                    getDatasFromServer();

                } else {
                    // Single city or none: the simple loading view is shown and the downloads wait
                    // for the logo animation.
                    findViewById(R.id.layoutContainSplashScreenWithInfo).setVisibility(View.GONE);
                    findViewById(R.id.wrapperBoutonsSplashScreen).setVisibility(View.GONE);
                    findViewById(R.id.layoutContainSimpleSplashScreenLoading).setVisibility(View.VISIBLE);

                    anim_logo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_info_popup);
                    anim_logo.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The downloads start only once the animation finishes, so the
                            // animation always plays out completely before any content request.
                            getDatasFromServer();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Starts the animation whose end triggers getDatasFromServer.
                    splashcreenLogo.startAnimation(anim_logo);
                }
            }

        }catch(Exception e){
            // Any exception here is reported and getDatasFromServer is then not called, so the
            // counter does not advance from this path.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }


    }

    /**
     * Opens the screen that follows the splash and closes the splash. idButton is the stored
     * choice from the splash buttons, 0 when none was made. With several cities, the image list
     * enabled and no choice, it opens destination selection. With several cities otherwise, it
     * opens the tab wrapper, and choices 1, 2 and 3 preselect tabs 2, 3 and 4. With one city it
     * opens that city's offline sheet.
     */
    public void launchNextActivity(Integer idButton) {
        //Permet de lancer la suite du logiciel ( monument, offre commerciale, shopping etc )


        try{
            // The download service is started before any navigation, whatever the branch taken.
            startService(new Intent(this, DownloadManager.class));


            // WE CHECK IF THERE IS A TUTO TO SHOW
            if ("VENISE".equals("STRASBOURG") && !Prefs.getBoolean("show_post_splashscreen_tuto", false)){ //Le tuto du post splashscreen if needed
                Prefs.putInt("CURRENT_TAB", 2);
                startActivity(new Intent(SplashScreen.this, TutorielAfterSplashScreenActivity.class));
                Prefs.putBoolean("show_post_splashscreen_tuto", true);

                // WE CHECK IF WE MUST SHOW THE CHOOSE DESTINATION ACTIVITY OR NOT

            } else if (Ville.getVillesNumber() > 1 && BuildConfig.SHOW_IMAGED_CITY_LIST_IF_NEEDED && idButton == 0) { //PLUS DE UNE VILLE, ON RETOURNE LA LISTE DES DESTINATIONS
                // Destination list opens on tab 2 and is told not to show a back button, since the
                // splash is finished right after.
                Prefs.putInt("CURRENT_TAB", 2);
                Intent intentChoixDestination = new Intent(SplashScreen.this, ChoixDestinationActivity.class);
                intentChoixDestination.putExtra("needToShowBackButton", false);
                startActivity(intentChoixDestination);

            } else if("VENISE".equals("HLOIRE")){
                LocalConfig.setCurrentCity(262);
                Prefs.putBoolean("HAS_ALREADY_OPEN_APPLICATION", true);
                Intent mIntent = new Intent(SplashScreen.this, TabActivityWrapper.class);
                Prefs.putInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", 2);

                startActivity(mIntent);
            }

            else {
                // Marks that the app was opened once, for every route in this branch.
                Prefs.putBoolean("HAS_ALREADY_OPEN_APPLICATION", true);

                // The tab wrapper is used only when more than one city is stored; otherwise the
                // single city's sheet opens directly.
                if (Ville.getVillesNumber() > 1) {
                    Intent mIntent = new Intent(SplashScreen.this, TabActivityWrapper.class);
                    // Example: choice 2 stores CURRENT_TAB 3; choice 0 leaves the stored tab
                    // unchanged.
                    if (idButton == 1) {
                        Prefs.putInt("CURRENT_TAB", 2);
                    } else if (idButton == 2) {
                        Prefs.putInt("CURRENT_TAB", 3);
                    } else if (idButton == 3) {
                        Prefs.putInt("CURRENT_TAB", 4);
                    }
                    // The choice is written back so the next screen can read which option led
                    // there, including 0.
                    Prefs.putInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", idButton);

                    startActivity(mIntent);
                } else {
                    // With one stored city or none, the offline city sheet is launched through the
                    // shared launcher instead of the tab wrapper.
                    ActivitiesLauncher.launchFicheOfflineVille(false);
                }
            }
            // The splash is finished after starting the next screen so back navigation does not
            // return to it; if an exception occurs earlier, finish is skipped.
            finish();
        }catch(Exception e){
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }



    }


    /**
     * Shows the connection error dialog and ends the activity when its button is pressed. It can
     * be called from download callbacks off the main thread, so the dialog is posted to the main
     * looper.
     */
    public void onSplashScreenError() {
        /**
         * Cette fonction correspond à la fonction que doit executer le Splashscreen lorsquil detecte une erreur dans le telechargement des objets nécessaires pour lancer lapplication
         * Non requis
         */
        try{
            // The handler targets the main looper so the dialog is always built on the UI thread,
            // whatever thread called this method.
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    AlertDialogUtilities.displayAlertDialogWithCallbackBouton(getString(R.string.TitreAlertDialogConnexionInternet), getString(R.string.MessageAlertDialogConnexionInternet), getString(R.string.BoutonOkAlertDialogConnexionInternet), SplashScreen.this, new AlertDialogUtilities.AlertDialogOneButtonInterface() {
                        @Override
                        public void onButtonClick() {
                            try{
                                // Closing the dialog finishes the splash, ending the loading
                                // chain.
                                finish();
                            }catch(Exception e){
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                    });
                }
            };
            mainHandler.post(myRunnable);
        }catch(Exception e){
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }


    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package, one log line per
     * signature. Only debug builds call it.
     */
    public void displayKeyHashForFacebook() {
        /**
         * Affiche la clé de hash qu'il faut ajouter sur le site de facebook developpeurs afin que le sdk de facebook puisse reconnaitre lapplication
         * C'est super important lors de la creation de la clé, il faut mettre une clé pour chaque version, cad 1 pour le google play et 1 pour le prive
         * NON REQUIS
         */
        try {
            // Add code to print out the key hash
            PackageInfo info = getPackageManager().getPackageInfo(
                MonumentTrackerApplication.context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps each hash independent of the previous ones.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Each hash is printed under the tag "KeyHash:" using Base64 DEFAULT, which
                // appends a line break.
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Guesses the user's city from the last known location and stores it as the current city. It
     * tries each enabled provider in order until one returns a location. It tests the point
     * against every city's bounds polygon and writes the office name and phone of a matching city
     * into the splash. If there is no location or no match, the current city is set to -1 in
     * LocalConfig and in both preference keys.
     */
    public void detectPositionAndCityLinked() {
        /**
         * This methode detect the city linked to the user position and display it on the splashscreen
         * NON REQUIS
         */
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            ArrayList providers = new ArrayList();
            // getProviders(true) returns only enabled providers, so disabled ones are never
            // queried.
            ArrayList<String> namesList = (ArrayList<String>) locationManager.getProviders(true);
            for (String name : namesList) {
                LocationProvider provider = locationManager.getProvider(name);
                providers.add(provider);
            }

            // loc stays null and c counts tried providers; the loop below stops at the first
            // non-null last known location or after the last provider.
            Location loc = null;
            int c = 0;
            LatLng coordUser = null;
            try {
                //essaye de recuperer la position
                while (loc == null && c < providers.size()) {
                    if (c >= providers.size()) {
                        c = 0;
                    }
                    if (providers.get(c) != null) {
                        // Uses only cached positions; no new location fix is requested, so a
                        // device with no recent fix yields null from every provider.
                        loc = locationManager.getLastKnownLocation(((LocationProvider) providers.get(c)).getName());
                    }
                    c++;
                }


                // If no provider had a location, loc is still null, this call throws, the inner
                // catch reports it and coordUser stays null, which leads to the -1 branch below.
                coordUser = new LatLng(loc.getLatitude(), loc.getLongitude());

                // A copy of the found location is stored globally for other screens.
                GlobalDatas.getInstance().setUserLocation(new Location(loc));
                System.out.println("long : " + loc.getLongitude() + " / lat ; " + loc.getLatitude());
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            //une fois qu'on à récupéré les coordonnées
            if (coordUser != null) {
                ArrayList<Ville> listeDeToutesLesVilles = Ville.getVillesList();

                Boolean cityFound = false;

                for (int i = 0; i < listeDeToutesLesVilles.size(); i++) {

                    final ArrayList<LatLng> listeCoord = listeDeToutesLesVilles.get(i).getBoundsList();

                    // Every city is tested, not just until the first hit; if the point lies in
                    // several polygons, the last matching city in list order is the one left as
                    // current.
                    if (Ville.isPointInPolygon(coordUser, listeCoord)) {
                        System.out.print(" ------------------------------------ DANS LA VILLE : " + String.valueOf(listeDeToutesLesVilles.get(i)) + "--------------------------------------");

                        // The matched city's id becomes current, and its office name and phone
                        // replace the text on the splash.
                        LocalConfig.setCurrentCity(listeDeToutesLesVilles.get(i).getIdVille());
                        Integer idVilleActuelle = listeDeToutesLesVilles.get(i).getIdVille();
                        //On affiche les infos relative à l'office de tourisme affiché sur le splashscreen
                        TextView nomOfficeActuel = findViewById(R.id.nomOfficeSplashScreen);
                        TextView telOffice = findViewById(R.id.txtPhoneNumberSplashScreen);
                        nomOfficeActuel.setText("Office de tourisme : " + listeDeToutesLesVilles.get(i).getNom());
                        telOffice.setText("" + listeDeToutesLesVilles.get(i).getNumeroTelephoneOfficeDeTourisme());
                        cityFound = true;
                    } else {
                        System.out.print(" ------------------------------------ METHODE POYLGONE FAIL --------------------------------------");
                    }
                }

                // No polygon contained the point: -1 is stored as the current and selected city,
                // in memory and in preferences.
                if (!cityFound) {
                    LocalConfig.setCurrentCity(-1);
                    Prefs.putInt("CURRENT_CITY", -1);
                    Prefs.putInt("VILLE_SELECTED", -1);
                }
            } else {
                // Same -1 fallback when no coordinates could be found at all.
                LocalConfig.setCurrentCity(-1);
                Prefs.putInt("CURRENT_CITY", -1);
                Prefs.putInt("VILLE_SELECTED", -1);
            }
        } catch (SecurityException e) {
            // Only a SecurityException from the location calls is caught here; other exceptions
            // from the location lookup are already handled by the inner catch.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Starts the twelve counted tasks in parallel, each on its own thread. They are a
     * minimum-display timer and eleven downloads, plus an uncounted country download. Every
     * counted task ends, on success or error, by adding one to nbDatasRecuFromApi and calling
     * checkIfAllDatasAreDownloaded, so the screen advances only after the slowest one. If the
     * guard fails, nothing starts and the counter stays where it was.
     */
    private void getDatasFromServer() {
        // Requires both first-stage flags and at least one stored city and one stored country;
        // otherwise no download starts and the counter cannot reach twelve from this call.
        if (recuperationDesVillesEffectue && recuperationDesPaysEffectue && Ville.getVillesNumber() > 0 && Pays.getPaysNumber() > 0) {

            //On créé notre liste d'id de villes à telecharger

            ArrayList<String> listeIdVille = new ArrayList<String>();
            // All stored city ids are gathered as strings for the requests that take every city at
            // once.
            ArrayList<Ville> listesDesVilles = Ville.getVillesList();

            for (Ville uneVille : listesDesVilles) {
                listeIdVille.add(uneVille.getIdVille().toString());
            }

            // A final reference is needed so the anonymous Runnables below can use the list.
            final ArrayList<String> listeIdVilleForRequest = listeIdVille;


            //On dit au systeme d'attendre un laps de temps incompressible sur le splashscreen
            Thread splashScreenNeedToStayOnScreen = new Thread(new Runnable() {
                public void run() {
                    try {
                        // The timer adds to the counter like a download, so the splash stays at
                        // least this many seconds; with 0 or less it counts immediately. Example:
                        // a value of 2 sleeps 2000 ms before counting.
                        if (BuildConfig.TIMESPLASHSREENNEEDTOSTAYONSCREEN > 0) {
                            Thread.sleep(BuildConfig.TIMESPLASHSREENNEEDTOSTAYONSCREEN * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {

                            // Counting runs on the UI thread, the same thread as the lifecycle
                            // methods that read the counter and the launch gate.
                            nbDatasRecuFromApi++;
                            checkIfAllDatasAreDownloaded();
                        }
                    });

                }
            });
            splashScreenNeedToStayOnScreen.start();


            //On demarre le thread qui s'occupe de recuperer les monuments
            Thread threadRecuperationMonument = new Thread(new Runnable() {
                public void run() {
                    // When all cities are merged, every stored city id is sent; otherwise only the
                    // current city id is sent. The same rule applies to quiz, weather, treasure
                    // hunt, circuits, activities and photo contest below.
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        MonumentApiManager.downloadMonumentForCities(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                // Success and error are handled identically: both count as one
                                // completion, so a failed download never blocks the launch.
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        // The current city id is sent as a string; with the -1 fallback from
                        // location detection, "-1" is what gets requested.
                        MonumentApiManager.downloadOfflineApiForSpecificCity(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }

                }
            });
            threadRecuperationMonument.start();

            //On demarre le thread qui s'occupe de recuperer les quiz
            Thread threadQuiz = new Thread(new Runnable() {
                public void run() {
                    // ON VERIFIE LORS DE LA RECUPERATION SI LON VALIDAIT PAS LEBUILD CONFIG.NEED_TO_MERGE_ALL_CITIES
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Quiz download follows the same merge-or-current-city rule and counts
                        // once on either outcome.
                        QuizApi.getQuizFor(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        QuizApi.getQuizFor(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadQuiz.start();

            Thread threadMeteo = new Thread(new Runnable() {
                public void run() {

                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Weather download, counted once on either outcome, for all cities or the
                        // current one.
                        MeteoApi.getMeteoFor(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        MeteoApi.getMeteoFor(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadMeteo.start();

            Thread threadChasseAuTresor = new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Treasure hunts use separate methods for a list of cities and a single
                        // city, but both count once when they finish.
                        ChasseAuTresorApi.getChasseAuTresorForCities(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        ChasseAuTresorApi.getChasseAuTresorForCity(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadChasseAuTresor.start();

            Thread threadCircuit = new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Circuit download, counted once on either outcome.
                        CircuitApi.getCircuitsFor(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        CircuitApi.getCircuitsFor(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadCircuit.start();

            Thread threadActivite = new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Activity download, counted once on either outcome.
                        ActiviteApi.getActivitesFor(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        ActiviteApi.getActivitesFor(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadActivite.start();

            Thread threadConcoursPhoto = new Thread(new Runnable() {
                public void run() {
                    if (BuildConfig.NEED_TO_MERGE_ALL_CITIES) {
                        // Photo contest download, counted once on either outcome.
                        ConcoursPhotoApi.getPhotoContestFor(listeIdVilleForRequest, new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    } else {
                        ConcoursPhotoApi.getPhotoContestFor(LocalConfig.getCurrentCity().toString(), new GlobalApi.onElementDownloaded() {

                            public void onElementDownloaded() {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }

                            public void onError(int codeErreur) {
                                runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                    public void run() {
                                        nbDatasRecuFromApi++;
                                        checkIfAllDatasAreDownloaded();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            threadConcoursPhoto.start();

            //On récupere désormais tous les filtres

            Thread threadFiltres = new Thread(new Runnable() {
                public void run() {

                    // Filters are not tied to a city, so the request is the same in both modes; it
                    // still counts once.
                    FiltreApi.getFiltres(new GlobalApi.onElementDownloaded() {

                        public void onElementDownloaded() {
                            runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                public void run() {
                                    nbDatasRecuFromApi++;
                                    checkIfAllDatasAreDownloaded();
                                }
                            });
                        }

                        public void onError(int codeErreur) {
                            runOnUiThread(new Runnable() { //WHAT HAS TO BE DONE AFTER THE SISERVER REQUEST, AND AFTER UI HAS FINISHED
                                public void run() {
                                    nbDatasRecuFromApi++;
                                    checkIfAllDatasAreDownloaded();
                                }
                            });
                        }
                    });
                }
            });
            threadFiltres.start();


            //On récupere la liste des widgets

            Thread threadListeWidget = new Thread(new Runnable() {
                public void run() {

                    // Widget list download; its success and error both count once.
                    WidgetApi.getListeWidgetFromApi(new GlobalApi.onElementDownloaded() {

                        public void onElementDownloaded() {
                            nbDatasRecuFromApi++;
                            checkIfAllDatasAreDownloaded();
                        }

                        public void onError(int codeErreur) {
                            nbDatasRecuFromApi++;
                            checkIfAllDatasAreDownloaded();
                        }
                    });
                }
            });
            threadListeWidget.start();

            Thread threadConfiguration = new Thread(new Runnable() {
                public void run() {

                    // Global configuration download; its success and error both count once.
                    ConfigurationAPI.getGlobaleConfiguration(new GlobalApi.onElementDownloaded() {
                        public void onElementDownloaded() {
                            nbDatasRecuFromApi++;
                            checkIfAllDatasAreDownloaded();
                        }

                        public void onError(int codeErreur) {
                            nbDatasRecuFromApi++;
                            checkIfAllDatasAreDownloaded();
                        }
                    });
                }
            });
            threadConfiguration.start();



            //On récupere la liste des pays
            Thread threadPays = new Thread(new Runnable() {
                public void run() {

                    // Country refresh has no callback and is not counted, so the launch never
                    // waits for it.
                    CountriesApiManager.getCountriesFromServer();
                }
            });
            threadPays.start();

            //ON demarre le thread d'ATTIRANCE
            Thread threadAttirance = new Thread(new Runnable() {
                public void run() {

                    // Attirance download, the last counted task; success and error each count once
                    // on the UI thread.
                    AttiranceApiManager.downloadOfflineAttirancesForStart(new GlobalApi.onElementDownloaded() {

                        public void onElementDownloaded() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    nbDatasRecuFromApi++;
                                    checkIfAllDatasAreDownloaded();
                                }
                            });
                        }

                        public void onError(int codeErreur) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    nbDatasRecuFromApi++;
                                    checkIfAllDatasAreDownloaded();
                                }
                            });
                        }
                    });
                }
            });
            threadAttirance.start();
        }
    }

    /**
     * Called after every completion and from onStart. It initialises the app's shared elements and
     * opens the next screen only when exactly twelve completions were counted and the activity is
     * started. Example: eleven completions plus the timer makes twelve and launches, while any
     * lower count just returns.
     */
    private void checkIfAllDatasAreDownloaded() {
        //on verifie que l'on a tous les elements
        if ((nbDatasRecuFromApi == 12) && appCanBeLoaded) {

            //ON EST DES LORS EN MESURE D'UTILISER LAPPLICATION et initialiser toutes les variables globales

            MonumentTrackerApplication.initApplicationElements();
            // The stored splash button choice is passed on, defaulting to 0 when no button was
            // pressed, which launchNextActivity treats as no choice.
            launchNextActivity(Prefs.getInt("ID_BUTTON_CLICKED_ON_SPLASHSCREEN", 0));
        }
    }

    /**
     * First step of the loading chain. It sets the ad mode from the purchase flag, the build flag
     * and remote config. When office info is enabled, it tries to detect the user's city by GPS
     * and shows that city's stored splash and office images. Finally it requests camera and
     * location permissions and continues to the language step whatever the user answers.
     */
    public void initSplashscreenLoading() {

        // A recorded ad purchase skips all remote config work and stores that ads are off.
        if (!Prefs.getBoolean("SHARED_PREFERENCES_ACHAT_PUBS", false)) { //then we can show ads

            // Builds without ads skip this block, so the ad-version preference is not written by
            // this method.
            if(BuildConfig.ADS){
                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
                mFirebaseRemoteConfig.setConfigSettings(configSettings);
                // fetch runs asynchronously and activateFetched applies the last completed fetch,
                // so the value read below comes from config fetched before this call.
                mFirebaseRemoteConfig.fetch();
                mFirebaseRemoteConfig.activateFetched();


                Boolean ads = FirebaseRemoteConfig.getInstance().getBoolean("ads");

                //A MODIFIER IL DEVRAIT Y AVOIR UNE VERIFICATION EN PLUS DE CONNEXION INTERNET POUR LUTILISATEUR//
                if (!DownloadManager.isOfflineAvailableFor(LocalConfig.getCurrentCity()) && (ads)){

                    // Ads mode is stored only when the current city has no offline data and remote
                    // config allows ads. If ads are allowed but offline data exists, neither
                    // branch runs and only the remote check result is left unrecorded.
                    Prefs.putBoolean("SHARED_PREFERENCES_VERSION_PUB",true);

                    // On passe un parametre user pour les effectifs dans firebase
                    FirebaseAnalytics.getInstance(MonumentTrackerApplication.context).setUserProperty("version_pub", "true");
                }else if (!ads){
                    // On passe un parametre user pour les effectifs dans firebase
                    FirebaseAnalytics.getInstance(MonumentTrackerApplication.context).setUserProperty("version_pub", "false");

                }
            }

        } else {
            // Purchased users always get the no-ads version stored.
            Prefs.putBoolean("SHARED_PREFERENCES_VERSION_PUB", false);
        }

        // Needs at least one stored city and the office-info build flag; otherwise the splash
        // keeps its default images.
        if (Ville.getVillesNumber() > 0 && BuildConfig.SHOW_OFFICE_INFO_ON_SPLASHSCREEN) {
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

            boolean gps_enabled = false;

            // City detection runs only with the GPS provider enabled; otherwise the current city
            // stays as already configured.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled) {
                detectPositionAndCityLinked();
            }

            //On vérifie toujours la ville pour notifier sur le splashscreen


            try {
                // A missing city makes the next line throw, and the catch below reports it without
                // stopping the permission step.
                Ville laVille = Ville.getVilleForid(LocalConfig.getCurrentCity());
                //On récupère le nom de l'image de splashscreen
                String[] tableauNomSplashScreen = laVille.getUrlSplashScreen().split("/");
                // The file name is the last path segment of the URL. Example: "a/b/splash.png"
                // splits into "a", "b" and "splash.png", so "splash.png" is looked up.
                String nomSplashScreen = tableauNomSplashScreen[tableauNomSplashScreen.length - 1];

                // Both images are loaded only if the name is not empty and both the splash file
                // and the office image exist in the bootImages folder; otherwise neither is
                // replaced.
                if (!nomSplashScreen.equals("") && (new File(getFilesDir() + "/bootImages/" + nomSplashScreen)).exists() && (new File(getFilesDir() + "/bootImages/" + laVille.getImageOfficeDeTourismeFileName())).exists()) {
                    Glide.with(this)
                            .load(new File(getFilesDir() + "/bootImages/" + nomSplashScreen))
                            .fitCenter()
                            .into((ImageView) findViewById(R.id.splashcreenBackground));

                    Glide.with(this)
                            .load(new File(getFilesDir() + "/bootImages/" + laVille.getImageOfficeDeTourismeFileName()))
                            .fitCenter()
                            .into((ImageView) findViewById(R.id.imageOfficeSplashScreen));
                }
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        }


        //WE DEMAND THE NEEDED AUTHORISATION FOR THE APP USING DEXTER

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from Android M; camera and both location permissions are
            // requested together here.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Runs after the user answers, whether permissions were granted or denied, so
                    // the chain always continues.
                    getLangageDataFromApi();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continues the request so the system dialog still appears after a rationale
                    // event.
                    token.continuePermissionRequest();
                }
            }).check();
        } else {
            // Below Android M, permissions come with installation, so the chain continues at once.
            getLangageDataFromApi();
        }
    }
}
