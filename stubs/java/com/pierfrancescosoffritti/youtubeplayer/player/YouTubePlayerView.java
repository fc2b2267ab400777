package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): YouTube's
 * embedded player page in a WebView. The page itself follows the network, so handleNetworkEvents
 * needs no work here.
 */
public class YouTubePlayerView extends FrameLayout {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    private final WebView webView;
    private final PlayerUIController playerUIController = new PlayerUIController();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Releases the player: its WebView is destroyed and can't play again. */
    public void release() {
        webView.destroy();
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    /**
     * Sets the player up, hands it to the listener, then tells the player's listeners that it is
     * ready.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        webView.getSettings().setJavaScriptEnabled(true);
        final List<YouTubePlayerListener> listeners = new ArrayList<>();
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void addListener(YouTubePlayerListener listener) {
                listeners.add(listener);
            }

            @Override
            public void loadVideo(String videoId, float startSeconds) {
                webView.loadUrl(EMBED_URL + videoId + "?autoplay=1&start=" + (int) startSeconds);
            }
        };
        post(new Runnable() {
            @Override
            public void run() {
                initListener.onInitSuccess(player);
                for (YouTubePlayerListener listener : listeners) {
                    listener.onReady();
                }
            }
        });
    }
}
