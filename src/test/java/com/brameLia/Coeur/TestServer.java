package com.brameLia.Coeur;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brameLia.Coeur.API.Classes.GlobalApi;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.pixplicity.easyprefs.library.Prefs;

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
