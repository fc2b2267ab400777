package com.pierfrancescosoffritti.youtubeplayer.ui;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): the player's
 * controls. The stand-in player draws no full-screen button, so there is none to show or hide.
 */
public class PlayerUIController {

    public void showFullscreenButton(boolean show) {
    }
}
