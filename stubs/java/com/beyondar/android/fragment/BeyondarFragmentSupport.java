/*
 * The shown objects are rebuilt when the world notifies its observers and after every tap, and the
 * device's position, heading and each object's distance are ignored, unlike BeyondAR, which places
 * geolocated objects in the live camera view by its sensors.
 */
package com.beyondar.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beyondar.android.view.OnClickBeyondarObjectListener;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.World;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): in place of the camera
 * view, the world's visible objects are shown side by side with their image (the object's own, else
 * the world's default one) and name; tapping one hands it to the click listener.
 */
public class BeyondarFragmentSupport extends Fragment {

    private World world;
    private OnClickBeyondarObjectListener onClickBeyondarObjectListener;
    private LinearLayout objectsView;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showObjects();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.DKGRAY);
        objectsView = new LinearLayout(inflater.getContext());
        frame.addView(objectsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showObjects();
        return frame;
    }

    public void setWorld(World world) {
        this.world = world;
        world.addObserver(new Runnable() {
            @Override
            public void run() {
                if (objectsView != null) {
                    objectsView.post(refresh);
                }
            }
        });
        showObjects();
    }

    public void setOnClickBeyondarObjectListener(OnClickBeyondarObjectListener listener) {
        this.onClickBeyondarObjectListener = listener;
    }

    private void showObjects() {
        if (objectsView == null || world == null) {
            return;
        }
        objectsView.removeAllViews();
        for (final BeyondarObject object : world.getBeyondarObjectList()) {
            if (!object.isVisible()) {
                continue;
            }
            final TextView objectView = new TextView(objectsView.getContext());
            objectView.setCompoundDrawablesWithIntrinsicBounds(0, world.getDefaultBitmap(), 0, 0);
            if (object.getImageUri() != null) {
                Glide.with(objectView.getContext().getApplicationContext()).load(object.getImageUri()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable image, GlideAnimation<? super GlideDrawable> animation) {
                        objectView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
                    }
                });
            }
            objectView.setText(object.getName());
            objectView.setTextColor(Color.WHITE);
            objectView.setGravity(Gravity.CENTER);
            objectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickBeyondarObjectListener != null) {
                        ArrayList<BeyondarObject> clicked = new ArrayList<>();
                        clicked.add(object);
                        // This stub always passes a list holding only the tapped object, whereas
                        // BeyondAR passes every object found under the touched point.
                        onClickBeyondarObjectListener.onClickBeyondarObject(clicked);
                    }
                    showObjects();
                }
            });
            objectsView.addView(objectView);
        }
    }
}
