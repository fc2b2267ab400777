/*
 * Displays the detail sheet of an activity loaded from the local database, found by activity id
 * or, failing that, by monument id. onCreate resolves the Activite and its image, and onStart
 * fills the texts and rating and wires the button that opens the activity's website in a web view.
 * onDestroy releases the action bar and the loaded activity. The showReserverButton flag set in
 * onCreate tells onStart whether the button shows the hotel booking label.
 */
package com.brameLia.Coeur.Activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.jonathanfinerty.expandabletextview.ExpandableTextView;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.Utilities.NotifOffline;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ActiviteOldFicheActivite extends AppCompatActivity {
    public static final String ID_ACTIVITE = "ID_ACTIVITE";
    private OtherCommonActionBarActivity actionBar;
    private Activite activite;
    private Boolean showReserverButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvent.sendEventForScreenMeasurement("Detail activité");
        try {
            // When the intent has no ID_ACTIVITE extra, get returns null and intValue throws, so
            // control falls to the catch. The catch looks the activity up from the idMonument
            // extra instead and marks the booking label for display.
            this.activite = Activite.getActiviteInformationsForFicheActivite(((Integer) getIntent().getExtras().get(ID_ACTIVITE)).intValue());
            this.showReserverButton = false;
        } catch (Exception e) {
            // Pas d'id d'activité : on passe par le monument
            this.activite = Activite.getActivityFromMonument(((Integer) getIntent().getExtras().get("idMonument")).intValue());
            this.showReserverButton = true;
        }
        setContentView(R.layout.activity_fiche_activite);
        // Needs setContentView first so that the image view exists in the layout.
        Monument.putMonumentImageIn((ImageView) findViewById(R.id.imageMonument), this.activite.getNomFichierImage(), this);
    }

    public void onStart() {
        super.onStart();
        try {
            // The action bar is created on each start, before the views are filled.
            setActionBar();
            if (this.showReserverButton) {
                ((TextView) findViewById(R.id.voirButton)).setText(getResources().getText(R.string.text_bouton_reservationHotel));
            }
            System.out.println("SETTING ONCLICK");
            // The listener reads activite at click time through the outer instance. It logs an
            // analytics event with the activity name, then opens the website URL, using the view's
            // context as the hosting Activity.
            findViewById(R.id.voirButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        AnalyticsEvent.sendEventForActivityButton(ActiviteOldFicheActivite.this.activite.getNom());
                        ActivitiesLauncher.launchWebViewActivity(ActiviteOldFicheActivite.this.activite.getUrlSiteWeb(), (Activity) view.getContext());
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
            DebugUtilities.displayInConsole("/************************************************************************************/");
            DebugUtilities.displayInConsole("" + this.activite.getNoteMoyenne());
            DebugUtilities.displayInConsole("" + this.activite.getNom());
            DebugUtilities.displayInConsole("" + this.activite.getPrix());
            DebugUtilities.displayInConsole("" + this.activite.getInfosParticulieres());
            DebugUtilities.displayInConsole("" + this.activite.getTickets());
            DebugUtilities.displayInConsole("" + this.activite.getDescriptionComplete());
            ((RatingBar) findViewById(R.id.ratingbar)).setStar(this.activite.getNoteMoyenne().intValue());
            ((TextView) findViewById(R.id.titleComponentView)).setText(new HtmlSpanner().fromHtml(this.activite.getNom()));
            // The price view is hidden but still receives the price text on the next line, so it
            // shows the price if it is made visible.
            findViewById(R.id.prixComponentView).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.prixComponentView)).setText(this.activite.getPrix());
            ((TextView) findViewById(R.id.infosParticulieres)).setText(new HtmlSpanner().fromHtml(this.activite.getInfosParticulieres()));
            ((TextView) findViewById(R.id.tickets)).setText(new HtmlSpanner().fromHtml(this.activite.getTickets()));
            ((ExpandableTextView) findViewById(R.id.expandingTextView)).setText(new HtmlSpanner().fromHtml(this.activite.getNom() + "<br><br>" + this.activite.getDescriptionComplete() + "<br><br>" + getString(R.string.mentions_legales)));
            ((TextView) findViewById(R.id.nombreAvisTextView)).setText(String.format(getString(R.string.nb_avis), this.activite.getNombreVotes().intValue()));
            // An activity with no full description, null or empty, is shown in a reduced form. The
            // rating, particular info, expandable text and review count are hidden, and the
            // tickets view is reused to show the image description in place of the tickets HTML
            // set above.
            if (this.activite.getDescriptionComplete() == null || this.activite.getDescriptionComplete().equals("")) {
                findViewById(R.id.ratingbar).setVisibility(View.GONE);
                findViewById(R.id.infosParticulieres).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tickets)).setText(Html.fromHtml(this.activite.getDescriptionImage()));
                findViewById(R.id.expandingTextView).setVisibility(View.GONE);
                findViewById(R.id.nombreAvisTextView).setVisibility(View.GONE);
            }
            // Runs last, once the screen is filled, on the shared NotifOffline instance.
            NotifOffline.getInstance().checkNotifOffline(this);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public void onDestroy() {
        try {
            // actionBar exists only if onStart reached setActionBar, so a screen destroyed before
            // that goes through the catch.
            this.actionBar.onDestroy();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // Drops the reference to the loaded activity before the superclass teardown.
        this.activite = null;
        super.onDestroy();
    }

    public void setActionBar() {
        try {
            this.actionBar = new OtherCommonActionBarActivity(this, getSupportActionBar());
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
