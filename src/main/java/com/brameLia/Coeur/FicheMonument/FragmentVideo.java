/*
 * Builds one page of a monument sheet's media scroll that plays a YouTube video: the player view
 * is created in code, and once the player reports it is initialized and then ready, it loads the
 * video whose id came in the fragment arguments.
 */
package com.brameLia.Coeur.FicheMonument;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

/**
 * Page de la vidéo YouTube d'une fiche, dont l'id est l'argument
 * CURRENT_MONUMENT_VIDEO_NAME_FICHE_MONUMENT.
 */
public class FragmentVideo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declared final so the nested player listeners can capture it.
        final String idVideo = getArguments().getString("CURRENT_MONUMENT_VIDEO_NAME_FICHE_MONUMENT");
        YouTubePlayerView lecteur = new YouTubePlayerView(getActivity(), null);
        lecteur.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                // The video is loaded only after the player signals onReady; the 0 is the start
                // time, in seconds.
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        youTubePlayer.loadVideo(idVideo, 0);
                    }
                });
            }
        }, true);
        // The player view is the whole page, with no layout inflated around it.
        return lecteur;
    }
}
