/*
 * Runs the splash screen under Robolectric and checks what it leaves behind: the launch counter in
 * MyPrefs, a non-default typeface, nine environments with 27 sounds in AppConstants, and a start
 * of MainActivity once 2.5 seconds of main looper time have passed. The second test holds the
 * loader's AsyncTask instead of running it, so it can count loaders and run each one by hand.
 */
package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashCountsTheLaunchLoadsNineEnvironmentsAndOpensMainAfterTwoAndAHalfSeconds() throws Exception {
        AppHost.prepare();
        SplashActivity splash = AppHost.startSplash().get();
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getInt("numberofEntries", 0));
        assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.splashText)).getTypeface());
        assertEquals(9, AppConstants.groups.size());
        assertEquals(3, AppConstants.groups.get(8).getSoundIds().length);
        assertEquals(27, AppConstants.scenes.size());

        // After 2000 ms nothing has started yet. The further 500 ms reaches 2500 ms, when
        // MainActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRecreatedSplashKeepsItsLoaderAndASecondSplashReplacesTheEnvironments() {
        AppHost.prepare();
        List<Runnable> loaders = new ArrayList<>();
        // The executor collects each AsyncTask's runnable instead of running it, so the number of
        // loaders shows how many the splash screens queued.
        ShadowPausedAsyncTask.overrideExecutor(loaders::add);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Recreating the splash queues no second loader and does not count the launch again, so
        // the counter stays at 1.
        splash.recreate();
        assertEquals(1, loaders.size());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getInt("numberofEntries", 0));
        loaders.get(0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // A new splash queues a second loader. Running it after the first has filled the lists
        // still leaves 9 and 27, so loading replaces the lists instead of appending to them.
        Robolectric.buildActivity(SplashActivity.class).setup();
        loaders.get(1).run();
        assertEquals(9, AppConstants.groups.size());
        assertEquals(27, AppConstants.scenes.size());
    }
}
