/*
 * Plays, pauses, resumes and stops sound scenes held in AppConstants.scenes, tracking which ids
 * are active in one static map shared by the instance and static methods. Playing a sound puts the
 * service in the foreground with an ongoing notification, and pausing or stopping the last sound
 * takes it out again. The static methods reach the running instance through a static field set in
 * onCreate, so none of them may run before the service is created. A CountDownTimer can stop
 * everything after a set time, and clients bind in-process through LocalBinder to call the
 * instance methods.
 */
package com.st.relaxingsounds;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.st.relaxingsounds.f.AppConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayerService extends Service {
    private static String logTag = "BoundService";
    /**
     * Set in onCreate and read by the static notification methods; it is null until then, so
     * calling those methods earlier throws NullPointerException.
     */
    private static Service service;
    /**
     * Keyed and valued by the same sound id, so playing an id twice keeps one entry and iteration
     * yields each active id once.
     */
    private static HashMap<Integer, Integer> activeSessions = new HashMap<Integer, Integer>();
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    private static Intent notificationIntent;
    static CountDownTimer countDownTimer;
    SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(logTag, "in onCreate");
        service = this;
        prefs = service.getSharedPreferences("MyPrefs", MODE_PRIVATE);
    }

    int soundLimit = 5;

    public boolean playSound(int soundId, int volume) {
        // Read on every play: 9 when the stored pro flag is true, 5 otherwise.
        this.soundLimit = prefs.getBoolean(AppConstants.getProVersionKey(), false) ? 9 : 5;
        showNotification();
        // Resuming first restarts the paused sounds, so the new sound joins them instead of
        // playing alone.
        if (isPaused) {
            PlayerService.resumeAll();
            MainActivity.playPauseButton.setBackgroundResource(R.drawable.pause);
        }
        Scene sound = AppConstants.scenes.get(soundId);
        activeSessions.put(soundId, soundId);
        isPlaying = true;
        isPaused = false;
        MainActivity.updatePlaybackState(false, false);
        return sound.play(volume);
    }

    public void stopSound(int soundId) {
        activeSessions.remove(soundId);
        // Only the last stop clears the playing state and drops the notification; the scene itself
        // is stopped either way.
        if (activeSessions.size() == 0) {
            isPlaying = false;
            MainActivity.updatePlaybackState(true, false);
            hideNotification();
        }
        AppConstants.scenes.get(soundId).stop();
    }

    /**
     * Plays the sound at volume (0 to 100), starting it if it isn't playing, and returns the
     * volume it now has.
     */
    public int setVolume(int soundId, int volume) {
        if (activeSessions.containsKey(soundId)) {
            // Scales the 0 to 100 volume to the 0 to 1 range, e.g. 40 becomes 0.4.
            AppConstants.scenes.get(soundId).setVolume(volume / 100f);
        } else {
            playSound(soundId, volume);
        }
        return volume;
    }

    public static void pauseAll() {
        hideNotification();
        isPlaying = false;
        isPaused = true;
        // Entries stay in the map while paused, so resumeAll can restart the same sounds.
        for (Map.Entry<Integer, Integer> entry : activeSessions.entrySet()) {
            AppConstants.scenes.get(entry.getValue()).pause();
        }
    }

    public static void resumeAll() {
        isPlaying = true;
        isPaused = false;
        showNotification();
        for (Map.Entry<Integer, Integer> entry : activeSessions.entrySet()) {
            AppConstants.scenes.get(entry.getValue()).play(null);
        }
    }

    public static void stopAll() {
        // Removes through the iterator, because removing from the map directly inside the loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<Integer, Integer>> iter = activeSessions.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Integer> entry = iter.next();
            iter.remove();
            // True only right after the last entry is removed, so the playback state is updated
            // once per stopAll.
            if (activeSessions.size() == 0) {
                isPlaying = false;
                MainActivity.updatePlaybackState(true, true);
            }
            AppConstants.scenes.get(entry.getValue()).reset();
        }
        hideNotification();
        MainActivity.notifyPagerChanged();
        isPlaying = false;
        isPaused = false;
    }

    public static void startTimer(long duration) {
        // Cancelling first leaves at most one timer running; duration is in milliseconds and the
        // once-a-second ticks do nothing, so only onFinish has an effect.
        cancelTimer();
        countDownTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                stopAll();
            }
        }.start();
    }

    public static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private IBinder binder = new LocalBinder();


    public class LocalBinder extends Binder {
        /**
         * Returns the running instance so a client in the same process can call its methods
         * directly.
         */
        PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(logTag, "in onBind");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v(logTag, "in onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(logTag, "in onUnbind");
        // Unbinding tears the service down through onDestroy, which also ends the app's process.
        onDestroy();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        stopForeground(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        Log.v(logTag, "in onDestroy");
    }

    public static void hideNotification() {
        service.stopForeground(true);
    }

    public static void showNotification() {
        notificationIntent = new Intent(service, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pintent = PendingIntent.getActivity(service, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(service)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.notificationmsg))
                .setOngoing(true)
                .setContentIntent(pintent)
                .build();
        // Each call uses the same notification id, so showing it again replaces the current
        // notification rather than adding another.
        service.startForeground(1337, notification);
    }
}
