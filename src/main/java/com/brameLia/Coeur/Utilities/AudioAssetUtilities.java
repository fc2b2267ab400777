package com.brameLia.Coeur.Utilities;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;

/**
 * Lecteur de l'audio d'un monument : un fichier du hors ligne ou une url du serveur des audios.
 * L'audio se prépare en arrière-plan ; une lecture demandée avant la fin démarre dès qu'il est prêt.
 */
public class AudioAssetUtilities {

    private MediaPlayer mediaPlayer;
    private boolean pret = false;
    private boolean lectureDemandee = false;

    /**
     * Prépare la lecture de l'audio ; les touches de volume de l'activité règlent alors le son
     * de la musique.
     */
    public AudioAssetUtilities(Activity activity, String cheminAudio) {
        try {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pret = true;
                    if (lectureDemandee) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    lectureDemandee = false;
                }
            });
            mediaPlayer.setDataSource(cheminAudio);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }

    /**
     * @return true si la lecture est en cours ou demandée
     */
    public boolean isPlaying() {
        return lectureDemandee;
    }

    /**
     * Lance la lecture, dès que l'audio est prêt.
     */
    public void start() {
        lectureDemandee = true;
        if (pret) {
            mediaPlayer.start();
        }
    }

    /**
     * Arrête la lecture ; la suivante reprend au début.
     */
    public void stop() {
        lectureDemandee = false;
        if (pret && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (pret) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Libère le lecteur.
     */
    public void destroy() {
        try {
            lectureDemandee = false;
            pret = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
