package com.brameLia.Coeur.Carte;

import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.modules.ArchiveFileFactory;
import org.osmdroid.tileprovider.modules.OfflineTileProvider;
import org.osmdroid.tileprovider.modules.ZipFileArchive;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;

import java.io.File;

/**
 * <b>Met en place une carte OpenStreetMap</b> : les tuiles de la carte hors ligne de la ville
 * courante quand elle est téléchargée (une archive zip "Mapnik/z/x/y.png"), celles du serveur
 * OpenStreetMap sinon.
 */
public class OpenStreetMapUniversal {

    public OsmMapView mapView;

    public OpenStreetMapUniversal(OsmMapView mapView) {
        this.mapView = mapView;
        Configuration.getInstance().setUserAgentValue(MonumentTrackerApplication.context.getPackageName());
        File carte = new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineCartesLocalFilePathFor(LocalConfig.getCurrentCity()));
        if (carte.exists()) {
            ArchiveFileFactory.registerArchiveFileProvider(ZipFileArchive.class, "map");
            mapView.setTileProvider(new OfflineTileProvider(new SimpleRegisterReceiver(MonumentTrackerApplication.context), new File[]{carte}));
            mapView.setUseDataConnection(false);
        }
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
    }
}
