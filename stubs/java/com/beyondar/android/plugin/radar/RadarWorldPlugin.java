package com.beyondar.android.plugin.radar;

import android.content.Context;

import com.beyondar.android.world.World;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): shows the world's
 * objects within the maximum distance on its radar view.
 */
public class RadarWorldPlugin {

    private RadarView radarView;
    private double maxDistance = 100;

    public RadarWorldPlugin(Context context) {
    }

    public void setRadarView(RadarView radarView) {
        this.radarView = radarView;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    /**
     * Called by World.addPlugin.
     */
    public void onAttached(World world) {
        radarView.show(world, maxDistance);
    }
}
