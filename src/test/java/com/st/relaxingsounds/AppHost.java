package com.st.relaxingsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part of a run under Robolectric, for the tests and the start: media info for every
 * sound (so that MediaPlayer plays it), PlayerService's binder for bindService and the main
 * window shown. It also clears
 * the app's static state that a previous test in the same sandbox left.
 */
public class AppHost {
    public static PlayerService prepare() {
        AppConstants.groups.clear();
        AppConstants.scenes.clear();
        MainActivity.playerService = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4 * 60 * 60 * 1000, 0));
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        return service;
    }

    /** Starts SplashActivity as the launcher would and waits for the loader. */
    public static ActivityController<SplashActivity> startSplash() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 500 && AppConstants.groups.size() < 9; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        idle();
        return splash;
    }

    /** Lets the splash's 2.5 s pass and starts the activity it asks for. */
    public static ActivityController<MainActivity> followSplash(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return startMain(next);
    }

    public static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The window manager's part: the window is shown, so views such as the chronometer run.
        ReflectionHelpers.callInstanceMethod(main.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
