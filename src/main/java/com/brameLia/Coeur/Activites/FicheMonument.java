/*
 * Shows the detail screen of one monument. onCreate loads the monument into the static field
 * monument from the ID_MONUMENT intent extra when that field is empty, and onStart then fills
 * every section of the screen from it. The build flag NEW_FICHE_POI chooses between two layouts
 * that share one view tree, and most sections show the views of one layout and hide those of the
 * other. onStop releases the share objects, the audio player, the speech engine and the media
 * pager and sends any pending star rating; onStart rebuilds them, and onDestroy clears the static
 * monument. Click listeners and the static helper affichageHandicap read that static field, so it
 * must be set before onStart runs.
 */
package com.brameLia.Coeur.Activites;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Carte.OpenStreetMapUniversal;
import com.brameLia.Coeur.Carte.OsmMapView;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.EventBusMessage.onObjectifMissionDone;
import com.brameLia.Coeur.FicheMonument.FragmentPhoto;
import com.brameLia.Coeur.FicheMonument.FragmentVideo;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.MonumentActivite;
import com.brameLia.Coeur.Objects.SQLLite.PhotosUtilisateur;
import com.brameLia.Coeur.Popup.PopupRating;
import com.brameLia.Coeur.Popup.PopupSelectionSocialNetwork;
import com.brameLia.Coeur.Popup.PopupSignalerErreur;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Services.MyWebViewClient;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.AudioAssetUtilities;
import com.brameLia.Coeur.Utilities.ConnectionUtilities;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.FacebookUtilities;
import com.brameLia.Coeur.Utilities.FileUtilities;
import com.brameLia.Coeur.Utilities.ListenerUtilities;
import com.brameLia.Coeur.Utilities.NotifOffline;
import com.brameLia.Coeur.Utilities.ScreenUtilities;
import com.brameLia.Coeur.Utilities.TwitterUtilities;
import com.brameLia.Coeur.actionbars.GlobalActivityActionBar;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;
import com.brameLia.Coeur.tabFragmentsComponents.ViewPagerAdapter;
import com.brameLia.Coeur.textviewfonts.RegularDescription;
import com.brameLia.Coeur.textviewfonts.TextViewSemiBold;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.pixplicity.easyprefs.library.Prefs;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import junit.framework.Assert;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * Extends AppCompatActivity so that getSupportActionBar and getSupportFragmentManager are
 * available to the action bar helper and to the pager adapter.
 */
public class FicheMonument extends AppCompatActivity {


    /**
     * onRequestPermissionsResult matches this request code before it shares the monument image; it
     * ignores any other code.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 345;
    /**
     * Created in onStart only when the monument has no recorded audio, text to speech is on in the
     * build and at least one description is valid. Otherwise it stays null, so onStop and
     * onDestroy check it before they stop it.
     */
    private TextToSpeech tts;
    /**
     * Shared by every listener on this screen and by the static affichageHandicap. onCreate fills
     * it from the intent only when it is null, so a value already set is used as it is.
     */
    public static Monument monument = null;
    /**
     * Intent extra key for the monument id, which onCreate reads as an int.
     */
    public static final String ID_MONUMENT = "ID_MONUMENT";
    // The monument this screen loaded. onDestroy clears the shared monument only while it is still
    // this one (a screen opened from the grid has already loaded its own).
    private Monument monumentDeLaFiche;
    /**
     * Set only in the older layout and only when the category has other monuments; onStop empties
     * the list it holds.
     */
    private GridViewAdapter gridViewAdapter;
    /**
     * Grid of the other monuments of the same category, laid out in four columns.
     */
    private RecyclerView mRecyclerView;

    /**
     * Stars chosen in the newer layout's rating bar, truncated to an int. A value above 0 makes
     * onStop send it and reset it to 0.
     */
    private int userRate = 0;

    /**
     * Created by setFacebook on each onStart and nulled by destroyFacebook on each onStop.
     * onActivityResult passes it every result whose request code is not one of the two handled
     * there.
     */
    private CallbackManager callbackManager;
    /**
     * Registered with callbackManager, so the outcome of a share reaches the callback set up in
     * setFacebook.
     */
    private ShareDialog shareDialog;

    /**
     * Built in onStart with the monument id in the newer layout or with a boolean in the older
     * one; onDestroy calls its onDestroy.
     */
    private OtherCommonActionBarActivity actionBar;

    /**
     * Player for the monument's own audio file. onStart creates it only when such a file exists,
     * and onStop destroys it.
     */
    private AudioAssetUtilities audioAssetUtilities;

    /**
     * Pager of photo and video fragments. initViewPagerElement sets it and destroyViewPager nulls
     * it.
     */
    private ViewPager mViewPager;

    /**
     * Web view that loads the monument's review widget URL; it is shown only in the older layout.
     */
    private WebView webviewTripadvisor;

    /**
     * onActivityResult matches this code to report a finished tweet as a mission step and to toast
     * the outcome.
     */
    public static final int TWEETER_REQ_CODE = 5242;

