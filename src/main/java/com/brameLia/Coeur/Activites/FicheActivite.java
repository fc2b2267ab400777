/*
 * Shows the detail screen for one activity. onCreate loads the Activite record from the
 * ID_ACTIVITE extra, or from the "idMonument" extra if that fails, and in the second case the
 * website button is relabelled as a booking button. onStart then fills the shared monument layout:
 * photo pager, title, price, distance, description, rating, contact rows and a map with one marker
 * that does not respond to gestures. When speech is enabled and a description exists, it also
 * builds a text-to-speech engine driven by the audio icon. The fields activite, userRate and tts
 * are shared across callbacks: the rating bar writes userRate, onStop uploads it on a background
 * thread and releases tts, and onDestroy clears activite and the pager.
 */
package com.brameLia.Coeur.Activites;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.MonumentApiManager;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Carte.OpenStreetMapUniversal;
import com.brameLia.Coeur.Carte.OsmMapView;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.FicheMonument.FragmentPhoto;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.NotifOffline;
import com.brameLia.Coeur.Utilities.ScreenUtilities;
import com.brameLia.Coeur.actionbars.GlobalActivityActionBar;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;
import com.brameLia.Coeur.tabFragmentsComponents.ViewPagerAdapter;
import com.brameLia.Coeur.textviewfonts.RegularDescription;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.List;
import java.util.Vector;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * ************************************************************************************************
 * ***************************************** Fiche Activite ****************************************
 * ************************************************************************************************
 * Affiche les informations d'une activité
 */
public class FicheActivite extends AppCompatActivity {

    /**
     * Tag of the activity id associed to the activity fiche monument
     */
    public final static String ID_ACTIVITE = "ID_ACTIVITE";
    /**
     * Request code compared in onRequestPermissionsResult; a granted result carrying this code
     * shares the activity's image file and name.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 345;
    /**
     * Helper built in setActionBar and released in onDestroy; it stays null if its construction
     * threw.
     */
    private OtherCommonActionBarActivity actionBar;
    /**
     * Pager holding the photo fragment; assigned in initViewPagerElement and set to null in
     * destroyViewPager.
     */
    private ViewPager mViewPager;
    /**
     * Last star count chosen on the rating bar, truncated to an int. Zero means nothing to upload,
     * and onStop resets it after queuing the upload so a value is sent once.
     */
    private int userRate = 0;
    /**
     * Record on display, loaded in onCreate and read by every click listener and by onStop;
     * onDestroy sets it to null.
     */
    private Activite activite;
    /**
     * True only when the record came from the "idMonument" fallback in onCreate; onStart then
     * swaps the website button label for the hotel booking text.
     */
    private Boolean showReserverButton;
    /**
     * Speech engine, created in onStart only when the build flag is on and a description is valid,
     * so it can remain null; onStop stops it and shuts it down.
     */
    private TextToSpeech tts;

