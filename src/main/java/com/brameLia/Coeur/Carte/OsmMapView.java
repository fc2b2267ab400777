package com.brameLia.Coeur.Carte;

import android.content.Context;
import android.util.AttributeSet;

import org.osmdroid.views.MapView;

/**
 * La carte OpenStreetMap des écrans, déclarée dans leurs layouts ; OpenStreetMapUniversal choisit
 * ses tuiles.
 */
public class OsmMapView extends MapView {

    public OsmMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
