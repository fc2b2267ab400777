package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): receives the
 * player once YouTubePlayerView.initialize has set it up.
 */
public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
