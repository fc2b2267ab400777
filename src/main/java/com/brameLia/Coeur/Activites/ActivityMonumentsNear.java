/*
 * Lists the monuments returned by Monument.getMonumentsNear in a vertical RecyclerView and records
 * a check-in for each one when the screen is created. The same list feeds both the check-ins and
 * ListViewAdapterForMonumentsNear, and the action bar is set up last.
 */
package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Objects.SQLLite.CheckIn;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.actionbars.OtherCommonActionBarActivity;
import com.brameLia.Coeur.listes.ListViewAdapterForMonumentsNear;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityMonumentsNear extends AppCompatActivity {
    private OtherCommonActionBarActivity actionBar;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monuments_near);
        this.recyclerView = findViewById(R.id.recyclerview_monument_near);
        // Changes to the adapter's items never resize the RecyclerView, so it can skip
        // re-measuring itself.
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(MonumentTrackerApplication.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // An empty list gives the loop below nothing to do and leaves the screen with no rows.
        ArrayList<Monument> arrayListOfMonumentsNear = Monument.getMonumentsNear();
        Iterator<Monument> iterator = arrayListOfMonumentsNear.iterator();
        while (iterator.hasNext()) {
            // A nearby monument gets its check-in here; one it already has is kept, so a recreation
            // adds none.
            CheckIn.addCheckInFor(iterator.next().getIdMonument());
        }
        this.adapter = new ListViewAdapterForMonumentsNear(arrayListOfMonumentsNear);
        this.recyclerView.setAdapter(this.adapter);
        actionBar = new OtherCommonActionBarActivity(this, getSupportActionBar());
    }
}
