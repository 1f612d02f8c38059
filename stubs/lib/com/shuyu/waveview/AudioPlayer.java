/*
 * Stand-in for the waveview library's player (com.shuyu.waveview), which no registry serves, over
 * the platform's MediaPlayer. The handler hears what 2 with the duration when the file is ready,
 * what 1 with the position each second while it plays, and what 0 when it ends.
 */
package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class AudioPlayer {
    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_CUR_TIME = 1;
    public static final int HANDLER_PREPARED = 2;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.obtainMessage(HANDLER_CUR_TIME, mediaPlayer.getCurrentPosition()).sendToTarget();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;
    }

    public void playUrl(String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handler.obtainMessage(HANDLER_PREPARED, mp.getDuration()).sendToTarget();
                mp.start();
                handler.post(progress);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                handler.sendEmptyMessage(HANDLER_COMPLETE);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
        }
    }

    private void stop() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
