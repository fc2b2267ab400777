/*
 * Drives the app's startup under Robolectric and collects each screen it opens, then saves them as
 * images and prints how many rows of each kind were stored. A loop alternates idling the main
 * looper with picking up the next activity or service the app asked to start. open() builds each
 * activity and answers its permission requests, and screens keeps the order in which they
 * appeared.
 */
package com.brameLia.Coeur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brameLia.Coeur.Chatbot.QuestionChatbot;
import com.brameLia.Coeur.Objects.SQLLite.Activite;
import com.brameLia.Coeur.Objects.SQLLite.ChasseAuTresor;
import com.brameLia.Coeur.Objects.SQLLite.Circuit;
import com.brameLia.Coeur.Objects.SQLLite.Filtre;
import com.brameLia.Coeur.Objects.SQLLite.Langue;
import com.brameLia.Coeur.Objects.SQLLite.Monument;
import com.brameLia.Coeur.Objects.SQLLite.Niveau;
import com.brameLia.Coeur.Objects.SQLLite.Pays;
import com.brameLia.Coeur.Objects.SQLLite.PhotoContest;
import com.brameLia.Coeur.Objects.SQLLite.Utilisateur;
import com.brameLia.Coeur.Objects.SQLLite.Ville;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;
import io.realm.RealmObject;

import standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start, as a new user would see it (not a test: its name matches no Surefire pattern). It
 * starts the stand-in server on the sample city, launches the manifest's launcher and plays the
 * host: it grants the permissions the app asks for, builds the activities and services the app
 * starts and runs the main looper, until the splash has opened the next screen. Each screen is
 * printed and drawn into target/screenshots/.
 *
 * <p>mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * The Robolectric application, whose shadow records started activities and services and holds
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screens in the order they were opened; a screen that asks for permissions is not added.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StandInServer server = TestServer.start();
        System.out.println("Server: " + server.baseUrl() + " (stubs/server/data)");
        // device() runs before launching, so the ANDROID_ID, the Internet permission and Wi-Fi are
        // in place when the splash starts.
        TestServer.device();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        long end = System.currentTimeMillis() + 60000;
        // Stops when the splash finishes or after 60 s; a timeout does not fail, it only prints
        // 'Splash finished: false'.
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            // Idling runs posted work, which may finish the splash or queue the activity and
            // service starts read just below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped rather than built.
            if (started != null && started.getComponent() != null) {
                open(started);
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("Service started: " + service.getComponent().getShortClassName());
                // The service is created and given one start command (flags 0, startId 1); each
                // pass handles at most one activity and one service.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            // The short sleep gives other threads time between passes.
            Thread.sleep(10);
        }
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Stored: user " + Utilisateur.getCurrentUserId() + ", " + count(Langue.class) + " languages, " + count(Ville.class) + " cities, "
                + count(Pays.class) + " countries, " + count(Monument.class) + " monuments, " + count(Activite.class) + " activities, "
                + count(ChasseAuTresor.class) + " treasure hunts, " + count(Circuit.class) + " circuits, " + count(PhotoContest.class) + " photo contests, "
                + count(Filtre.class) + " filters, " + count(Niveau.class) + " levels, " + count(QuestionChatbot.class) + " chatbot questions");
        for (int i = 0; i < screens.size(); i++) {
            // Files are numbered from 1 in opening order, so the first screen becomes
            // 1-<SimpleName>.png.
            screenshot(screens.get(i), new File("target/screenshots", (i + 1) + "-" + screens.get(i).getClass().getSimpleName() + ".png"));
        }
        server.stop();
    }

    /** Draws the screen as it is now (the splash as it was when it closed) into a PNG. */
    private static void screenshot(Activity activity, File png) throws Exception {
        // Creates target/screenshots on first use.
        png.getParentFile().mkdirs();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this drawing produce real pixels.
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    /** Builds the activity the intent names, as the host would; Dexter's gets the permissions it asks for. */
    private Activity open(Intent intent) throws Exception {
        // The class named by the intent must be an Activity subclass, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to visible; idling then runs
        // whatever those steps posted.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that requested permissions is treated as the permission step: they are granted
        // in the shadow application and through onRequestPermissionsResult with every result
        // PERMISSION_GRANTED, and the screen is returned without being recorded or drawn.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("Permissions granted: " + String.join(", ", request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return activity;
        }
        System.out.println("Screen started: " + screen.getSimpleName());
        screens.add(activity);
        return activity;
    }

    /**
     * Counts rows of one model in the global store, opening and closing its own instance.
     */
    private static long count(Class<? extends RealmObject> model) {
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        long count = realm.where(model).count();
        realm.close();
        return count;
    }
}
