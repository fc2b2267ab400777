/*
 * Recycler adapter for the nearby-monuments list: each row inflates item_monument_near, and its
 * holder looks up the image, name and distance views once. Binding fills those views from the
 * monument at that position. The list is kept as given and its size is the row count, so rows
 * follow whatever the list holds at bind time.
 */
package com.brameLia.Coeur.listes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.ActivitiesLauncher;
import com.brameLia.Coeur.Utilities.ListenerUtilities;

import java.util.ArrayList;

/**
 * Liste des monuments proches de l'utilisateur : image, nom et distance de chacun ; un clic ouvre
 * la fiche du monument.
 */
public class ListViewAdapterForMonumentsNear extends RecyclerView.Adapter<ListViewAdapterForMonumentsNear.MonumentNearViewHolder> {
    private ArrayList<Monument> monuments;

    public ListViewAdapterForMonumentsNear(ArrayList<Monument> monuments) {
        this.monuments = monuments;
    }

    @Override
    public MonumentNearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonumentNearViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monument_near, parent, false));
    }

    @Override
    public void onBindViewHolder(MonumentNearViewHolder holder, int position) {
        // A holder can come back recycled from another row, so every view and the click listener
        // are set again on each bind.
        Monument monument = monuments.get(position);
        holder.nom.setText(monument.getNom());
        int distance = monument.getDynamiqueDistance();
        // A distance of -1 shows the GPS-required text instead of a number; otherwise a distance
        // of 250 shows as "250 M".
        holder.distance.setText(distance == -1 ? holder.itemView.getContext().getString(R.string.gps_requis) : distance + " M");
        Monument.putMonumentResizedImageIn(holder.image, monument.getNomFichierImage());
        // A new listener replaces the recycled row's one and keeps this monument's id, so a click
        // opens the sheet of the monument now shown; the row's context must be an Activity for the
        // cast below.
        holder.itemView.setOnClickListener(new ListenerUtilities.idOnClickListener(monument.getIdMonument()) {
            @Override
            public void onClick(View view) {
                ActivitiesLauncher.launchFicheMonumentActivity(idElement, (Activity) view.getContext(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return monuments.size();
    }

    public static class MonumentNearViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nom;
        TextView distance;

        public MonumentNearViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageMonumentNear);
            nom = itemView.findViewById(R.id.nomMonumentNear);
            distance = itemView.findViewById(R.id.distanceMonumentNear);
        }
    }
}