    /*
     * *******************************************************************************
     * **************************** METHODES DE CYCLE DE VIE *************************
     * *******************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //L'event de suivi d'utilisation est envoyé
        AnalyticsEvent.sendEventForScreenMeasurement("Detail activit\u00e9");
        // The extra is cast to int, so a missing ID_ACTIVITE extra throws a NullPointerException
        // while unboxing. That exception, or any thrown by the lookup, switches to the
        // monument-based fallback.
        try {
            activite = Activite.getActiviteInformationsForFicheActivite(((int) getIntent().getExtras().get(ID_ACTIVITE)));
            showReserverButton = false;
        } catch (Exception e) {
            // The fallback is not wrapped in a try, so one of the two extras must be present or
            // onCreate throws.
            activite = Activite.getActivityFromMonument((int) getIntent().getExtras().get("idMonument"));
            showReserverButton = true;
        }
        // The monument detail layout is reused for activities; its views are only filled in
        // onStart, so they are refilled every time the activity becomes visible again.
        setContentView(R.layout.activity_fiche_monument);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The outer try catches failures that the inner sections do not, such as a null activite
        // reached outside them. A failure here skips every step that follows it.
        try {

            //On initialise la barre d'action
            setActionBar();
            // The pager reads activite, so it relies on onCreate having loaded the record.
            initViewPagerElement();
            //On autorise le parallax sur l'image du scroll view
            ((PullToZoomScrollViewEx) findViewById(R.id.scroll_view)).setParallax(true);
            ((PullToZoomScrollViewEx) findViewById(R.id.scroll_view)).setZoomEnabled(false);
            // Selecting the view lets a marquee-styled TextView scroll its text; the contact
            // fields below are selected for the same reason.
            findViewById(R.id.titleComponentView).setSelected(true);
            ((RegularDescription) findViewById(R.id.descriptionMonument)).setMovementMethod(LinkMovementMethod.getInstance());
            // On the ID_ACTIVITE path the button keeps the label given by the layout.
            if (showReserverButton) {
                ((TextView) findViewById(R.id.voirButton3)).setText(getResources().getText(R.string.text_bouton_reservationHotel));
            }
            // The button logs the activity name and then opens its website URL in the app's web
            // view. The view's context is this activity, so the cast holds, and any failure goes
            // to ExceptionManager.
            findViewById(R.id.voirButton3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        //Submit analytics event
                        AnalyticsEvent.sendEventForActivityButton(activite.getNom());
                        //Open website
                        ActivitiesLauncher.launchWebViewActivity(activite.getUrlSiteWeb(), (Activity) v.getContext());
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
            // The button is shown on both load paths.
            findViewById(R.id.voirButton3).setVisibility(View.VISIBLE);

            //On remplit la description
            try {
                // Both descriptions are turned from HTML into plain text and joined with no
                // separator. For example, "<b>Visite</b>" followed by "Guide" gives "VisiteGuide".
                // Either part is skipped when isStringValid rejects it.
                String resultAffichage = "";
                if (isStringValid(activite.getDescriptionComplete())) {
                    resultAffichage = resultAffichage + Html.fromHtml(activite.getDescriptionComplete()).toString();
                }
                if (isStringValid(activite.getDescriptionImage())) {
                    resultAffichage = resultAffichage + Html.fromHtml(activite.getDescriptionImage()).toString();
                }
                ((RegularDescription) findViewById(R.id.descriptionMonument)).setText(resultAffichage);
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            try {
                // The rating bar and its container start hidden. The bar only appears after the
                // user taps the prompt set up below.
                final RatingBar bar = findViewById(R.id.ratingBar);
                bar.setVisibility(View.GONE);
                findViewById(R.id.rating_container).setVisibility(View.GONE);
                final TextView rateText = findViewById(R.id.rate_text_new_fiche);
                final ImageView rate = findViewById(R.id.star_rate_new_fiche);
                // The average rating is an int, and 0 is treated as having no ratings. INVISIBLE
                // keeps the space taken by the star and label, while a value of 4 shows "4/5".
                int rateVal = activite.getNoteMoyenne();
                if (rateVal != 0) {
                    rateText.setVisibility(View.VISIBLE);
                    rate.setVisibility(View.VISIBLE);
                    rateText.setText(rateVal + "/" + "5");
                } else {
                    rateText.setVisibility(View.INVISIBLE);
                    rate.setVisibility(View.INVISIBLE);
                }

                final TextView donnezVotreAvis = findViewById(R.id.donner_votre_avis_fiche);
                donnezVotreAvis.setVisibility(View.VISIBLE);
                // This is a one-shot prompt: it hides itself and removes its own listener before
                // revealing the bar, so a second tap cannot happen.
                donnezVotreAvis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        donnezVotreAvis.setVisibility(View.GONE);
                        donnezVotreAvis.setOnClickListener(null);
                        bar.setVisibility(View.VISIBLE);
                    }
                });
                // Every change overwrites userRate, so only the last value before onStop is sent.
                // The float is truncated, so 3.5 becomes 3, and the listener does not check
                // fromUser.
                bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        userRate = (int) rating;
                        System.out.print(userRate);
                    }
                });

            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }
            // The booking sections of the shared layout are hidden for activities on both load
            // paths.
            findViewById(R.id.containerResaNewFiche).setVisibility(View.GONE);
            findViewById(R.id.section_resa_act).setVisibility(View.GONE);
            // HtmlSpanner turns markup in the name into styled text for the title, while the price
            // is shown in the category field.
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            ((TextView) findViewById(R.id.titleComponentView)).setText(htmlSpanner.fromHtml(activite.getNom()));
            ((TextView) findViewById(R.id.textviewCategorie)).setText(activite.getPrix());
            // The distance is in metres; -1 means no position is known (see
            // addDistanceValueToTextView).
            addDistanceValueToTextView((TextView) findViewById(R.id.distanceComponentListView), activite.getDistance());

            final ImageView audio = findViewById(R.id.imgAudioNewFicheMonument);
            // There are three cases. If the build flag is off, or neither description passes
            // isStringValid, the "absent" icon is shown with no listener. Otherwise a speech
            // engine is built and the icon acts as a play/stop toggle.
            if (!BuildConfig.ACTIVATE_TEXT_TO_SPEECH) {
                Glide.with(MonumentTrackerApplication.context).load(R.drawable.icone_audio_absent).fitCenter().into(audio);
                audio.setOnClickListener(null);
            } else if (!isStringValid(activite.getDescriptionComplete()) && !isStringValid(activite.getDescriptionImage())) {
                Glide.with(MonumentTrackerApplication.context).load(R.drawable.icone_audio_absent).fitCenter().into(audio);
                audio.setOnClickListener(null);
            } else {
                Glide.with(MonumentTrackerApplication.context).load(R.drawable.fiche_monument_ecouter_audio_icone).fitCenter().into(audio);
                // Initialisation is asynchronous and the engine takes the device locale. An
                // unsupported language or a failed start is only logged, and the tap listener
                // still uses the engine.
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            int result = tts.setLanguage(getResources().getConfiguration().locale);

                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "This Language is not supported");
                            }

                        } else {
                            Log.e("TTS", "Initilization Failed!");
                        }

                    }
                });

                // The text is rebuilt at each tap, in the same way as the description. If the
                // engine is idle, the icon switches to stop and the text is read; if it is
                // speaking, the play icon is restored and speech stops.
                audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String resultAffichage = "";
                        if (isStringValid(activite.getDescriptionComplete())) {
                            resultAffichage = resultAffichage + Html.fromHtml(activite.getDescriptionComplete()).toString();
                        }
                        if (isStringValid(activite.getDescriptionImage())) {
                            resultAffichage = resultAffichage + Html.fromHtml(activite.getDescriptionImage()).toString();
                        }
                        resultAffichage.replaceAll("\\<[^\\>]*\\>", "");
                        if (isStringValid(resultAffichage)) {
                            if (!tts.isSpeaking()) {
                                // Activity.getDrawable(int) exists from API 21, so older devices
                                // set the resource directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    audio.setImageDrawable(getDrawable(R.drawable.icon_audio_stop_tts));
                                } else {
                                    audio.setImageResource(R.drawable.icon_audio_stop_tts);
                                }
                                speak(resultAffichage);
                                AnalyticsEvent.sendEvent("TextToSpeach", "Vue fiche", "Off");
                            } else {
                                Glide.with(MonumentTrackerApplication.context).load(R.drawable.fiche_monument_ecouter_audio_icone).fitCenter().into(audio);
                                tts.stop();
                                AnalyticsEvent.sendEvent("TextToSpeach", "Vue fiche", "On");
                            }
                        }
                    }
                });
            }


            //On met a jour les numeros de telephones
            try {
                // The old-layout phone view is hidden immediately, and the contact container's
                // visibility is decided from the phone number.
                final TextView cellphone_number_TV = findViewById(R.id.TV_cellphone_number);
                findViewById(R.id.telephone).setVisibility(View.GONE);
                String firstPhoneNumber = activite.getNumeroTelephone();
                String cellphone = "";
                String FbPageURL = "";
                // cellphone and FbPageURL start as empty strings, so the container hides when the
                // number is null or empty and shows otherwise.
                if (firstPhoneNumber != null && cellphone != null && FbPageURL != null) {
                    if (firstPhoneNumber.length() < 1 && cellphone.length() < 1 && FbPageURL.length() < 1) {
                        findViewById(R.id.container_infos_new_fiche).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.container_infos_new_fiche).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.container_infos_new_fiche).setVisibility(View.GONE);
                }

                ((TextView) findViewById(R.id.telephone_new_fiche)).setText(activite.getNumeroTelephone());
                // setText with a null number leaves empty text, which hides the new-layout phone
                // row.
                if (((TextView) findViewById(R.id.telephone_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.telephone_new_fiche)).getText().toString().equals("")) {
                    findViewById(R.id.telephoneWrapperNewFiche).setVisibility(View.GONE);
                }

                // The Facebook and Twitter fields are not filled in this method, so their rows
                // stay only if the layout gives them text.
                if (((TextView) findViewById(R.id.fb_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.fb_new_fiche)).getText().toString().equals("")) {
                    findViewById(R.id.fbWrapperNewFiche).setVisibility(View.GONE);
                }

                if (((TextView) findViewById(R.id.twitter_new_fiche)).getText().toString() == null || ((TextView) findViewById(R.id.twitter_new_fiche)).getText().toString().equals("")) {
                    findViewById(R.id.twitterWrapperNewFiche).setVisibility(View.GONE);
                }


                //On affiche ou non la textView information pratiques
                if (!BuildConfig.NEW_FICHE_POI) {
                    // The "practical information" heading shows only while at least one of the
                    // address, phone, website or opening-hours rows is visible. This check applies
                    // only when NEW_FICHE_POI is false.
                    if (findViewById(R.id.adresseWrapper).getVisibility() == View.GONE && findViewById(R.id.telephoneWrapper).getVisibility() == View.GONE && findViewById(R.id.siteInternetWrapper).getVisibility() == View.GONE && findViewById(R.id.heuresOuverturesWrapper).getVisibility() == View.GONE) {
                        findViewById(R.id.textViewInformationPratiques).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.textViewInformationPratiques).setVisibility(View.VISIBLE);
                    }
                }

                ((TextView) findViewById(R.id.adresseMonument)).setText(activite.getAdresse());
                ((TextView) findViewById(R.id.webSite)).setText(activite.getUrlSiteWeb());
                ((TextView) findViewById(R.id.heuresOuvertures)).setText(activite.getHeuresOuvertures());


                //On active le défilement des textes
                findViewById(R.id.adresseMonument).setSelected(true);
                findViewById(R.id.telephone).setSelected(true);
                findViewById(R.id.webSite).setSelected(true);
                findViewById(R.id.heuresOuvertures).setSelected(true);


                // The mobile-number row is hidden unconditionally.
                LinearLayout CellWrapper = findViewById(R.id.cellphoneWrapper);
                CellWrapper.setVisibility(View.GONE);

                // Each empty field below hides its row and the separator that follows it, so the
                // list never shows a blank line.
                if (((TextView) findViewById(R.id.adresseMonument)).getText().toString() == null || ((TextView) findViewById(R.id.adresseMonument)).getText().toString().equals("")) {
                    findViewById(R.id.adresseWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurTelephoneEtAdresse).setVisibility(View.GONE);
                }

                if (((TextView) findViewById(R.id.telephone)).getText().toString() == null || ((TextView) findViewById(R.id.telephone)).getText().toString().equals("")) {
                    findViewById(R.id.telephoneWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurTelephoneEtSiteInternet).setVisibility(View.GONE);
                }


                if (((TextView) findViewById(R.id.email)).getText().toString() == null || ((TextView) findViewById(R.id.email)).getText().toString().equals("")) {
                    findViewById(R.id.EmailWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurHeureOuverturesEtEmail).setVisibility(View.GONE);
                }

                if (((TextView) findViewById(R.id.webSite)).getText().toString() == null || ((TextView) findViewById(R.id.webSite)).getText().toString().equals("")) {
                    findViewById(R.id.siteInternetWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurSiteInternetEtHeureOuvertures).setVisibility(View.GONE);
                }

                // This separator is shared with the website row, so an empty value in either field
                // hides it.
                if (((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null || ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals("")) {
                    findViewById(R.id.heuresOuverturesWrapper).setVisibility(View.GONE);
                    findViewById(R.id.separateurSiteInternetEtHeureOuvertures).setVisibility(View.GONE);
                }

                // The separator between phone and website hides only when both the website and the
                // opening hours are empty.
                if ((((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null || ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals("")) && (((TextView) findViewById(R.id.webSite)).getText().toString() == null || ((TextView) findViewById(R.id.webSite)).getText().toString().equals(""))) {
                    findViewById(R.id.separateurTelephoneEtSiteInternet).setVisibility(View.GONE);
                }
                // The separator under the address hides when the phone, website and hours are all
                // empty, that is, when no row follows the address.
                if ((((TextView) findViewById(R.id.telephone)).getText().toString() == null || ((TextView) findViewById(R.id.telephone)).getText().toString().equals("")) && (((TextView) findViewById(R.id.webSite)).getText().toString() == null || ((TextView) findViewById(R.id.webSite)).getText().toString().equals("")) && (((TextView) findViewById(R.id.heuresOuvertures)).getText().toString() == null || ((TextView) findViewById(R.id.heuresOuvertures)).getText().toString().equals(""))) {
                    findViewById(R.id.separateurTelephoneEtAdresse).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }


            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // Both the old and new phone rows use the same number.
            findViewById(R.id.telephoneWrapper).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String uri = "tel:" + activite.getNumeroTelephone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            // This is the same dialer action, bound to the new-layout phone row.
            findViewById(R.id.telephoneWrapperNewFiche).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String uri = "tel:" + activite.getNumeroTelephone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            try {
                //On affiche la carte
                OpenStreetMapUniversal openStreetMapUniversal = new OpenStreetMapUniversal((OsmMapView) findViewById(R.id.mapview_fiche));
                findViewById(R.id.mapview_fiche).setVisibility(View.VISIBLE);
                findViewById(R.id.progressActivity_fiche).setVisibility(View.VISIBLE);

                // The map uses a fixed zoom of 19, centred on the activity's coordinates before
                // the marker is added.
                openStreetMapUniversal.mapView.getController().setZoom(19);
                //On centre la carte sur le monument
                GeoPoint startPoint = new GeoPoint(activite.getLatitude(), activite.getLongitude());
                openStreetMapUniversal.mapView.getController().setCenter(new GeoPoint(startPoint));

                //On ajoute le marqueur du monument
                Marker marker = new Marker(openStreetMapUniversal.mapView);
                // The marker title is the activity id as text. A null id throws here, and the
                // catch below reports it.
                marker.setTitle(activite.getId().toString());
                marker.setPosition(startPoint);
                // The marker icon comes from Monument's current filter, so it matches the monument
                // markers.
                marker.setIcon(Monument.getDrawableForMarkerByFilter());
                openStreetMapUniversal.mapView.getOverlays().add(marker);


                //On désactive le drag de la carte:
                openStreetMapUniversal.mapView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // The listener returns true for every event, which consumes all touches,
                        // so the map never pans or zooms by gesture. The ACTION_UP branch does
                        // nothing.
                        boolean retour = true;
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        }
                        return retour;
                    }
                });
            } catch (Exception e) {
                new ExceptionManager(e, MonumentTrackerApplication.context);
            }

            //On verifie la presence d'une notification offline
            NotifOffline.getInstance().checkNotifOffline(this);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }



    @Override
    public void onStop() {
        super.onStop();
        // A rating is sent only if the user moved the bar to at least one star, once. The call
        // runs on its own thread so onStop does not wait for it; onDestroy may clear activite
        // meanwhile, so the thread gets its own copies.
        if (userRate > 0) {
            final Integer idActivite = activite.getId();
            final int note = userRate;
            // userRate is reset before the thread starts, so a later onStop sends nothing unless
            // the user rates again.
            userRate = 0;
            new Thread(new Runnable() {
                public void run() {
                    // Both callbacks only print. A failed upload is not retried, and the rating
                    // has already been cleared.
                    MonumentApiManager.putUserRating(idActivite, note, new GlobalApi.onElementDownloaded() {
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
        // onStart creates a new speech engine each time, so this one is released here.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // If setActionBar failed, actionBar is null; the resulting exception is caught so the
            // cleanup below still runs.
            this.actionBar.onDestroy();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // Listeners that run after this point and read activite would throw.
        this.activite = null;
        destroyViewPager();
        super.onDestroy();
    }

    /**
     * The helper wraps this activity's support action bar. A failure is reported and leaves
     * actionBar null, which onDestroy tolerates.
     */
    public void setActionBar() {
        try {
            actionBar = new OtherCommonActionBarActivity(FicheActivite.this, getSupportActionBar());
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * Set up les element du viewPager
     */
    protected void initViewPagerElement() {
        // The pager holds at most one fragment, the cached photo, added only when a file name
        // exists. Otherwise the adapter is empty.
        try {

            List<Fragment> fragments = new Vector<>();
            //On ajoute l'image du monument courant depuis le cache:
            if (activite.getNomFichierImage() != null && !activite.getNomFichierImage().equals("")) {
                Bundle data = new Bundle();
                // The image file name reaches FragmentPhoto as an argument under this key.
                data.putString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT", activite.getNomFichierImage());
                Fragment fragmentPhoto = Fragment.instantiate(this, FragmentPhoto.class.getName());
                fragmentPhoto.setArguments(data);
                fragments.add(fragmentPhoto);
            }

            //On initialise le viewPager
            mViewPager = findViewById(R.id.viewpager);
            mViewPager.setAdapter(new ViewPagerAdapter(super.getSupportFragmentManager(), fragments));


            //On set la dimension du viewPager selon le viewPagerContaier
            mViewPager.getLayoutParams().height = (int) (new ScreenUtilities(this).getWidthDimensionForCurrentScreen() * GlobalConfig.coefficient_taille_image);
            mViewPager.getLayoutParams().width = new ScreenUtilities(this).getWidthDimensionForCurrentScreen();

            //Viewpager on page change listener
            ViewPager.OnPageChangeListener viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            };
            mViewPager.setOnPageChangeListener(viewPagerOnPageChangeListener);

            // The indicator dots follow the pager's pages.
            InkPageIndicator mIndicator = findViewById(R.id.indicator);
            mIndicator.setViewPager(mViewPager);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

    }

    /**
     * If initViewPagerElement failed, mViewPager may be null; the exception is caught and
     * reported.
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
     * Renseigne la distance d'un monument selon le textFiled
     */
    protected void addDistanceValueToTextView(TextView leTextView, int value) {
        // -1 shows the "GPS required" text. Values above 1000 are shown in whole kilometres by
        // integer division, so 2750 gives "2 Km", while 1000 itself gives "1000 M" and 850 gives
        // "850 M".
        if (value == -1) {
            leTextView.setText(MonumentTrackerApplication.context.getResources().getString(R.string.gps_requis));
        } else {
            if (value > 1000) {
                leTextView.setText(String.valueOf(value / 1000 + " Km"));
            } else {
                leTextView.setText(String.valueOf(value + " M"));
            }
        }
    }

    /**
     * Cette methode definit si une chaine est valide ou non
     *
     * @param stringAValider
     * @return true si la String est valide, sinon false
     */
    public Boolean isStringValid(String stringAValider) {
        // A string is valid only when it is non-null and at least two characters long, so null, ""
        // and "a" all fail.
        if (stringAValider == null || stringAValider.length() <= 1) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled, and other codes are ignored. A grant shares the
            // activity's image file and name; a refusal shows a long toast.
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GlobalActivityActionBar.shareMonumentTo(activite.getNomFichierImage(), activite.getNom());
                } else {
                    Toast.makeText(this, getString(R.string.alert_dialog_permissions_non_accordees_description), Toast.LENGTH_LONG).show();
                }
                return;
            }

            default:
                break;
        }

    }

    @SuppressWarnings("deprecation")
    private void speak(String speakString) {
        // The four-argument speak exists from API 21, so older devices use the deprecated form.
        // QUEUE_FLUSH drops anything already queued before speaking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(speakString, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(speakString, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
