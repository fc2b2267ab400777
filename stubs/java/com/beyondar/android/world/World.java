package com.beyondar.android.world;

import android.content.Context;
import android.util.SparseIntArray;

import com.beyondar.android.plugin.radar.RadarWorldPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): the world keeps its
 * objects, the user's position and the default image of each object type, and tells its views
 * (added through addObserver) when any of them changes.
 */
public class World {

    private final List<BeyondarObject> objects = new ArrayList<>();
    private final SparseIntArray defaultBitmaps = new SparseIntArray();
    private final List<Runnable> observers = new ArrayList<>();
    private double latitude;
    private double longitude;

    public World(Context context) {
    }

    /**
     * The image resource shown for objects of that type (objects here are all of type 0).
     */
    public void setDefaultBitmap(int resId, int type) {
        defaultBitmaps.put(type, resId);
        changed();
    }

    public int getDefaultBitmap() {
        return defaultBitmaps.get(0);
    }

    public void addBeyondarObject(BeyondarObject object) {
        objects.add(object);
        changed();
    }

    public List<BeyondarObject> getBeyondarObjectList() {
        return objects;
    }

    public void addPlugin(RadarWorldPlugin plugin) {
        plugin.onAttached(this);
    }

    public void clearWorld() {
        objects.clear();
        changed();
    }

    public void setGeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        changed();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    private void changed() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
