package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube player library, pre-8 API (not served on Maven Central): YouTube's
 * embedded player page in a WebView, with a button that spreads the player over its whole parent
 * and back. The page itself follows the network, so handleNetworkEvents needs no work here.
 */
public class YouTubePlayerView extends FrameLayout {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    private final WebView webView;
    private final PlayerUIController playerUIController;
    private int normalHeight;
    private boolean fullscreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button fullscreenButton = new Button(context);
        fullscreenButton.setText("Plein écran");
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFullscreen();
            }
        });
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        playerUIController = new PlayerUIController(fullscreenButton);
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

    private void toggleFullscreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!fullscreen) {
            normalHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = normalHeight;
        }
        fullscreen = !fullscreen;
        setLayoutParams(params);
    }
}