    /**
     * Runs once per instance. It logs the opening to Firebase and to the app's analytics, inflates
     * the layout and pins the monument. Every view is filled later in onStart, which needs the
     * layout set here first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FirebaseAnalytics mFirebaseAnalytics;
        super.onCreate(savedInstanceState);

// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // An empty bundle: the Firebase event carries no parameters.
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("opened_fiche_poi", bundle);

        AnalyticsEvent.sendEventForScreenMeasurement("Fiche monument");
        setContentView(R.layout.activity_fiche_monument);

        //Si la variable globale n'est pas deja chargé, on la remplie.
        if (monument == null)
            monument = Monument.getMonumentsInformationsForFicheMonument((int)getIntent().getExtras().get(ID_MONUMENT));
        // When the static field was null, the intent must carry ID_MONUMENT, because unboxing a
        // missing extra to int throws. When the field was already set, the extra is not read at
        // all.
        monumentDeLaFiche = monument;

        AnalyticsEvent.sendEvent("view", "monument", monument.getNom());
    }

    /**
     * Rebuilds the whole screen from the static monument each time the activity becomes visible,
     * so it runs again after every return from the background and restores what onStop released.
     * Each section sits in its own try block: a failure in one, such as a view missing from the
     * layout in use, goes to ExceptionManager and the later sections still run. The outer block
     * only catches what escapes those blocks.
     */
    public void onStart() {

        super.onStart();

        try {

            //On positionne à faux le circuit en cours s'il n'existe pas
            Prefs.putBoolean("SHARED_PREFERENCES_BEGIN_CIRCUIT", false);

            // These preference flags are written on every start, whatever values they held before.
            Prefs.putBoolean("SHARED_PREFERENCES_BACK_TO_TOUR", true);

            //On masque le bouton faisant la liaison avec l'affichage.
            findViewById(R.id.voirButton3).setVisibility(View.GONE);

            // Parametres de l'actionBar

            if (BuildConfig.NEW_FICHE_POI) {
                // Newer layout: the action bar receives the monument id, and the mission,
                // description bar and social sections give way to the new icon row and the
                // practical-info block.
                actionBar = new OtherCommonActionBarActivity(this, this.getSupportActionBar(), monument.getIdMonument());
                findViewById(R.id.missionsLinearLayoutWrapper).setVisibility(View.GONE);
                findViewById(R.id.container_icones_new_fiches).setVisibility(View.VISIBLE);
                findViewById(R.id.barre_desc_fiche).setVisibility(View.GONE);
                findViewById(R.id.socialNetworkWrapper).setVisibility(View.GONE);
                findViewById(R.id.container_infos_new_fiche).setVisibility(View.VISIBLE);
                findViewById(R.id.infos_new_fiche).setVisibility(View.VISIBLE);
            } else {
                // Older layout: the action bar gets a boolean instead of an id, and the new icon
                // row, the info block and its audio and 360 icons are hidden.
                actionBar = new OtherCommonActionBarActivity(this, this.getSupportActionBar(), true);
                findViewById(R.id.missionsLinearLayoutWrapper).setVisibility(View.VISIBLE);
                findViewById(R.id.container_icones_new_fiches).setVisibility(View.GONE);
                findViewById(R.id.barre_desc_fiche).setVisibility(View.VISIBLE);
                findViewById(R.id.container_infos_new_fiche).setVisibility(View.GONE);
                findViewById(R.id.infos_new_fiche).setVisibility(View.GONE);
                findViewById(R.id.imgAudioNewFicheMonument).setVisibility(View.GONE);
                findViewById(R.id.imgPhotoNewFicheMonument).setVisibility(View.GONE);
            }

            //On fait apparaitre l'image du monument
            initViewPagerElement();
            // setFacebook must run on each start before any share or activity result, because
            // onStop nulls the objects it creates.
            setFacebook();

            // Parallaxe sans zoom pour l'image
            ((PullToZoomScrollViewEx) findViewById(R.id.scroll_view)).setParallax(true);
            ((PullToZoomScrollViewEx) findViewById(R.id.scroll_view)).setZoomEnabled(false);

            // Title of fiche monument
            ((TextViewSemiBold) findViewById(R.id.titleComponentView)).setText(monument.getNom());
            // Selecting the view lets a marquee ellipsis scroll the title when the layout declares
            // one; the address, phone, web site and hours rows get the same treatment further
            // down.
            findViewById(R.id.titleComponentView).setSelected(true);

            // Distance & Catégories
            LinearLayout categorieEtDistance = findViewById(R.id.containerCatEtDistance);
            TextView distanceTexteView = findViewById(R.id.distanceComponentListView);
            // The distance comes precomputed from the monument; addDistanceValueToTextView shows
            // how -1 and values above 1000 are written.
            this.addDistanceValueToTextView(distanceTexteView, monument.getDynamiqueDistance());

            String cat = monument.getCategorieName();

            ((TextView) findViewById(R.id.textviewCategorie)).setText(cat);
            // Si on a activé la nouvelle liste du push et par défaut on affiche le container catégorie et distance
            if(BuildConfig.SHOW_NEW_LIST_PUSH) categorieEtDistance.setVisibility(View.VISIBLE);
            // Sinon on masque le container
            else categorieEtDistance.setVisibility(View.GONE);

            //On met la description, si une description existe
            ((RegularDescription) findViewById(R.id.descriptionMonument)).setMovementMethod(LinkMovementMethod.getInstance());

            // For working links, and images
            final HtmlSpanner htmlSpanner = new HtmlSpanner();
            ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(htmlSpanner.fromHtml(monument.getDescriptionImage()));

            //On affiche l'icone approprié.
            Monument.putCorrectResourcesToSeeForFichePoi(monument.getIdMonument(), (ImageView) findViewById(R.id.imgAddToListFicheMonument));

            Prefs.putBoolean("SHARED_PREFERENCES_DEFAULT_FILTER", true);


            // For the icone while clicking on the star
            findViewById(R.id.imgAddToListFicheMonument).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the monument in the to-see list and logs the click, then redraws the
                    // star with the same helper used at start, so the icon follows the new state.
                    Monument.updateMonumentToSeeWhenClickFor(monument.getIdMonument());
                    AnalyticsEvent.sendEventForAjoutWishListInFiche(monument.getNom());
                    Monument.putCorrectResourcesToSeeForFichePoi(monument.getIdMonument(), (ImageView) findViewById(R.id.imgAddToListFicheMonument));
                }
            });

            //Se rendre sur ce lieu !
            if ((monument.getIdCategorie() != 238 && monument.getIdCategorie() != 237) && (monument.getLatitude() != 0 || monument.getLongitude() != 0)) {
                // Reached when the category id is neither 237 nor 238 and at least one coordinate
                // is non-zero. A monument at latitude 0 and longitude 2.35 still qualifies; only
                // 0,0 counts as having no position.
                Glide.with(this).load(R.drawable.icone_fiche_serendresurcelieu).fitCenter().into((ImageView) findViewById(R.id.imgSeRendreSurCeLieu));
                findViewById(R.id.imgSeRendreSurCeLieu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsEvent.sendEventForClickOnBoutonSeRendreSurCeLieuFiche(monument.getNom());
                            ActivitiesLauncher.launchSeRendreSurCeLieuActivity(monument.getIdMonument(), FicheMonument.this);
                        } catch (Exception e) {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    }
                });
            } else {
                // Otherwise the grey icon is shown and any listener left by an earlier onStart is
                // removed.
                Glide.with(this).load(R.drawable.icone_fiche_serendresurcelieu_off).fitCenter().into((ImageView) findViewById(R.id.imgSeRendreSurCeLieu));
                findViewById(R.id.imgSeRendreSurCeLieu).setOnClickListener(null);
            }


            // Info pratiques
            try {
                ((TextView) findViewById(R.id.telephone_new_fiche)).setText(monument.getNumeroTelephone());
                ((TextView) findViewById(R.id.fb_new_fiche)).setText(monument.getLienFB());
                ((TextView) findViewById(R.id.twitter_new_fiche)).setText(monument.getLienTwitter());

                // Newer layout: the info block is hidden when the phone, the Facebook link or the
                // Twitter link is null, or when all three are empty; otherwise it shows. Each row
                // below is then hidden on its own when its text is empty.
                if (BuildConfig.NEW_FICHE_POI) {
                    findViewById(R.id.telephone).setVisibility(View.GONE);
                    String tel = monument.getNumeroTelephone();
                    String fb = monument.getLienFB();
                    String twitter = monument.getLienTwitter();

                    if (tel == null || fb == null || twitter == null) {
                        findViewById(R.id.container_infos_new_fiche).setVisibility(View.GONE);
                    } else {
                        if (tel.length() < 1 && fb.length() < 1 && twitter.length() < 1)
                            findViewById(R.id.container_infos_new_fiche).setVisibility(View.GONE);
                        else
                            findViewById(R.id.container_infos_new_fiche).setVisibility(View.VISIBLE);
                    }

                    // TextView turns a null text into an empty one, so a null field reaches this
                    // test as "" and hides its row.
                    if (((TextView) findViewById(R.id.telephone_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.telephone_new_fiche)).getText().toString().equals(""))
                        findViewById(R.id.telephoneWrapperNewFiche).setVisibility(View.GONE);

                    if (((TextView) findViewById(R.id.fb_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.fb_new_fiche)).getText().toString().equals(""))
                        findViewById(R.id.fbWrapperNewFiche).setVisibility(View.GONE);

                    if (((TextView) findViewById(R.id.twitter_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.twitter_new_fiche)).getText().toString().equals(""))
                        findViewById(R.id.twitterWrapperNewFiche).setVisibility(View.GONE);
                }

                // Older layout: the practical-info title goes when the address, phone, web site
                // and hours rows are all gone. The test reads their current visibility, which on a
                // first start is what the layout declares.
                if (!BuildConfig.NEW_FICHE_POI) {

                    if (findViewById(R.id.adresseWrapper).getVisibility() == View.GONE &&
                            findViewById(R.id.telephoneWrapper).getVisibility() == View.GONE &&
                            findViewById(R.id.siteInternetWrapper).getVisibility() == View.GONE &&
                            findViewById(R.id.heuresOuverturesWrapper).getVisibility() == View.GONE)

                        findViewById(R.id.textViewInformationPratiques).setVisibility(View.GONE);
                    else
                        findViewById(R.id.textViewInformationPratiques).setVisibility(View.VISIBLE);
                }
                ((TextView) findViewById(R.id.adresseMonument)).setText(monument.getAdresse());
                ((TextView) findViewById(R.id.telephone)).setText(monument.getNumeroTelephone());
                ((TextView) findViewById(R.id.email)).setText(monument.getEmail());
                ((TextView) findViewById(R.id.webSite)).setText(monument.getUrlSiteWeb());
                ((TextView) findViewById(R.id.heuresOuvertures)).setText(monument.getHeuresOuvertures());

                findViewById(R.id.adresseMonument).setSelected(true);
                findViewById(R.id.telephone).setSelected(true);
                findViewById(R.id.webSite).setSelected(true);
                findViewById(R.id.heuresOuvertures).setSelected(true);

                //numero de telephone mobile
                TextView cellphone = findViewById(R.id.TV_cellphone_number);
                LinearLayout wrapperCellphone = findViewById(R.id.cellphoneWrapper);

                // Unlike the rows below, the mobile number row shows whenever the value is
                // non-null, even when it is an empty string.
                if (monument.getCellphone() != null) {
                    cellphone.setText(monument.getCellphone());
                    wrapperCellphone.setVisibility(View.VISIBLE);
                } else {
                    wrapperCellphone.setVisibility(View.GONE);
                }


                // Each empty field hides its row and the separator that follows it. The web site
                // and the hours share one separator, so it goes when either of them is empty.
                if (((TextView) findViewById(R.id.adresseMonument)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.adresseMonument)).getText().toString().equals("")) {
                    findViewById(R.id.adresseWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurTelephoneEtAdresse).setVisibility(View.GONE);
                }
                if (((TextView) findViewById(R.id.telephone)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.telephone)).getText().toString().equals("")) {
                    findViewById(R.id.telephoneWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurTelephoneEtSiteInternet).setVisibility(View.GONE);
                }
                if (((TextView) findViewById(R.id.email)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.email)).getText().toString().equals("")) {
                    findViewById(R.id.EmailWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurHeureOuverturesEtEmail).setVisibility(View.GONE);
                }
                if (((TextView) findViewById(R.id.webSite)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.webSite)).getText().toString().equals("")) {
                    findViewById(R.id.siteInternetWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurSiteInternetEtHeureOuvertures).setVisibility(View.GONE);
                }
                if (((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals("")) {
                    findViewById(R.id.heuresOuverturesWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurSiteInternetEtHeureOuvertures).setVisibility(View.GONE);
                }
                // The separator between phone and web site goes when both web site and hours are
                // empty, because nothing would follow it.
                if ((((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals("")) && (((TextView) findViewById(R.id.webSite)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.webSite)).getText().toString().equals(""))) {
                    findViewById(R.id.separateurTelephoneEtSiteInternet).setVisibility(View.GONE);
                }
                // The separator between phone and address goes when phone, web site and hours are
                // all empty, which leaves the address as the last row.
                if ((((TextView) findViewById(R.id.telephone)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.telephone)).getText().toString().equals("")) && (((TextView) findViewById(R.id.webSite)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.webSite)).getText().toString().equals("")) && (((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null ||
                        ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals(""))) {
                    findViewById(R.id.separateurTelephoneEtAdresse).setVisibility(View.GONE);
                }

            } catch (
                    Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            // The mobile row dials getCellphone, while the two phone rows below dial
            // getNumeroTelephone.
            findViewById(R.id.cellphoneWrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = "tel:" + monument.getCellphone();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer as a task of its own rather than on
                    // top of this screen's back stack.
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            });

            findViewById(R.id.telephoneWrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = "tel:" + monument.getNumeroTelephone();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            });

            findViewById(R.id.telephoneWrapperNewFiche).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = "tel:" + monument.getNumeroTelephone();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            });
            // Composes a message to the monument's email through ACTION_SEND with an email item
            // MIME type. The address is read from the static monument at click time.
            findViewById(R.id.EmailWrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    // EXTRA_EMAIL takes an array of recipients, so the single address is wrapped
                    // in a one-element array.
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{monument.getEmail()});
                    startActivity(emailIntent);
                }
            });

            // Timing traces of the grid setup, printed through DebugUtilities.
            DebugUtilities.displayInConsole("FICHE MONUMENT  Y : " + (new Date()).getTime());

            mRecyclerView = findViewById(R.id.recycler_view);

            DebugUtilities.displayInConsole("FICHE MONUMENT  Y A: " + (new Date()).getTime());

            // Tells the RecyclerView that its size does not depend on the adapter's content, so
            // changes to the items do not force a relayout of the whole list.
            mRecyclerView.setHasFixedSize(true);

            DebugUtilities.displayInConsole("FICHE MONUMENT  YB : " + (new Date()).getTime());
            // Four columns; onCreateViewHolder makes each cell a quarter of the screen width, so
            // one row spans the screen.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            DebugUtilities.displayInConsole("FICHE MONUMENT  YC : " + (new Date()).getTime());


            //Interactions de la vue avec l'audio
            try {
                ImageView audio;
                // Each layout has its own audio icon, and the icon picked here gets the behaviour
                // set up below.
                if (!BuildConfig.NEW_FICHE_POI) {
                    audio = findViewById(R.id.imgAudioFicheMonument);

                } else {
                    audio = findViewById(R.id.imgAudioNewFicheMonument);
                }
                //Si l'audio est disponible, on charge la vue avec l'audio du monument.
                if (Monument.isAudioAvailableForMonument(monument.getIdMonument())) {

                    // A recorded audio file takes priority: text to speech is considered only when
                    // the monument has none.
                    audioAssetUtilities = new AudioAssetUtilities(this, Monument.getAudioFileNameForMonument(monument.getIdMonument()));
                    Glide.with(MonumentTrackerApplication.context).load(R.drawable.fiche_monument_ecouter_audio_icone).fitCenter().into(audio);

                    audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                // One icon toggles playback: stopping restores the listen icon and
                                // starting swaps in the stop icon.
                                if (audioAssetUtilities.isPlaying()) {
                                    audioAssetUtilities.stop();
                                    ((ImageView) view).setImageResource(R.drawable.fiche_monument_ecouter_audio_icone);
                                } else {
                                    audioAssetUtilities.start();
                                    ((ImageView) view).setImageResource(R.drawable.fiche_poi_audio_stop);
                                }

                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                    });
                    //Il n'y a pas d'audio on grise l'icone
                } else {
                    // Without recorded audio, the icon is greyed and gets no listener when text to
                    // speech is off in the build, or when none of the three descriptions is longer
                    // than one character (see isStringValid).
                    if (!BuildConfig.ACTIVATE_TEXT_TO_SPEECH) {
                        Glide.with(MonumentTrackerApplication.context).load(R.drawable.icone_audio_absent).fitCenter().into(audio);
                        audio.setOnClickListener(null);
                    } else if (!isStringValid(monument.getDescriptionImage()) && !isStringValid(monument.getDescriptionImage3D()) && !isStringValid(monument.getDescriptionImageToon())) {
                        Glide.with(MonumentTrackerApplication.context).load(R.drawable.icone_audio_absent).fitCenter().into(audio);
                        audio.setOnClickListener(null);
                    } else {
                        // The engine starts asynchronously, and onInit sets the language of the
                        // current configuration locale. A failed start or an unsupported language
                        // is only logged, and the icon stays active.
                        Glide.with(MonumentTrackerApplication.context).load(R.drawable.fiche_monument_ecouter_audio_icone).fitCenter().into(audio);

                        // Code nécessaire pour le TTS
                        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    int result = tts.setLanguage(getResources().getConfiguration().locale);

                                    if (result == TextToSpeech.LANG_MISSING_DATA
                                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                        Log.e("TTS", "This Language is not supported");
                                    }
                                } else {
                                    Log.e("TTS", "Initilization Failed!");
                                }
                            }
                        });

                        // Final copy, so that the click listener can refer to the icon and change
                        // it.
                        final ImageView ttsIcon = audio;

                        ttsIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The spoken text is the main, 3D and toon descriptions in that
                                // order. Each is turned from HTML into plain text through
                                // Html.fromHtml and toString, and they are joined with no
                                // separator.
                                String textToRead = "";

                                if (isStringValid(monument.getDescriptionImage())) {
                                    textToRead = textToRead + Html.fromHtml(monument.getDescriptionImage()).toString();
                                }

                                if (isStringValid(monument.getDescriptionImage3D())) {
                                    textToRead = textToRead + Html.fromHtml(monument.getDescriptionImage3D()).toString();
                                }

                                if (isStringValid(monument.getDescriptionImageToon())) {
                                    textToRead = textToRead + Html.fromHtml(monument.getDescriptionImageToon()).toString();
                                }

                                textToRead.replaceAll("\\<[^\\>]*\\>", "");

                                if (isStringValid(textToRead)) {

                                    // isSpeaking acts as the toggle state. When nothing is
                                    // playing, the icon becomes a stop icon and the text is
                                    // spoken; otherwise the listen icon returns and speech stops.
                                    if (!tts.isSpeaking()) {
                                        // getDrawable(int) exists on Context only from API 21, so
                                        // older devices set the resource id instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            ttsIcon.setImageDrawable(getDrawable(R.drawable.icon_audio_stop_tts));
                                        } else {
                                            ttsIcon.setImageResource(R.drawable.icon_audio_stop_tts);
                                        }
                                        speak(textToRead);
                                        AnalyticsEvent.sendEvent("TextToSpeach", "Vue fiche", "Off");
                                    } else {
                                        Glide.with(MonumentTrackerApplication.context).load(R.drawable.fiche_monument_ecouter_audio_icone).fitCenter().into(ttsIcon);
                                        tts.stop();
                                        AnalyticsEvent.sendEvent("TextToSpeach", "Vue fiche", "On");
                                    }
                                }

                            }
                        });
                    }
                }
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            try {
                // Other monuments that share this monument's category; the monument's own id is
                // passed with the category id.
                ArrayList<Monument> monumentsCategorie = Monument.getMonumentsOfCategorie(monument.getIdMonument(), monument.getIdCategorie());

                if (!BuildConfig.NEW_FICHE_POI) {
                    if (monumentsCategorie.size() == 0) {
                        findViewById(R.id.titre_monuments_associes_fiche_monument).setVisibility(View.GONE);
                        findViewById(R.id.recycler_view).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.titre_monuments_associes_fiche_monument).setVisibility(View.VISIBLE);
                        findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
                        // The animator adapter wraps the grid adapter to give the cells a slide-in
                        // entrance.
                        gridViewAdapter = new GridViewAdapter(monumentsCategorie);
                        mRecyclerView.setAdapter(new SlideInBottomAnimatorAdapter<GridViewAdapter.ViewHolder>(gridViewAdapter, mRecyclerView));
                        // Height for three rows of cells, each width/4 pixels tall, scaled by the
                        // image coefficient. On a 1080 px screen with a coefficient of 1, (3 × 1 ×
                        // 1080) / 4 = 810 px, exactly three rows of 270 px.
                        mRecyclerView.getLayoutParams().height = (int) (3 * GlobalConfig.coefficient_taille_image * new ScreenUtilities(this).getWidthDimensionForCurrentScreen()) / 4;
                    }
                } else {
                    findViewById(R.id.titre_monuments_associes_fiche_monument).setVisibility(View.GONE);
                    findViewById(R.id.recycler_view).setVisibility(View.GONE);
                }

                //Bouton partage
                findViewById(R.id.imgPartageFicheMonument).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After logging the click, a popup lets the user pick a network. Only the
                        // Facebook and Twitter ids are acted on; any other id does nothing.
                        AnalyticsEvent.sendEventForClickOnBoutonPartageOnFiche(monument.getNom());

                        new PopupSelectionSocialNetwork(new PopupSelectionSocialNetwork.OnSocialNetworkSelected() {
                            @Override
                            public void onSocialNetworkSelected(Integer idSocialNetworkSelected) {

                                try {
                                    if (idSocialNetworkSelected.equals(PopupSelectionSocialNetwork.SOCIAL_NETWORK_FACEBOOK)) {
                                        showShareDialog();
                                    } else if (idSocialNetworkSelected.equals(PopupSelectionSocialNetwork.SOCIAL_NETWORK_TWITTER)) {
                                        showShareDialogForTwitter();
                                    }
                                } catch (Exception e) {
                                    new ExceptionManager(e, MonumentTrackerApplication.context);
                                }
                            }
                        }, FicheMonument.this);
                    }
                });


                //Si une activité est lié au monument, alors on l'affiche.
                //Bloc le components qui regroupes le layout d'offre spéciale liées.

                try {
                    TextView titleOffre;
                    View containerOffreSpecial;
                    ImageView imageAct;
                    TextView descAct;

                    // Picks the linked-activity views of the layout in use; the older layout also
                    // hides the newer booking section.
                    if (!BuildConfig.NEW_FICHE_POI) {
                        titleOffre = findViewById(R.id.titreOffreSpeciale);
                        containerOffreSpecial = findViewById(R.id.wrapper_offre_special_liee);
                        imageAct = findViewById(R.id.imageViewSpecialOffer);
                        descAct = findViewById(R.id.descriptionOffreSpeciale);

                        findViewById(R.id.containerResaNewFiche).setVisibility(View.GONE);
                        findViewById(R.id.section_resa_act).setVisibility(View.GONE);
                    } else {
                        titleOffre = findViewById(R.id.nom_act_new_fiche);
                        containerOffreSpecial = findViewById(R.id.containerResaNewFiche);
                        imageAct = findViewById(R.id.img_act_new_fiche);
                        descAct = findViewById(R.id.descr_act_new_fiche);
                    }

                    // Without a linked activity, every view of the section is hidden and any click
                    // listener an earlier start set on the container is removed.
                    if (!MonumentActivite.hasMonumentLinkedActivity(monument.getIdMonument())) {
                        titleOffre.setVisibility(View.GONE);
                        imageAct.setVisibility(View.GONE);
                        descAct.setVisibility(View.GONE);
                        containerOffreSpecial.setVisibility(View.GONE);
                        containerOffreSpecial.setOnClickListener(null);
                        findViewById(R.id.section_resa_act).setVisibility(View.GONE);
                    } else {
                        titleOffre.setVisibility(View.VISIBLE);
                        imageAct.setVisibility(View.VISIBLE);
                        descAct.setVisibility(View.VISIBLE);
                        containerOffreSpecial.setVisibility(View.VISIBLE);

                        //On la récupere en utilisant un select
                        Activite activite = Activite.getActiviteInformationsForFicheActivite(MonumentActivite.getIdLinkedActivityForMonument(monument.getIdMonument()));

                        //On stocke le nom


                        if (isStringValid(activite.getNom())) {
                            // The title falls back from the activity name to its image file name.
                            // With neither, the view goes INVISIBLE, so it still keeps its space.
                            titleOffre.setText(activite.getNom());
                        } else if (isStringValid(activite.getNomFichierImage())) {
                            titleOffre.setText(activite.getNomFichierImage());
                        } else {
                            titleOffre.setVisibility(View.INVISIBLE);
                        }

                        // Descriptif

                        if (isStringValid(activite.getDescriptionImage())) {
                            // The description falls back from the image description to the full
                            // one, rendered from HTML; with neither, it also goes INVISIBLE.
                            Spanned descriptionActivite = Html.fromHtml(activite.getDescriptionImage());
                            descAct.setText(descriptionActivite);
                        } else if (isStringValid(activite.getDescriptionComplete())) {
                            Spanned descriptionActivite = Html.fromHtml(activite.getDescriptionComplete());
                            descAct.setText(descriptionActivite);
                        } else {
                            descAct.setVisibility(View.INVISIBLE);
                        }

                        //Gestion de l'image, image par phasage

                        Activite.putActiviteWithoutRedimensionImageIn(imageAct, MonumentActivite.getIdLinkedActivityForMonument(monument.getIdMonument()), this);

                        //Gestion du bouton faire l'activité
                        findViewById(R.id.buttonFaireActNewFiche).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The linked activity id is looked up again at click time, and
                                    // the older layout's offer image view is passed to the
                                    // launcher.
                                    ActivitiesLauncher.launchFicheActiviteActivity(MonumentActivite.getIdLinkedActivityForMonument(monument.getIdMonument()), FicheMonument.this, findViewById(R.id.imageViewSpecialOffer));
                                } catch (Exception e) {
                                    new ExceptionManager(e, MonumentTrackerApplication.context);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }


                // Posted on every start, so each return to the screen reports the opening mission
                // step again with this monument's id.
                MonumentTrackerApplication.eventBus.post(new onObjectifMissionDone(GlobalConfig.ID_OUVERTURE_FICHE_MONUMENT, monument.getIdMonument()));

                // Description
                RegularDescription description = findViewById(R.id.descriptionMonument);
                if ("VENISE".equals("HLOIRE")) {
                    description.setText(Html.fromHtml(monument.getDescriptionImage()) + "\n");

                    TextView lienSite = findViewById(R.id.TV_lien_site);
                    TextView txtOffre = findViewById(R.id.TV_txt_offre);

                    lienSite.setVisibility(View.VISIBLE);
                    txtOffre.setVisibility(View.VISIBLE);

                    lienSite.setClickable(true);
                    lienSite.setMovementMethod(LinkMovementMethod.getInstance());
                    String text = "<a href='http://www.sejours-region.example/'> www.sejours-region.example </a>";
                    txtOffre.setText("Retrouvez l'ensemble de notre offre et les hébergements sur : ");
                    lienSite.setText(Html.fromHtml(text));
                } else {
                    // Replaces the HtmlSpanner text set earlier with Html.fromHtml of the same
                    // description. The pager listener switches back to HtmlSpanner when a page is
                    // selected.
                    description.setText(Html.fromHtml(monument.getDescriptionImage()));

                    TextView lienSite = findViewById(R.id.TV_lien_site);
                    TextView txtOffre = findViewById(R.id.TV_txt_offre);

                    // On this path the offer link and its label are hidden.
                    lienSite.setVisibility(View.GONE);
                    txtOffre.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            try {
                LinearLayout container = findViewById(R.id.container_bt_infos);

                // Only the older layout shows the PDF and booking buttons; the newer one hides
                // their container.
                if (!BuildConfig.NEW_FICHE_POI) {
                    container.setVisibility(View.VISIBLE);

                    LinearLayout pdf = findViewById(R.id.LL_pdf);
                    LinearLayout booking = findViewById(R.id.LL_booking);

                    TextView pdfTV = findViewById(R.id.TV_pdf);
                    TextView bookingTV = findViewById(R.id.TV_booking);

                    // 250 dp in pixels: on a 480 dpi screen that is 250 × 3 = 750 px. It becomes
                    // the width of a button when that button is the only one.
                    float largeur = convertDpToPixel(250, MonumentTrackerApplication.context);

                    // With both links, both buttons show with 16 dip text. With one link, the
                    // other button is hidden and the remaining one is widened to 250 dp with 18
                    // dip text. With none, the whole container goes.
                    if (monument.getLienPdf() != null && monument.getLienBooking() != null) {

                        container.setVisibility(View.VISIBLE);

                        pdf.setVisibility(View.VISIBLE);
                        pdfTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        pdf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the link with ACTION_VIEW; the URL is read from the static
                                // monument at the moment of the click.
                                String url = monument.getLienPdf();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });

                        booking.setVisibility(View.VISIBLE);
                        bookingTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        booking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = monument.getLienBooking();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    } else if (monument.getLienPdf() != null && monument.getLienBooking() == null) {
                        container.setVisibility(View.VISIBLE);
                        booking.setVisibility(View.GONE);

                        ViewGroup.LayoutParams params = pdf.getLayoutParams();
                        params.width = (int) largeur;
                        pdf.setLayoutParams(params);

                        pdfTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                        pdf.setVisibility(View.VISIBLE);
                        pdf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = monument.getLienPdf();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    } else if (monument.getLienPdf() == null && monument.getLienBooking() != null) {
                        container.setVisibility(View.VISIBLE);
                        pdf.setVisibility(View.GONE);

                        ViewGroup.LayoutParams params = booking.getLayoutParams();
                        params.width = (int) largeur;
                        booking.setLayoutParams(params);

                        bookingTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                        booking.setVisibility(View.VISIBLE);
                        booking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = monument.getLienBooking();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    } else {
                        container.setVisibility(View.GONE);
                        pdf.setVisibility(View.GONE);
                        booking.setVisibility(View.GONE);
                    }

                } else container.setVisibility(View.GONE);

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            //Social Network
            try {
                // The older layout shows the icon row. In the newer one the row is hidden, and the
                // Facebook and Twitter text rows of the info block become the clickable links
                // instead.
                LinearLayout socialNetworkContainer = findViewById(R.id.socialNetworkWrapper);
                ImageView facebook = findViewById(R.id.IV_fb_monument);
                ImageView twitter = (ImageView) findViewById(R.id.IV_twitter_monument);

                if (!BuildConfig.NEW_FICHE_POI) {
                    socialNetworkContainer.setVisibility(View.VISIBLE);

                } else {

                    socialNetworkContainer.setVisibility(View.GONE);

                    TextView facebookTxt = findViewById(R.id.fb_new_fiche);
                    TextView twitterTxt = findViewById(R.id.twitter_new_fiche);

                    facebookTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String facebookUrl = monument.getLienFB();
                            // newFacebookIntent routes the link through the installed app when
                            // that app is enabled, and otherwise opens it as a plain URL.
                            Intent facebookIntent = newFacebookIntent(getPackageManager(), monument.getLienFB());
                            startActivity(facebookIntent);
                        }
                    });
                    twitterTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                String url = monument.getLienTwitter();
                                // If opening the stored link throws, a fixed fallback URL is
                                // opened instead.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/[user_name]"));
                                startActivity(intent);
                            }

                        }
                    });
                }

                ImageView insta = findViewById(R.id.IV_insta_monument);
                ImageView google = findViewById(R.id.IV_google_monument);
                ImageView snapchat = findViewById(R.id.IV_snap_monument);

                // Each network icon shows its active drawable and gets a listener when its link is
                // non-null, and shows the off drawable otherwise. Drawables are found by name
                // through getDrawable(Context, String).
                if (monument.getLienFB() != null) {
                    facebook.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_fb_active_hl"));
                    facebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String facebookUrl = monument.getLienFB();
                            Intent facebookIntent = newFacebookIntent(getPackageManager(), monument.getLienFB());
                            startActivity(facebookIntent);
                        }
                    });
                } else facebook.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_fb_off_hl"));

                if (monument.getLienTwitter() != null) {
                    twitter.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_twitter_active_hl"));
                    twitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String url = monument.getLienTwitter();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/[user_name]"));
                                startActivity(intent);
                            }

                        }
                    });
                } else twitter.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_twitter_off_hl"));

                if (monument.getLienInsta() != null) {
                    insta.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_insta_active_hl"));
                    insta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = monument.getLienInsta();
                            try {
                                Uri uri = Uri.parse(url);
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                // The view intent is first aimed at the package named here. If
                                // that app is missing, ActivityNotFoundException is thrown and the
                                // same URL is opened with any app that handles it.
                                likeIng.setPackage("com.instagram.android");

                                startActivity(likeIng);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));

                            }
                        }
                    });
                } else insta.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_insta_off_hl"));

                if (monument.getLienGoogle() != null) {
                    google.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_google_active_hl"));
                    google.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = monument.getLienGoogle();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });

                } else google.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_google_off_hl"));


                if (monument.getLienSnap() != null) {
                    snapchat.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_snap_active_hl"));
                    snapchat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = monument.getLienSnap();
                            // Sends a share of any MIME type to the package named below with no
                            // content attached; the stored link is used only as the chooser's
                            // title.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("*/*");

                            intent.setPackage("com.snapchat.android");

                            startActivity(Intent.createChooser(intent, url));
                        }
                    });

                } else snapchat.setImageResource(getDrawable(MonumentTrackerApplication.context, "rs_snap_off_hl"));

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            //OSM !
            try {
                // The map is centred on the monument at zoom 19 and shows a progress view and a
                // single marker whose title is the monument id.
                OpenStreetMapUniversal openStreetMap = new OpenStreetMapUniversal((OsmMapView) findViewById(R.id.mapview_fiche));
                findViewById(R.id.mapview_fiche).setVisibility(View.VISIBLE);
                findViewById(R.id.progressActivity_fiche).setVisibility(View.VISIBLE);
                openStreetMap.mapView.getController().setZoom(19);
                GeoPoint pointMonument = new GeoPoint(monument.getLatitude(), monument.getLongitude());
                openStreetMap.mapView.getController().setCenter(new GeoPoint(pointMonument));

                Marker marker = new Marker(openStreetMap.mapView);

                marker.setTitle(monument.getIdMonument().toString());
                marker.setPosition(pointMonument);
                marker.setIcon(monument.getDrawableForMarkerByFilter());

                openStreetMap.mapView.getOverlays().add(marker);

                // La carte consomme tous les évènements tactiles
                openStreetMap.mapView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                        }

                        // Returning true stops each touch from reaching the map's own handling, so
                        // the user cannot pan or zoom it and it stays on the monument.
                        return true;
                    }
                });
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            //signaler une erreur
            try {
                // Error reporting exists only in the older layout. Its button shows only when
                // ConnectionUtilities reports a fast connection, and the popup receives the static
                // monument.
                LinearLayout containerErreur = findViewById(R.id.erreur_container);
                //Signaler une erreur
                if (!BuildConfig.NEW_FICHE_POI) {
                    findViewById(R.id.textViewInformationPratiques).setVisibility(View.VISIBLE);
                    containerErreur.setVisibility(View.VISIBLE);
                    final LinearLayout signalerErreur = findViewById(R.id.LL_signaler_erreur);
                    signalerErreur.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PopupSignalerErreur(FicheMonument.this, monument);
                        }
                    });

                    if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {
                        signalerErreur.setVisibility(View.VISIBLE);
                    } else {
                        signalerErreur.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.textViewInformationPratiques).setVisibility(View.GONE);
                    containerErreur.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            try {

                // Older layout: the average and the review count show when the monument has
                // reviews. The "give your opinion" row shows only on a fast connection and when
                // Prefs holds no non-zero value under the monument id as a string.
                if (!BuildConfig.NEW_FICHE_POI) {
                    findViewById(R.id.rating_container).setVisibility(View.VISIBLE);

                    //RATING POPUP + STAR RATE BLOCK !

                    TextView donnezVotreAvis = findViewById(R.id.donner_votre_avis_fiche);
                    donnezVotreAvis.setVisibility(View.GONE);

                    findViewById(R.id.star_rate_new_fiche).setVisibility(View.GONE);
                    findViewById(R.id.rate_text_new_fiche).setVisibility(View.GONE);

                    TextView reviews = findViewById(R.id.TV_reviews);
                    final LinearLayout donnerAvis = findViewById(R.id.LL_donner_avis_rating);
                    LinearLayout etoilesNote = findViewById(R.id.LL_etoiles_note);
                    SimpleRatingBar ratingBar = (SimpleRatingBar) findViewById(R.id.widget_rating);
                    TextView lieuNotation = findViewById(R.id.TV_lieu_notation);
                    TextView titreNote = findViewById(R.id.TV_note_lieu);


                    if (ConnectionUtilities.isConnectedFast(MonumentTrackerApplication.context)) {

                        donnerAvis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new PopupRating(FicheMonument.this, monument, new PopupRating.OnRating() {
                                    @Override
                                    public void onRating(Boolean rated) {
                                        // A finished rating hides the row at once instead of
                                        // waiting for the next start.
                                        if (rated)
                                            donnerAvis.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });

                        if (Prefs.getInt(monument.getIdMonument().toString(), 0) != 0) {
                            donnerAvis.setVisibility(View.GONE);
                        } else {
                            donnerAvis.setVisibility(View.VISIBLE);
                        }

                        if (monument.getNbReviews() > 0) {
                            etoilesNote.setVisibility(View.VISIBLE);
                            // For 12 reviews this reads "(12 " followed by the localised
                            // R.string.avis and ")".
                            reviews.setText("(" + monument.getNbReviews() + " " + getString(R.string.avis) + ")");
                            ratingBar.setRating(monument.getRating());
                            titreNote.setVisibility(View.VISIBLE);
                        } else {
                            etoilesNote.setVisibility(View.GONE);
                            titreNote.setVisibility(View.GONE);
                        }


                    } else {

                        donnerAvis.setVisibility(View.GONE);

                        if (monument.getNbReviews() > 0) {
                            etoilesNote.setVisibility(View.VISIBLE);
                            reviews.setText("(" + monument.getNbReviews() + " " + getString(R.string.avis) + ")");
                            ratingBar.setRating(monument.getRating());
                            titreNote.setVisibility(View.VISIBLE);
                        } else {
                            etoilesNote.setVisibility(View.GONE);
                            titreNote.setVisibility(View.GONE);
                        }

                    }
                } else {

                    // Newer layout: the rating bar stays hidden until the user taps "give your
                    // opinion", and the average is shown as a whole number out of 5.
                    final RatingBar bar = findViewById(R.id.ratingBar);

                    bar.setVisibility(View.GONE);

                    findViewById(R.id.rating_container).setVisibility(View.GONE);

                    TextView ratePoi = findViewById(R.id.rate_text_new_fiche);
                    ImageView star = findViewById(R.id.star_rate_new_fiche);

                    // Truncation, not rounding: 3.8 shows "3/5", and an average below 1 becomes 0,
                    // which hides the star and the text while keeping their space.
                    int rate = (int) monument.getRating();

                    if (rate != 0) {
                        ratePoi.setVisibility(View.VISIBLE);
                        star.setVisibility(View.VISIBLE);
                        ratePoi.setText(rate + "/" + 5);
                    } else {
                        ratePoi.setVisibility(View.INVISIBLE);
                        star.setVisibility(View.INVISIBLE);
                    }

                    final TextView donnezVotreAvis = findViewById(R.id.donner_votre_avis_fiche);

                    donnezVotreAvis.setVisibility(View.VISIBLE);

                    // A tap hides the label and its listener for the rest of this start and
                    // reveals the rating bar. Each change of stars then updates userRate, which
                    // onStop sends.
                    donnezVotreAvis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            donnezVotreAvis.setVisibility(View.GONE);
                            donnezVotreAvis.setOnClickListener(null);
                            bar.setVisibility(View.VISIBLE);
                        }
                    });

                    bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            // Half stars are dropped: 3.5 becomes 3, and 0.5 becomes 0, which
                            // onStop does not send.
                            userRate = (int) v;
                            System.out.print(userRate);
                        }
                    });

                }
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            //Vision 360°
            try {
                ImageView VR;

                // Each layout has its own 360 icon. When the monument has a VR link, the icon
                // turns on and opens that link with ACTION_VIEW; otherwise it shows the off
                // drawable.
                if (!BuildConfig.NEW_FICHE_POI) {
                    VR = findViewById(R.id.imgPhotoFicheMonument);
                } else {
                    VR = findViewById(R.id.imgPhotoNewFicheMonument);
                }

                System.out.println(monument.getLinkVR());

                if (monument.getLinkVR() != null) {
                    VR.setImageResource(getDrawable(MonumentTrackerApplication.context, "fiche_monument_360_icone_on"));
                    VR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = monument.getLinkVR();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });

                } else
                    VR.setImageResource(getDrawable(MonumentTrackerApplication.context, "fiche_monument_360_icone_off"));

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            //Horaires et tarifs
            try {
                TextView horaires = findViewById(R.id.TV_horaires_monument);
                TextView tarifs = findViewById(R.id.TV_tarifs_monument);
                TextView titre_horaires = findViewById(R.id.titre_horaires);
                TextView titre_tarifs = findViewById(R.id.titre_tarifs);

                // Hours and prices show only when longer than one character. A null value hides
                // them, while a value of one character or fewer leaves their views as they already
                // were.
                if (monument.getHeuresOuvertures() != null) {
                    if (monument.getHeuresOuvertures().length() > 1) {
                        horaires.setText(monument.getHeuresOuvertures());
                        horaires.setVisibility(View.VISIBLE);
                        titre_horaires.setVisibility(View.VISIBLE);
                    }
                } else {
                    horaires.setVisibility(View.GONE);
                    titre_horaires.setVisibility(View.GONE);
                }

                if (monument.getTarifs() != null) {
                    if (monument.getTarifs().length() > 1) {
                        tarifs.setText(monument.getTarifs());
                        tarifs.setVisibility(View.VISIBLE);
                        titre_tarifs.setVisibility(View.VISIBLE);
                    }
                } else {
                    tarifs.setVisibility(View.GONE);
                    titre_tarifs.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            //Autres propriétés pm
            try {
                TextView categories = findViewById(R.id.TV_categories_monument);
                TextView labelsMetas = findViewById(R.id.TV_labels);
                TextView handicaps = findViewById(R.id.TV_label_handicaps);
                // Categories, labels and the adapted-holidays line appear only in the older
                // layout. The handicap line needs more than one character and gets a fixed French
                // prefix.
                if (!BuildConfig.NEW_FICHE_POI) {
                    categories.setVisibility(View.VISIBLE);
                    labelsMetas.setVisibility(View.VISIBLE);
                    handicaps.setVisibility(View.VISIBLE);

                    System.out.println(monument.getCategories());

                    if (monument.getCategories() != null) {
                        categories.setText(monument.getCategories());
                        categories.setVisibility(View.VISIBLE);
                    } else categories.setVisibility(View.GONE);

                    if (monument.getLabelsMetas() != null) {
                        labelsMetas.setText(monument.getLabelsMetas());
                        labelsMetas.setVisibility(View.VISIBLE);
                    } else labelsMetas.setVisibility(View.GONE);

                    //Vacances Adaptées
                    if (monument.getHandicapsString() != null && monument.getHandicapsString().length() > 1) {
                        handicaps.setText("Vacances adaptées : Handicaps " + monument.getHandicapsString());
                        handicaps.setVisibility(View.VISIBLE);
                    } else handicaps.setVisibility(View.GONE);

                } else {
                    categories.setVisibility(View.GONE);
                    labelsMetas.setVisibility(View.GONE);
                    handicaps.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            //Traduction
            try {
                TextView traduction = findViewById(R.id.TV_translated_monument);
                if ("VENISE".equals("HLOIRE") && monument.getTranslated()) {
                    traduction.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            // Tripadvisor
            try {

                // The review widget is a web page loaded from the monument's URL with JavaScript
                // enabled; a null or empty URL hides the view.
                webviewTripadvisor = findViewById(R.id.widget_tripadvisor);
                if (!BuildConfig.NEW_FICHE_POI) {
                    webviewTripadvisor.setVisibility(View.VISIBLE);
                    WebSettings webSettings = webviewTripadvisor.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    if (monument.getWidgetTripadvisor() != null && !monument.getWidgetTripadvisor().equals("")) {
                        webviewTripadvisor.loadUrl(monument.getWidgetTripadvisor());
                    } else {
                        System.out.println("Pas de widget associé");
                        webviewTripadvisor.setVisibility(View.GONE);
                    }
                    webviewTripadvisor.setWebViewClient(new MyWebViewClient());
                } else webviewTripadvisor.setVisibility(View.GONE);

                // Shares this try block with the widget code, so an exception from that code skips
                // the offline notification check.
                NotifOffline.getInstance().checkNotifOffline(this);


            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

        } catch (
                Exception e)

        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Runs before onDestroy and on every trip to the background. The Facebook objects, the audio
     * player, the speech engine and the pager are released here, and onStart builds them again.
     */
    public void onStop() {
        super.onStop();
        try {
            // Only nulls the share objects; setFacebook on the next onStart creates new ones.
            destroyFacebook();

            //On envoi la note si nécessaire
            if (userRate > 0) {
                // The rating is sent once, on a separate thread so that onStop does not wait on
                // the network; onDestroy may clear the monument meanwhile, so the thread gets its
                // own copies. The callbacks only print their outcome.
                final Integer idMonument = monument.getIdMonument();
                final int note = userRate;
                userRate = 0;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MonumentApiManager.putUserRating(idMonument, note, new GlobalApi.onElementDownloaded() {
                            @Override
                            public void onElementDownloaded() {
                                System.out.print("USER RATE SENT");
                            }

                            @Override
                            public void onError(int codeErreur) {
                                System.out.print("NOPE");
                            }
                        });
                    }
                }).start();
            }

            // Has its own try block, so a failure while releasing the audio, the speech engine or
            // the pager does not stop the list cleanup below.
            try {
                if (audioAssetUtilities != null) {
                    audioAssetUtilities.destroy();
                }
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
                destroyViewPager();
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            // Empties the list that the grid adapter holds; the next onStart builds a new adapter
            // from a fresh query.
            gridViewAdapter.data.clear();

            mRecyclerView.destroyDrawingCache();

        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }


    /**
     * The static monument is cleared so that the next time this screen opens it loads its monument
     * from the intent again; a monument that another screen has loaded since stays.
     */
    public void onDestroy() {
        try {
            // Has its own try, so a failure in the action bar still lets the monument be cleared
            // and the speech engine shut down.
            actionBar.onDestroy();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        if (monument == monumentDeLaFiche)
            monument = null;

        // Repeats the release done in onStop, where it is skipped if destroying the audio player
        // throws first.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    /**
     * Handles three kinds of result. Code 38653 records a photo the user took, TWEETER_REQ_CODE
     * reports a tweet, and any other code goes to the Facebook callback manager. That manager
     * exists again at this point because results are delivered after onStart, which has run
     * setFacebook.
     */
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 38653) {

                if (resultCode == RESULT_OK) {
                    // The database write runs on AsyncTask's background thread. onPostExecute then
                    // runs on the main thread and posts the photo mission step.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            Location locationPhoto = GlobalDatas.getInstance().getUserLocation();

                            // Without a known user location, the photo is stored at 0,0. The file
                            // name is the current photo count, so with four photos stored the path
                            // ends in "/photos/4.jpg".
                            if (locationPhoto == null) {
                                PhotosUtilisateur.createPhoto(0, 0,
                                        Environment.getExternalStorageDirectory()
                                                + "/"
                                                + LocalConfig.getCurrentOfflineLocalDirectory()
                                                + "/photos/"
                                                + PhotosUtilisateur.getNumberOfPhotos() +
                                                ".jpg");
                            } else {
                                //latitude,longitude
                                PhotosUtilisateur.createPhoto(locationPhoto.getLatitude(), locationPhoto.getLongitude(),
                                        Environment.getExternalStorageDirectory()
                                                + "/"
                                                + LocalConfig.getCurrentOfflineLocalDirectory()
                                                + "/photos/"
                                                + PhotosUtilisateur.getNumberOfPhotos() +
                                                ".jpg");
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            MonumentTrackerApplication.eventBus.post(new onObjectifMissionDone(GlobalConfig.ID_PHOTO, monument.getIdMonument()));
                        }
                    }.execute();
                    //fin du traitement sur un autre thread
                }
            } else if (requestCode == FicheMonument.TWEETER_REQ_CODE) {
                // RESULT_OK posts the share mission step and a success toast, each in its own try
                // so that one failing does not block the other; any other result shows an error
                // toast.
                if (resultCode == RESULT_OK) {
                    try {
                        MonumentTrackerApplication.eventBus.post(new onObjectifMissionDone(GlobalConfig.ID_PARTAGE_FICHE, monument.getIdMonument()));
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                    try {

                        Toast.makeText(this, getString(R.string.partage_effectue_avec_succes), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }

                } else {
                    try {
                        Toast.makeText(this, getString(R.string.erreur_lors_du_partage), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * On API 23 and above, the storage permission is requested first; the request is asynchronous
     * and the share does not wait for its answer. The tweet carries the photo URL made of the
     * server base and the image file name.
     */
    public void showShareDialogForTwitter() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
            TwitterUtilities.showShareDialogForTwitterUrl(ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage(), this);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Initialises the SDK and creates a callback manager and a share dialog bound to this
     * activity. A successful share posts the share mission step; a cancel or an error is only
     * printed.
     */
    public void setFacebook() {
        try {
            FacebookSdk.sdkInitialize(MonumentTrackerApplication.context);
            callbackManager = CallbackManager.Factory.create();

            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    try {
                        MonumentTrackerApplication.eventBus.post(new onObjectifMissionDone(GlobalConfig.ID_PARTAGE_FICHE, monument.getIdMonument()));
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }

                @Override
                public void onCancel() {
                    DebugUtilities.displayInConsole("CANCEL");
                }

                @Override
                public void onError(FacebookException error) {
                    DebugUtilities.displayInConsole("ERROR");
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Drops the references only; no Facebook share can be shown until setFacebook runs again.
     */
    public void destroyFacebook() {
        try {
            shareDialog = null;
            callbackManager = null;
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Shares a link built from the monument's image link and name, but only when the SDK reports
     * that a link share dialog can be shown; otherwise the call does nothing.
     */
    public void showShareDialog() {
        try {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = FacebookUtilities.getShareLinkContentFor(Monument.getMonumentImageLinkFor(monument.getIdMonument()), monument.getNom());
                shareDialog.show(linkContent);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Offers the monument photo to any app that accepts image/jpeg, through a chooser.
     */
    public void shareMonumentTo() {
        String image = ApiConfig.SERVEUR_PHOTOS_URL + monument.getNomFichierImage();
        File file = FileUtilities.String_to_File(image);

        // FileProvider.getUriForFile throws IllegalArgumentException unless the manifest declares
        // a provider with this authority, the package name plus the fixed suffix, that covers the
        // file's path.
        Uri uriImage = FileProvider.getUriForFile(MonumentTrackerApplication.context, MonumentTrackerApplication.context.getPackageName() + ".my.package.name.provider", file);

        // Construct an Intent as normal
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriImage);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, "Share POI to..."));
    }

    /**
     * @brief Initialize the ViewPager with the monument's pictures and video,
     *        and bind it to the page indicator.
     *        The description shown below follows the selected page.
     */
    protected void initViewPagerElement() {

        // Declaration
        try {
            // Pages are added in a fixed order: main photo, toon photo, 3D photo, then video, each
            // only when its file name or id is non-empty. A missing image therefore moves the
            // later pages down one index.
            List<Fragment> fragments = new Vector<Fragment>();

            if (monument.getNomFichierImage() != null && !monument.getNomFichierImage().equals("")) {

                //On peut passer des variables au constructeur
                Bundle data = new Bundle();
                data.putString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT", monument.getNomFichierImage());
                Fragment fragmentPhoto = Fragment.instantiate(this, FragmentPhoto.class.getName());
                fragmentPhoto.setArguments(data);
                fragments.add(fragmentPhoto);
            }
            if (monument.getNomFichierImageToon() != null && !monument.getNomFichierImageToon().equals("")) {

                //On peut passer des variables au constructeur
                Bundle data = new Bundle();
                data.putString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT", monument.getNomFichierImageToon());
                Fragment fragmentPhoto = Fragment.instantiate(this, FragmentPhoto.class.getName());
                fragmentPhoto.setArguments(data);
                fragments.add(fragmentPhoto);

            }
            if (monument.getNomFichierImage3D() != null && !monument.getNomFichierImage3D().equals("")) {

                //On peut passer des variables au constructeur
                Bundle data = new Bundle();
                data.putString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT", monument.getNomFichierImage3D());
                Fragment fragmentPhoto = Fragment.instantiate(this, FragmentPhoto.class.getName());
                fragmentPhoto.setArguments(data);
                fragments.add(fragmentPhoto);

            }
            if ((monument.getLatitude() != 0) && (monument.getLongitude() != 0)) {
                Bundle data = new Bundle();
            }

            DebugUtilities.displayInConsole("MONUMENT ID VIDEO : " + monument.getIdVideo());

            // The video fragment receives the video id under its own key, separate from the image
            // key used by the photo fragments.
            if (monument.getIdVideo() != null && !monument.getIdVideo().equals("")) {
                //On peut passer des variables au constructeur
                Bundle data = new Bundle();
                data.putString("CURRENT_MONUMENT_VIDEO_NAME_FICHE_MONUMENT", monument.getIdVideo());
                Fragment fragmentVideo = Fragment.instantiate(this, FragmentVideo.class.getName());
                fragmentVideo.setArguments(data);
                fragments.add(fragmentVideo);

            }


            mViewPager = findViewById(R.id.viewpager);
            webviewTripadvisor = findViewById(R.id.widget_tripadvisor);

            // A new adapter on each onStart replaces the one from the previous start.
            mViewPager.setAdapter(new ViewPagerAdapter(super.getSupportFragmentManager(), fragments));
            // The height is the image coefficient times the screen width, and the width is the
            // full screen width. On a 1080 px screen a coefficient of 0.75 gives 810 px.
            mViewPager.getLayoutParams().height = (int) (GlobalConfig.coefficient_taille_image * new ScreenUtilities(this).getWidthDimensionForCurrentScreen());
            mViewPager.getLayoutParams().width = new ScreenUtilities(this).getWidthDimensionForCurrentScreen();


            // setOnPageChangeListener replaces any earlier listener, and destroyViewPager clears
            // it.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int page) {
                    // Case numbers are page indexes, not image kinds. Because missing images move
                    // the pages, each case tries, in order, the kinds that could sit at that
                    // index. With no main photo but a toon one, page 0 is the toon photo, so case
                    // 0 fails its first test and shows the toon description. A description is used
                    // only when it is longer than two characters; when no branch matches, the text
                    // stays as it was.
                    switch (page) {
                        //Base_file_panoramic
                        case 0: {

                            try {
                                if ((monument.getNomFichierImage() != null) && (!monument.getNomFichierImage().equals("")) && (monument.getDescriptionImage().length() > 2)) {
                                    //On met la description de l'image panoramique
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage()));

                                } else if ((monument.getNomFichierImageToon() != null) && (!monument.getNomFichierImageToon().equals("")) && (monument.getDescriptionImageToon().length() > 2)) {
                                    //On met la description de l'image toon

                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImageToon()));
                                } else if ((monument.getNomFichierImage3D() != null) && (!monument.getNomFichierImage3D().equals("")) && (monument.getDescriptionImage3D().length() > 2)) {
                                    //On met la description de l'image 3D

                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage3D()));
                                } else if ((monument.getIdVideo() != null && !monument.getIdVideo().equals("")) && (monument.getDescriptionImage().length() > 2)) {
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage()));
                                }
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }

                        break;
                        //Base_file_toon
                        case 1: {
                            try {
                                if ((monument.getNomFichierImageToon() != null) && (!monument.getNomFichierImageToon().equals("")) && (monument.getDescriptionImageToon().length() > 2)) {
                                    //On met la description de l'image toon
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImageToon()));
                                } else if ((monument.getNomFichierImage3D() != null) && (!monument.getNomFichierImage3D().equals("")) && (monument.getDescriptionImage3D().length() > 2)) {
                                    //On met la description de l'image 3D
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage3D()));
                                } else if ((monument.getIdVideo() != null && !monument.getIdVideo().equals("")) && (monument.getDescriptionImage().length() > 2)) {
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage()));
                                }
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                        break;
                        //Base_file_3D
                        case 2: {

                            try {
                                if ((monument.getNomFichierImage3D() != null) && (!monument.getNomFichierImage3D().equals("")) && (monument.getDescriptionImage3D().length() > 2)) {
                                    //On met la description de l'image 3D
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage3D()));
                                } else if ((monument.getIdVideo() != null && !monument.getIdVideo().equals("")) && (monument.getDescriptionImage().length() > 2)) {
                                    ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage()));
                                }
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                        break;
                        // Index 3 exists only when all three photos and the video are present, so
                        // this is the video page, and it shows the main description.
                        case 3: {

                            try {
                                ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(new HtmlSpanner().fromHtml(monument.getDescriptionImage()));
                            } catch (Exception e) {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }

                public void onPageScrolled(int page, float offset, int wtf) {
                }

                public void onPageScrollStateChanged(int wtf) {
                }
            });

            // The dot indicator follows the pager's page count and position.
            InkPageIndicator mDotsPageIndicator = findViewById(R.id.indicator);
            mDotsPageIndicator.setViewPager(mViewPager);

        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }


    }

    /**
     * Releases the pager for onStop: the drawing cache, the page listener and the reference. The
     * next onStart finds the pager again in initViewPagerElement.
     */
    private void destroyViewPager() {
        try {
            mViewPager.destroyDrawingCache();
            mViewPager.setOnPageChangeListener(null);
            mViewPager = null;
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }


    /**
     * Looks up a drawable id by its resource name in this app's package; getIdentifier returns 0
     * when no drawable has that name. JUnit's Assert throws AssertionFailedError if either
     * argument is null.
     */
    public static int getDrawable(Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(name);

        return context.getResources().getIdentifier(name,
                "drawable", context.getPackageName());
    }

    /**
     * Returns a view intent for a page link. When the app with the package named below is
     * installed and enabled, the link is wrapped in that app's URI scheme so the app opens it.
     * When the package is absent, NameNotFoundException leaves the plain web URL in place.
     */
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }


    /**
     * True when at least one activity can handle the intent as a default action.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * px / (dpi / 160): 750 px on a 480 dpi screen gives 250 dp. densityDpi is an int, and
     * dividing it by 160f keeps the fraction, for example 1.5 at 240 dpi.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * The inverse of convertPixelsToDp: 250 dp at 480 dpi gives 750 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Works on the static monument, so it must be called while that field is set and its labels
     * are non-null. The icon shows when the category id is 3 or the labels contain 3, and also
     * when they contain any of 7 to 10. In that second case the handicap strings also fill the
     * container's rows.
     */
    public static void affichageHandicap(ImageView img, LinearLayout container) {

        if ((monument.getIdCategorie() == 3) || (monument.getLabels().contains(3))) {
            img.setVisibility(View.VISIBLE);
        } else {
            System.out.println("LABELS : " + monument.getLabels());
            img.setVisibility(View.GONE);
        }

        if (monument.getLabels().contains(7) ||
                monument.getLabels().contains(8) ||
                monument.getLabels().contains(9) ||
                monument.getLabels().contains(10)) {

            img.setVisibility(View.VISIBLE);

            ArrayList<String> handicaps = monument.getHandicaps();

            // Rows start at child index 1, so child 0 is left alone. With two strings, children 1
            // and 2 become visible and their first children, which must be TextViews, get strings
            // 0 and 1. The container needs at least one child more than there are strings.
            for (int h = 1; h <= handicaps.size(); h++) {
                LinearLayout child = ((LinearLayout) container.getChildAt(h));

                child.setVisibility(View.VISIBLE);
                TextView type = ((TextView) child.getChildAt(0));
                type.setText(handicaps.get(h - 1));
            }
        }

    }


    /**
     * Handles only MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE. If the permission is granted,
     * the image is shared with the monument's file name and title through GlobalActivityActionBar.
     * An empty result array, which a cancelled request produces, counts as a refusal and shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Si la permission est accordée, on partage l'image du monument
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GlobalActivityActionBar.shareMonumentTo(monument.getNomFichierImage(), monument.getNom());
                } else {
                    Toast.makeText(this, getString(R.string.alert_dialog_permissions_non_accordees_description), Toast.LENGTH_LONG).show();
                }

                return;
            }
        }

    }

    /**
     * -1 means no position and shows the GPS-required string. Above 1000, metres are divided by
     * 1000 with integer division, so 2500 shows "2 Km" and 1999 shows "1 Km". 1000 and below stay
     * in metres, for example "1000 M".
     */
    protected void addDistanceValueToTextView(TextView leTextView, int distanceValue) {
        if (distanceValue == -1) {
            leTextView.setText(MonumentTrackerApplication.context.getResources().getString(R.string.gps_requis));
        } else if (distanceValue > 1000)
            leTextView.setText(String.valueOf((distanceValue / 1000) + " Km"));
        else
            leTextView.setText(String.valueOf((distanceValue) + " M"));
    }

    /**
     * Valid means non-null with at least two characters, so both "" and "a" are rejected.
     */
    public Boolean isStringValid(String s) {
        return s != null && s.length() > 1 ? true : false;
    }

    /**
     * QUEUE_FLUSH drops anything already queued or being spoken. API 21 added the overload that
     * takes a Bundle and an utterance id; older versions use the one that takes a HashMap of
     * parameters.
     */
    private void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * @brief Adapter to fill the grid of associated monuments.
     */
    public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {
        /**
         * The list passed in is held, not copied; onStop clears it through this field.
         */
        public ArrayList<Monument> data;

        public GridViewAdapter(ArrayList<Monument> data) {
            this.data = data;
        }

        @Override
        public GridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            ViewHolder vh = null;
            try {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.monument_associe_gridview_adapter, parent, false);

                // Each cell is a square a quarter of the screen wide in pixels, 270 × 270 on a
                // 1080 px screen, matching the four grid columns. If inflation fails, the
                // exception is reported and the holder returned is null.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new ScreenUtilities(FicheMonument.this).getWidthDimensionForCurrentScreen() / 4,

                        new ScreenUtilities(FicheMonument.this).getWidthDimensionForCurrentScreen() / 4);

                v.setLayoutParams(lp);
                vh = new ViewHolder(v);
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            try {
                // Loads the resized picture of the monument at position i into the cell.
                Monument.putMonumentResizedImageForGridViewFicheMonumentIn(viewHolder.gridViewMainPicture, data.get(i).getNomFichierImage(), FicheMonument.this);

                // The listener carries the tapped monument's id, available inside it as idElement.
                viewHolder.gridViewMainPicture.setOnClickListener(new ListenerUtilities.idOnClickListener(data.get(i).getIdMonument()) {
                    @Override
                    public void onClick(View view) {

                        // On vide le monument courant pour que la nouvelle fiche le recharge
                        monument = null;
                        ActivitiesLauncher.launchFicheMonumentActivity(idElement, FicheMonument.this, view);
                        // This screen finishes right after the launch, so the new detail screen
                        // takes its place on the back stack instead of stacking on top of it.
                        finish();
                    }
                });

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, which is why clearing that list in onStop empties
            // the grid.
            return data.size();
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView gridViewMainPicture;

            public ViewHolder(View v) {
                super(v);
                try {
                    // The cell's image view is found once per holder, so binding does not search
                    // the view tree again.
                    gridViewMainPicture = v.findViewById(R.id.imageViewMonumentAssocie);
                } catch (Exception e) {
                    new ExceptionManager(e, MonumentTrackerApplication.context);
                }

            }
        }
    }

}
