package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' GoogleApiClient (play-services-base is not taken), the client of a
 * sign-in service: the app only holds one, and none is signed in here.
 */
public abstract class GoogleApiClient {
}
