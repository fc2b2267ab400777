/*
 * Shows the tourism office screen for the city fixed at build time: its description, details and
 * logo, plus buttons that open the phone dialer and an email chooser. onCreate only loads the
 * layout and logs the screen view. onStart picks which contact block is visible, then fills and
 * wires the views, so this work runs again each time the screen comes back. Every city lookup goes
 * through Ville with BuildConfig.CURRENT_CITY rather than the city stored in the preferences.
 */
package com.brameLia.Coeur.Activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.AnalyticsEvent;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;

public class ActivityOfficeDeTourisme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_office_de_tourisme);
            AnalyticsEvent.sendEventForScreenMeasurement("Office de tourisme");
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The helper is created for the current action bar and is not kept in a field.
            new OtherCommonActionBarActivity(this, getSupportActionBar());
            // Each comparison is between two fixed strings that differ, so the else branch runs.
            // The large image and the alternate contact block stay hidden, and the call and email
            // block is shown.
            if ("VENISE".equals("ADP") || "VENISE".equals("PASSENGER")) {
                findViewById(R.id.grande_image_office_de_tourisme).setVisibility(View.VISIBLE);
                findViewById(R.id.conteneur_call_and_email_office_tourisme).setVisibility(View.GONE);
                findViewById(R.id.conteneur_contact_adp).setVisibility(View.VISIBLE);
                findViewById(R.id.goToTweeter).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            ActivitiesLauncher.launchWebView(ActivityOfficeDeTourisme.this, ActivityOfficeDeTourisme.this.getString(R.string.twitter_monument_tracker));
                        } catch (Exception e) {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    }
                });
            } else {
                findViewById(R.id.grande_image_office_de_tourisme).setVisibility(View.GONE);
                findViewById(R.id.conteneur_call_and_email_office_tourisme).setVisibility(View.VISIBLE);
                findViewById(R.id.conteneur_contact_adp).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.descriptionOfficeDeTourisme)).setMovementMethod(new ScrollingMovementMethod());
            ((TextView) findViewById(R.id.descriptionOfficeDeTourisme)).setText(Html.fromHtml(Ville.getDescriptionForCurrentCity(BuildConfig.CURRENT_CITY)));
            ((TextView) findViewById(R.id.detailsOfficeDeTourisme)).setText(Html.fromHtml(Ville.getDetailsForTourismOfficeCurrentCity(BuildConfig.CURRENT_CITY)));
            Ville.putLogoOfficeIn((ImageView) findViewById(R.id.imageViewOfficeDeTourisme), BuildConfig.CURRENT_CITY);
            // The phone number is looked up each time the button is tapped, not when the screen
            // starts.
            findViewById(R.id.callOfficeDeTourisme).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        ActivityOfficeDeTourisme.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Ville.getOfficeDeTourismeContactPhone(BuildConfig.CURRENT_CITY))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
            findViewById(R.id.sendEmailOfficeDeTourisme).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // ACTION_SEND with the message/rfc822 type offers apps that handle mail.
                        // EXTRA_EMAIL takes its recipients as a String array, here with one
                        // element.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{Ville.getOfficeDeTourismeEmail(BuildConfig.CURRENT_CITY)});
                        email.setType("message/rfc822");
                        // createChooser shows the app picker, titled Email, on each tap, even if
                        // the user has set a default app for this type.
                        ActivityOfficeDeTourisme.this.startActivity(Intent.createChooser(email, "Email"));
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
