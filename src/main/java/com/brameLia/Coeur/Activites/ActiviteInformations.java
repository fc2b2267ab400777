/*
 * Shows an information screen with app and device details and, for users flagged as super admin in
 * the preferences, a block that switches the API between the default server URL and a custom one.
 * onCreate fills the views and wires the checkbox, onStart builds the action bar and sets the
 * admin block's visibility, and onDestroy releases the action bar. The checkbox listener is the
 * only place that writes the custom URL preferences, and it then asks ApiConfig to refresh its
 * server URLs.
 */
package com.brameLia.Coeur.Activites;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaredrummler.android.device.DeviceName;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;
import com.brameLia.Coeur.textviewfonts.EditTextRegular;
import com.brameLia.Coeur.textviewfonts.TextViewSemiBold;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

public class ActiviteInformations extends AppCompatActivity {
    private OtherCommonActionBarActivity actionBar;
    EditTextRegular champEditTextAdresseServeur;
    CheckBox checkBoxChampCustomServeurUrlActif;
    TextViewSemiBold defaultServeurUrlTextView;
    TextViewSemiBold informationsTelephone;
    LinearLayout superAdminWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_informations);
            informationsTelephone = findViewById(R.id.informationsTelephone);
            superAdminWrapper = findViewById(R.id.superAdminWrapper);
            champEditTextAdresseServeur = findViewById(R.id.champAdresseServeur);
            defaultServeurUrlTextView = findViewById(R.id.defaultServeurUrlTextView);
            checkBoxChampCustomServeurUrlActif = findViewById(R.id.checkBoxChampCustomServeurUrlActif);
            // Each line ends with a <br/> tag so that Html.fromHtml renders them as separate lines
            // in one TextView; the last line has none.
            StringBuilder stringBuilderInformationsTelephone = new StringBuilder();
            stringBuilderInformationsTelephone.append("Application : ").append(MonumentTrackerApplication.context.getString(R.string.app_name)).append("<br/>");
            stringBuilderInformationsTelephone.append("Version :256").append("<br/>");
            stringBuilderInformationsTelephone.append("Révision :8.5.0").append("<br/>");
            stringBuilderInformationsTelephone.append("Android version : ").append(Build.VERSION.RELEASE).append("<br/>");
            stringBuilderInformationsTelephone.append("Nom du téléphone : ").append(DeviceName.getDeviceName()).append("<br/>");
            stringBuilderInformationsTelephone.append("Langue : ").append(Locale.getDefault());
            informationsTelephone.setText(Html.fromHtml(stringBuilderInformationsTelephone.toString()));
            defaultServeurUrlTextView.setText(ApiConfig.getBasicDefautServeurUrl());
            // append adds to whatever text the layout already puts in the field. It shows the
            // stored custom URL if one was saved, otherwise the default URL, so the field starts
            // with an editable copy of the default.
            champEditTextAdresseServeur.append(Prefs.getString("SHARED_PREFERENCES_CUSTOM_SERVEUR_URL", ApiConfig.getBasicDefautServeurUrl()));
            // The checkbox mirrors the stored flag and stays unchecked when the flag was never
            // written.
            if (Prefs.getBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", false)) {
                checkBoxChampCustomServeurUrlActif.setChecked(true);
            } else {
                checkBoxChampCustomServeurUrlActif.setChecked(false);
            }
            checkBoxChampCustomServeurUrlActif.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // isChecked already holds the new state when the listener runs, so
                        // checking saves the flag plus the field's current text. The URL is read
                        // only here, so edits made while the box stays checked are not stored
                        // until it is toggled again.
                        if (((CheckBox) view).isChecked()) {
                            Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", true);
                            Prefs.putString("SHARED_PREFERENCES_CUSTOM_SERVEUR_URL", champEditTextAdresseServeur.getText().toString());
                            Toast.makeText(ActiviteInformations.this, "Url customisée  : " + ApiConfig.getBasicServeurUrl() + " activée ", Toast.LENGTH_LONG).show();
                        } else {
                            // Unchecking clears only the flag. The custom URL stays in the
                            // preferences and comes back into the field on the next onCreate.
                            Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", false);
                            Toast.makeText(ActiviteInformations.this, "Url de base  : " + ApiConfig.getBasicServeurUrl() + " activée", Toast.LENGTH_LONG).show();
                        }
                        // Called after both preference writes, so the server URLs are refreshed
                        // from the state just saved.
                        ApiConfig.updateServeursUrl();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public void onStart() {
        super.onStart();
        try {
            this.actionBar = new OtherCommonActionBarActivity(this, getSupportActionBar());
            // Checked in onStart rather than onCreate, so a change to the super-admin flag shows
            // when the screen comes back to the foreground; a missing flag hides the block.
            if (Prefs.getBoolean("SHARED_PREFERENCES_IS_SUPER_ADMIN", false)) {
                superAdminWrapper.setVisibility(View.VISIBLE);
            } else {
                superAdminWrapper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            // actionBar is assigned only in onStart, so if that step failed it is still null here
            // and the resulting exception goes to ExceptionManager.
            this.actionBar.onDestroy();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
