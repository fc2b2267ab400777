package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): told when the
 * player is ready to load a video.
 */
public interface YouTubePlayerListener {
    void onReady();
}
