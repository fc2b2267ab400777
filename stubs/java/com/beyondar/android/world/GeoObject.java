package com.beyondar.android.world;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): an object placed at a
 * latitude and longitude.
 */
public class GeoObject extends BeyondarObject {

    private double latitude;
    private double longitude;

    public GeoObject(long id) {
        super(id);
    }

    public void setGeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
