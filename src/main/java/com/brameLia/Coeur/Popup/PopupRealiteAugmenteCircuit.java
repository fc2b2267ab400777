/*
 * Shows a dialog with an augmented-reality camera view holding one geolocated point taken from a
 * circuit step, plus a radar of nearby points. createPopup stores the step, the callback and the
 * host activity, builds the world and the listeners, then displays the dialog. The static world is
 * shared with setPositionOfUserInWorld, which feeds it the user's location while the popup exists
 * and does nothing once destroy has cleared it. Tapping the point hides it, shows the end image
 * with a puff-in animation, and then hides, tears down and calls the callback; the close button
 * runs those last three steps at once.
 */
package com.brameLia.Coeur.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.beyondar.android.fragment.BeyondarFragmentSupport;
import com.beyondar.android.plugin.radar.RadarView;
import com.beyondar.android.plugin.radar.RadarWorldPlugin;
import com.beyondar.android.view.OnClickBeyondarObjectListener;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.PuffInAnimation;
import com.brameLia.Coeur.Activites.FaireCircuitActivite;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Objects.SQLLite.CircuitMonument;
import com.brameLia.Coeur.R;
import com.brameLia.Coeur.Utilities.InterfacesUtilities;

import java.util.ArrayList;

public class PopupRealiteAugmenteCircuit extends Popup {

    /**
     * Static so setPositionOfUserInWorld can reach it without an instance; it is null before the
     * first initComponentsOfPopup and again after destroy.
     */
    public static World world;

    private RadarWorldPlugin radarWorldPlugin;

    /**
     * Called only after the popup has been hidden and destroyed, by both the close button and the
     * end of the image animation.
     */
    private onPopupBoutonContinuerClick interfaceElement;

    private FaireCircuitActivite.CircuitActiviteMonument activiteMonument;
    private AppCompatActivity activity;

    /**
     * The content view must be set before initComponentsOfPopup, because the radar view is looked
     * up inside the dialog. activiteMonument must also be set first, because the world is built
     * from its coordinates. Failures are reported to ExceptionManager rather than thrown, so a
     * failing step can leave the dialog undisplayed without the caller knowing.
     */
    public void createPopup(FaireCircuitActivite.CircuitActiviteMonument activiteMonument, onPopupBoutonContinuerClick interfaceElement, AppCompatActivity activity) {
        try {

            this.interfaceElement = interfaceElement;

            popup = new Dialog(activity, R.style.ThemeCustomDialog);
            popup.setContentView(R.layout.popup_realite_augmente_circuits);

            this.activiteMonument = activiteMonument;
            this.activity = activity;

            initComponentsOfPopup(activity);
            setListenerForButtonsOfPopup();

            display();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Each call replaces the static world with a new one. The AR fragment is looked up in the host
     * activity's fragment manager, while the radar view comes from the dialog's own layout.
     */
    private void initComponentsOfPopup(final AppCompatActivity activity) {
        try {

            world = new World(activity);
            world.setDefaultBitmap(R.drawable.main_icon, 0);

            GeoObject geoObject = new GeoObject(2);
            geoObject.setGeoPosition(activiteMonument.latitudeRA, activiteMonument.longitudeRA);
            CircuitMonument.setImageRAFor(geoObject, activiteMonument.imageRA);
            geoObject.setName("");
            world.addBeyondarObject(geoObject);

            ((BeyondarFragmentSupport) activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment)).setOnClickBeyondarObjectListener(new OnClickBeyondarObjectListener() {
                @Override
                public void onClickBeyondarObject(ArrayList<BeyondarObject> objects) {
                    // The click listener is removed before anything else, so a second tap during
                    // the animation cannot start the end sequence twice. Index 0 is the first
                    // tapped object; the world holds only the single point added above.
                    try {
                        ((BeyondarFragmentSupport) activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment)).setOnClickBeyondarObjectListener(null);
                        objects.get(0).setVisible(false);
                        showPictureAnimationFinRa(activity);
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });

            ((BeyondarFragmentSupport) activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment)).setWorld(world);


            // The radar only draws objects within a maximum distance of 100 and must be attached
            // to the world as a plugin to receive its objects.
            radarWorldPlugin = new RadarWorldPlugin(activity);
            radarWorldPlugin.setRadarView((RadarView) popup.findViewById(R.id.radarView));
            radarWorldPlugin.setMaxDistance(100);
            world.addPlugin(radarWorldPlugin);


        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Clearing and nulling the static world turns later setPositionOfUserInWorld calls into
     * no-ops. The AR fragment is then removed from the host activity through a committed
     * transaction. This relies on activity having been set by createPopup.
     */
    public void destroy() {
        try {
            popup = null;
            world.clearWorld();
            radarWorldPlugin = null;
            world = null;

            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * The end image loads asynchronously, and its ready callback carries no thread guarantee. The
     * animation is therefore posted to the main looper before it touches the view.
     */
    public void showPictureAnimationFinRa(Activity activity) {
        try {
            popup.findViewById(R.id.imageViewFinRAConteneur).setVisibility(View.VISIBLE);
            CircuitMonument.setImageFinRaFor((ImageView) popup.findViewById(R.id.imageViewFinRAConteneur), activiteMonument.imageFinRa, new InterfacesUtilities.OnImageReady() {
                @Override
                public void onImageReady() {
                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PuffInAnimation puffInAnimation = new PuffInAnimation(popup.findViewById(R.id.imageViewFinRAConteneur));
                                    // Decelerating puff-in over 5000 ms; the teardown waits for
                                    // its end callback.
                                    puffInAnimation.setInterpolator(new DecelerateInterpolator()).setDuration(5000).setListener(new AnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            try {
                                                // Posted again so hide, destroy and the callback run
                                                // on the main thread after the animation callback
                                                // has returned.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            hide();
                                                            destroy();
                                                            interfaceElement.onButtonClick();
                                                        } catch (Exception e) {
                                                            new ExceptionManager(e, MonumentTrackerApplication.context);
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                new ExceptionManager(e, MonumentTrackerApplication.context);
                                            }
                                        }
                                    }).animate();
                                } catch (Exception e) {
                                    new ExceptionManager(e, MonumentTrackerApplication.context);
                                }
                            }
                        });
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * Called from outside the popup with the user's current location; ignored while no world
     * exists.
     */
    public static void setPositionOfUserInWorld(Double latitude, Double longitude) {
        try {
            if (world != null) {
                world.setGeoPosition(latitude, longitude);
            }

        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * The close button takes the same exit as the end of the animation: hide, destroy, then
     * notify. The callback therefore always sees the popup already torn down.
     */
    private void setListenerForButtonsOfPopup() {
        try {
            popup.findViewById(R.id.closeRealiteAugmente).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hide();
                        destroy();

                        interfaceElement.onButtonClick();
                    } catch (Exception e) {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            });
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
