package com.brameLia.Coeur;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts the stand-in server on the sample city, points the app at it, and waits for callbacks. */
public final class TestServer {

    /** Starts the server and sets the custom-server preferences to it (stop it with stop()). */
    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start(new File("stubs/server/data"));
        Prefs.putBoolean("SHARED_PREFERENCES_IS_CUSTOM_SERVEUR_URL_ACTIVITED", true);
        Prefs.putString("SHARED_PREFERENCES_CUSTOM_SERVEUR_URL", server.baseUrl());
        ApiConfig.updateServeursUrl();
        return server;
    }

    /** The host's part that a device has: an ANDROID_ID, the Internet permission granted at install and a Wi-Fi connection (Robolectric's default network is 2G). */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e1f07b2d4e6");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Idles the main looper until the condition holds (at most 20 s, then fails). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** A callback that counts its reports and notes whether each came on the main thread. */
    public static class Callback implements GlobalApi.onElementDownloaded {
        public final AtomicInteger successes = new AtomicInteger();
        public final AtomicInteger errors = new AtomicInteger();
        public volatile boolean offMainThread;

        @Override
        public void onElementDownloaded() {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            successes.incrementAndGet();
        }

        @Override
        public void onError(int codeErreur) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            errors.incrementAndGet();
        }

        public int reports() {
            return successes.get() + errors.get();
        }
    }
}
