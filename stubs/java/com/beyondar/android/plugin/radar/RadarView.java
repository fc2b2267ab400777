/*
 * Draws a north-up radar: a dark disc, a white centre dot, and a red dot for each visible
 * GeoObject within maxDistance, offset by its distance and bearing from the world's position; show
 * makes it redraw whenever the world reports a change.
 */
package com.beyondar.android.plugin.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): a round radar, north up,
 * with the user at its centre and a dot for each visible object within the maximum distance.
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private World world;
    private double maxDistance;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show(World world, double maxDistance) {
        this.world = world;
        this.maxDistance = maxDistance;
        world.addObserver(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(0x99003300);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 15, paint);
        if (world == null) {
            return;
        }
        float[] distanceAndBearing = new float[2];
        paint.setColor(Color.RED);
        for (BeyondarObject object : world.getBeyondarObjectList()) {
            if (!(object instanceof GeoObject) || !object.isVisible()) {
                continue;
            }
            GeoObject geoObject = (GeoObject) object;
            Location.distanceBetween(world.getLatitude(), world.getLongitude(),
                    geoObject.getLatitude(), geoObject.getLongitude(), distanceAndBearing);
            if (distanceAndBearing[0] <= maxDistance) {
                double scale = radius * distanceAndBearing[0] / maxDistance;
                double bearing = Math.toRadians(distanceAndBearing[1]);
                canvas.drawCircle((float) (cx + scale * Math.sin(bearing)), (float) (cy - scale * Math.cos(bearing)),
                        radius / 12, paint);
            }
        }
    }
}
