package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an obfuscated internal class of one old Play Services release, which no served
 * release holds: runOnUiThread posts the task to the main looper.
 */
public class zzahn {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
