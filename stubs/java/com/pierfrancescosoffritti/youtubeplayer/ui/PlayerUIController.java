package com.pierfrancescosoffritti.youtubeplayer.ui;

import android.view.View;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): the player's
 * controls, here its full-screen button.
 */
public class PlayerUIController {

    private final View fullscreenButton;

    public PlayerUIController(View fullscreenButton) {
        this.fullscreenButton = fullscreenButton;
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
