package com.vellenor.cmeeonline.view;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time (a local file path or a URL) through a single shared player.
 */
public class MediaPlayerManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setDataSource(path);
        // Prepared in the background, so a URL does not block the caller while it buffers.
        mediaPlayer.prepareAsync();
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
