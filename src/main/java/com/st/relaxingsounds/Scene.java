package com.st.relaxingsounds;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looped sound. The player is made on the first play, so loading every environment holds no
 * players; stop and reset release it.
 */
public class Scene {
    private Context context;
    private int rawResId;
    private MediaPlayer player;
    private float volume = 0.5f;

    public Scene(Context context, int rawResId) {
        this.context = context;
        this.rawResId = rawResId;
    }

    /**
     * Starts or resumes the sound looped, at volume/100, or at its current volume when volume is
     * null. Returns whether it plays.
     */
    public boolean play(Integer volume) {
        if (volume != null) {
            this.volume = volume / 100f;
        }
        if (player == null) {
            player = MediaPlayer.create(context, rawResId);
            if (player == null) {
                return false;
            }
            player.setLooping(true);
        }
        player.setVolume(this.volume, this.volume);
        player.start();
        return player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Stops the sound and sets its volume back to the default.
     */
    public void reset() {
        stop();
        volume = 0.5f;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }
}
