package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance's start-up trace, a service that needs a device and a
 * Firebase project: the hooks that its build plugin puts in each launcher activity record nothing.
 */
public class AppStartTrace {
    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
